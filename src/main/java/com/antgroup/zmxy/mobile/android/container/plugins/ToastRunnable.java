/*
 * Runs on the UI thread for ToastPlugin. It shows a short toast using the plugin's page context,
 * then sends {"toastCallBack":"true"} to the JS callback.
 */
package com.antgroup.zmxy.mobile.android.container.plugins;

import android.widget.Toast;

import com.antgroup.zmxy.mobile.android.container.api.JsCallback;
import com.antgroup.zmxy.mobile.android.container.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ToastRunnable implements Runnable{
    final ToastPlugin plugin;
    final String message;
    final JsCallback callback;

    ToastRunnable (ToastPlugin plugin, String message, JsCallback callback) {
        this.plugin = plugin;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(plugin.pageContext.getContext(), message, Toast.LENGTH_SHORT).show();
        JSONObject data = new JSONObject();
        try {
            // The value is the string "true", not a boolean.
            data.put("toastCallBack", "true");
            // If put throws, sendResult is skipped and the exception is only logged.
            callback.sendResult(data);
        } catch (JSONException e) {
            Logger.debug(e.getMessage());
        }
    }
}
