/*
 * Uploads one file as a multipart POST, together with the account id, to the endpoint named by
 * interfaceName, normally one of the three constants. Every endpoint's reply is parsed with Gson
 * as UploadDriverLicense and delivered on the EventBus default bus as an UploadFileEvent. Its
 * result code is 0 when the success flag is set, -2 when it is not and -1 on a network error.
 */
package zl.fszl.yt.cn.fs.action;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import zl.fszl.yt.cn.fs.bean.UploadDriverLicense;
import zl.fszl.yt.cn.fs.net.BaseEvent;

public class UploadFileAction {
    private final String LOG_TAG = UploadFileAction.class.getName();

    /**
     * Each constant is the final path segment appended to the user service base path.
     */
    public final static String DRIVER_INTERFACE = "UploadDriverLicense";
    public final static String PORTRAIT_INTERFACE = "UploadPortrait";
    public final static String IDCAR_INTERFACE = "UploadIDCardFront";

    public class UploadFileEvent extends BaseEvent<UploadDriverLicense> {
    }

    public void uploadFile(File file, String key, String accountID, final String interfaceName) {
        final UploadFileEvent event = new UploadFileEvent();
        // The file's own name is sent as the multipart filename, under the form field named by
        // key.
        String filename = file.getName();

        Log.e(LOG_TAG, "FileName:" + filename);
        OkHttpUtils.post()//
                .addFile(key, filename, file)
                .addParams("AccountId", accountID)
                .url("http://203.0.113.7:8043/User/"+ interfaceName)
                .build()
                .readTimeOut(10000L)
                .execute(new Callback<UploadDriverLicense>() {
                    @Override
                    public UploadDriverLicense parseNetworkResponse( Response response)
                            throws IOException {

                        // The body is consumed once, then logged and parsed from the same string.
                        String string = response.body().string();
                        Log.e(LOG_TAG, string);
                        Gson gson = new Gson();
                        UploadDriverLicense resp = gson.fromJson(string, UploadDriverLicense.class);
                        return resp;
                    }

                    @Override
                    public void onError( Call call,  Exception e) {
                        // The error text is a fixed connectivity hint followed by the exception
                        // message.
                        event.setErrMsg("请确保您的网络环境是否通畅" + e.getMessage());
                        event.setResultCode(-1);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(UploadDriverLicense response) {

                        if (response.isIsSuccess()) {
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
