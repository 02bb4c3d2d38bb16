/* Stand-in for the web container's callback to the page (not served here): receives a plug-in's
 * result, or a message the plug-in sends to the page. */
package com.antgroup.zmxy.mobile.android.container.api;

import org.json.JSONObject;

public interface JsCallback {

    void sendResult(JSONObject result);

    void sendMessage(JsMessage message);
}
