/*
 * Shows a short Android toast with the "content" text of a toast action. showToast reads the
 * params and posts a ToastRunnable to the UI thread. That runnable displays the text through this
 * plugin's page context and then reports a result through the callback.
 */
package com.antgroup.zmxy.mobile.android.container.plugins;

import com.antgroup.zmxy.mobile.android.container.api.EventRegistry;
import com.antgroup.zmxy.mobile.android.container.api.JsCallback;
import com.antgroup.zmxy.mobile.android.container.api.JsMessage;
import com.antgroup.zmxy.mobile.android.container.api.JsPlugin;
import com.antgroup.zmxy.mobile.android.container.api.PageContext;
import com.antgroup.zmxy.mobile.android.container.utils.JsonUtils;
import com.antgroup.zmxy.mobile.android.container.utils.ThreadUtils;

import org.json.JSONObject;

/**
 * 弹出 Android Toast
 */
public class ToastPlugin implements JsPlugin {
    /**
     * ToastRunnable reads this field to get the Context for the toast.
     */
    PageContext pageContext;

    public ToastPlugin(PageContext pageContext) {
        this.pageContext = pageContext;
    }

    private void showToast(JsMessage message, JsCallback callback) {
        JSONObject params = message.getParams();
        // With missing or empty params, no toast is shown and the callback gets no result.
        if (params == null || params.length() == 0) {
            return ;
        }

        String text = JsonUtils.getString(params, "content");
        // Toast.makeText needs a thread with a Looper, so the work is posted to the UI thread.
        ThreadUtils.runOnUiThread(new ToastRunnable(this,text,callback));
    }

    @Override
    public void registerEvents(EventRegistry registry) {
        registry.addAction("toast");
    }

    @Override
    public boolean handleSync(JsMessage msg, JsCallback callback) {
        return false;
    }

    @Override
    public boolean handleAsync(JsMessage msg, JsCallback callback) {
        // Starts true and is never changed, so every async action reports as handled, toast or
        // not.
        boolean handle = true;

        if ("toast".equals(msg.getAction())) {
            showToast(msg,callback);
        }

        return handle;
    }
}
