/* Stand-in for the web container's answer to the "back" call WebViewPlugin sends to the page (not
 * served here): unless the page answers that it handled back itself ({"prevent": true}), the
 * plug-in goes back in the page's history or closes the page. */
package com.antgroup.zmxy.mobile.android.container.plugins;

import com.antgroup.zmxy.mobile.android.container.api.JsCallback;
import com.antgroup.zmxy.mobile.android.container.api.JsMessage;

import org.json.JSONObject;

class BackEventHelper implements JsCallback {
    private final WebViewPlugin plugin;
    boolean sent;
    long sentTime;

    BackEventHelper(WebViewPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void sendResult(JSONObject result) {
        sent = false;
        if (result == null || !result.optBoolean("prevent", false)) {
            plugin.goBackOrExit();
        }
    }

    /**
     * The page answers the call with a result only.
     */
    @Override
    public void sendMessage(JsMessage message) {
    }
}
