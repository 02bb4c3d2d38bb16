/*
 * Sends form POST requests through OkHttpUtils and delivers results over the default EventBus
 * instead of returning them. The first postAction parses the reply into the caller's response
 * class. It posts the caller's event with result code 0 for success, -2 when the server reports
 * failure and -1 on error. The second postAction parses every reply as BaseBean<StoreBean>. It
 * posts either that parsed object or, on error, the caller's event.
 */
package zl.fszl.yt.cn.fs.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import zl.fszl.yt.cn.fs.bean.BaseBean;
import zl.fszl.yt.cn.fs.bean.StoreBean;

public class BaseAction<T> {
    /**
     * The class name serves as the log tag for parameters and raw replies in both methods.
     */
    private final String LOG_TAG = BaseAction.class.getName();

    /**
     * The method's own T, bounded by BaseResp, hides the class's T. Subscribers receive the same
     * event object in every outcome and tell the outcomes apart by its result code.
     */
    public <T extends BaseResp> void postAction(final Class<T> clazz, String url, Map<String, String> params, final BaseEvent<T> event) {

        PostFormBuilder builder = OkHttpUtils.post();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // An empty value is only logged under the response class name; the pair is still added
            // to the form.
            if (TextUtils.isEmpty(entry.getValue())) {
                Log.e(clazz.getName(), entry.getKey() + "值为空");
            }
            builder.addParams(entry.getKey(), entry.getValue());
            Log.e(LOG_TAG, entry.getKey() + " = " + entry.getValue());
        }
        builder.url(url);
        builder.build().execute(new Callback<T>() {
            @Override
            public T parseNetworkResponse(Response response) throws IOException {
                // The body is read once here as a string and logged whole before parsing.
                String result = response.body().string();
                Log.e(LOG_TAG, result);
                Gson gson = new Gson();
                // Gson yields null for an empty body, which is reported as an error.
                T t = gson.fromJson(result, clazz);
                if (t == null) {
                    throw new IOException("empty reply");
                }
                return t;
            }

            @Override
            public void onError(Call call, Exception e) {
                event.setErrMsg("请确保您的网络环境是否通畅" + e.getMessage());
                // -1 marks a transport or parsing failure, with the exception message appended to
                // the user-facing text.
                event.setResultCode(-1);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(T response) {
                // Compared as a string, so null or any text other than "true" lands in the failure
                // branch with code -2. That branch still carries the parsed response.
                if ("true".equals(response.getIsSuccess())) {
                    event.setErrMsg("请求成功");
                    event.setResultCode(0);
                    event.setResp(response);
                } else {
                    event.setErrMsg("请求失败");
                    event.setResultCode(-2);
                    event.setResp(response);
                }
                EventBus.getDefault().post(event);
            }

        });
    }

    /**
     * Here the class's T only types the event parameter; the body is always parsed as
     * BaseBean<StoreBean>.
     */
    public   void postAction(String url, Map<String, String> params, final BaseBean<T> event) {

        PostFormBuilder builder = OkHttpUtils.post();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
            Log.e(LOG_TAG, entry.getKey() + " = " + entry.getValue());
        }
        builder.url(url);
        builder.build().execute(new Callback<BaseBean>() {
            @Override
            public BaseBean parseNetworkResponse(Response response) throws IOException {
                String result = response.body().string();
                Log.e(LOG_TAG, result);
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<StoreBean>>() {}.getType();
                BaseBean<StoreBean> beans = gson.fromJson(result, type);
                return beans;
            }

            @Override
            public void onError(Call call, Exception e) {
                // On failure the caller's event carries only the exception message, with no result
                // code.
                event.setMes(e.getMessage());
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(BaseBean response) {
                // On success subscribers get the newly parsed bean, not the event passed in; that
                // event is posted only from onError.
                EventBus.getDefault().post(response);
            }
        });
    }

}
