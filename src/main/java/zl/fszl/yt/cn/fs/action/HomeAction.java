/*
 * Issues two HTTP POST requests and reports their outcomes on the EventBus default bus instead of
 * returning them. getShopInfo sends a map bounding box plus the current position through the
 * shared BaseAction, tagged with a GetShopInfoEvent. carRemin posts account and shop ids directly
 * with OkHttpUtils, parses the JSON body with Gson and posts a CarReminEvent. That event's result
 * code is 0 on success, -2 when the server reports failure and -1 on a transport error.
 */
package zl.fszl.yt.cn.fs.action;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import zl.fszl.yt.cn.fs.bean.GetinitCarAddressResp;
import zl.fszl.yt.cn.fs.bean.UsefulCarsRemindResp;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;

public class HomeAction {
    private final String LOG_TAG = HomeAction.class.getName();
    private BaseAction<GetinitCarAddressResp> mBaseAction = new BaseAction<GetinitCarAddressResp>();

    /**
     * Separate event subclasses let subscribers tell the two requests apart by type.
     */
    public class GetShopInfoEvent extends BaseEvent<GetinitCarAddressResp> {
    }

    public void getShopInfo(String South_west_longitude, String South_west_latitude,
                            String Northeast_longitude, String Northeast_latitude,
                            String currentLongitude, String currentLatitude) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ZSLongitude", South_west_longitude);
        params.put("ZSLatitude", South_west_latitude);
        params.put("YXLongitude", Northeast_longitude);
        params.put("YXLatitude", Northeast_latitude);
        // String concatenation turns a null coordinate into the text "null" for these two values,
        // unlike the four corner values above.
        params.put("CurrentLongitude", ""+currentLongitude);
        params.put("CurrentLatitude", ""+currentLatitude);
        mBaseAction.postAction(GetinitCarAddressResp.class,
                "http://203.0.113.7:8043/Account/SearchShops_",
                params, new GetShopInfoEvent());
    }


    public class CarReminEvent extends BaseEvent<UsefulCarsRemindResp> {
    }

    public void carRemin(String accountID, String shopId) {
        // One event is created per call and declared final so the anonymous callback can fill and
        // post it.
        final CarReminEvent event = new CarReminEvent();
        OkHttpUtils.post()//
                .url("http://203.0.113.7:8043/User/UsefulCarsRemind")//
                .addParams("AccountId", accountID)//
                .addParams("ShopId", shopId)//
                .build()
                .execute(new Callback<UsefulCarsRemindResp>() {
                    @Override
                    public UsefulCarsRemindResp parseNetworkResponse(Response response)
                            throws IOException {
                        // A response body can be read only once, so it is captured as a string and
                        // used for both logging and parsing.
                        String string = response.body().string();
                        Log.e(LOG_TAG, string);
                        Gson gson = new Gson();
                        UsefulCarsRemindResp resp = gson.fromJson(string, UsefulCarsRemindResp.class);
                        return resp;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        event.setErrMsg("请确保您的网络环境是否通畅" + e.getMessage());
                        event.setResultCode(-1);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(UsefulCarsRemindResp response) {

                        // The success flag is compared as text. A null parse result, as Gson
                        // returns for an empty body, falls to the -2 branch with a null resp.
                        if (response != null && "true".equals(response.getIsSuccess())) {
                            event.setErrMsg("");
                            event.setResultCode(0);
                            event.setResp(response);
                        } else {
                            event.setErrMsg("");
                            event.setResultCode(-2);
                            event.setResp(response);
                        }
                        EventBus.getDefault().post(event);
                    }
                });


    }

}
