/* Stand-in for the web container's bridge message (not served here); MessageBuilder makes it. */
package com.antgroup.zmxy.mobile.android.container.api;

import org.json.JSONObject;

public class JsMessage {
    private final String action;
    private final String type;
    private final String id;
    private final PageContext target;
    private final JSONObject params;
    private final JsCallback callback;
    private final boolean keepCallback;

    JsMessage(String action, String type, String id, PageContext target, JSONObject params,
            JsCallback callback, boolean keepCallback) {
        this.action = action;
        this.type = type;
        this.id = id;
        this.target = target;
        this.params = params;
        this.callback = callback;
        this.keepCallback = keepCallback;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public PageContext getTarget() {
        return target;
    }

    public JSONObject getParams() {
        return params;
    }

    /**
     * The callback that receives the page's answer to this message, if any.
     */
    public JsCallback getCallback() {
        return callback;
    }

    public boolean isKeepCallback() {
        return keepCallback;
    }
}
