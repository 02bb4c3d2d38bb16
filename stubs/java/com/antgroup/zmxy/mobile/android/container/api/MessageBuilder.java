/* Stand-in for the web container's message builder (not served here). */
package com.antgroup.zmxy.mobile.android.container.api;

import org.json.JSONObject;

public class MessageBuilder {
    private String action;
    private String type;
    private String id;
    private PageContext target;
    private JSONObject params;
    private JsCallback callback;
    private boolean keepCallback;

    public MessageBuilder action(String action) {
        this.action = action;
        return this;
    }

    public MessageBuilder type(String type) {
        this.type = type;
        return this;
    }

    public MessageBuilder id(String id) {
        this.id = id;
        return this;
    }

    public MessageBuilder target(PageContext target) {
        this.target = target;
        return this;
    }

    public MessageBuilder params(JSONObject params) {
        this.params = params;
        return this;
    }

    public MessageBuilder callback(JsCallback callback) {
        this.callback = callback;
        return this;
    }

    public MessageBuilder keepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
        return this;
    }

    /**
     * A message without params gets an empty JSON object.
     */
    public JsMessage build() {
        return new JsMessage(action, type, id, target, params != null ? params : new JSONObject(),
                callback, keepCallback);
    }
}
