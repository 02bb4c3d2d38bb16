/*
 * Forwards page lifecycle actions from the web page to a page event handler that the constructor
 * builds from the page context. registerEvents subscribes four actions. handleSync maps a received
 * title or a finished load to onPageFinished, and a started load to onPageStarted. handleAsync
 * copies each key/value pair of an h5PageJsParam message into the same handler.
 */
package com.antgroup.zmxy.mobile.android.container.plugins;

import android.text.TextUtils;

import com.antgroup.zmxy.mobile.android.container.api.EventRegistry;
import com.antgroup.zmxy.mobile.android.container.api.JsCallback;
import com.antgroup.zmxy.mobile.android.container.api.JsMessage;
import com.antgroup.zmxy.mobile.android.container.api.JsPlugin;
import com.antgroup.zmxy.mobile.android.container.api.PageContext;
import com.antgroup.zmxy.mobile.android.container.api.PageEventHandler;
import com.antgroup.zmxy.mobile.android.container.core.DefaultPageEventHandler;
import com.antgroup.zmxy.mobile.android.container.utils.JsonUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 处理页面生命周期事件
 */
public class PageLifecyclePlugin implements JsPlugin{
    /**
     * Created once per plugin as a DefaultPageEventHandler. Both the sync and async paths call
     * into it.
     */
    PageEventHandler pageHandler;
    PageContext pageContext;

    public PageLifecyclePlugin(PageContext pageContext) {
        this.pageContext = pageContext;
        pageHandler = new DefaultPageEventHandler(pageContext);
    }

    @Override
    public void registerEvents(EventRegistry registry) {
        registry.addAction("h5PageStarted");
        registry.addAction("h5PageFinished");
        registry.addAction("h5PageJsParam");
        registry.addAction("h5PageReceivedTitle");
    }

    @Override
    public boolean handleSync(JsMessage msg, JsCallback callback) {
        String event2Deal = msg.getAction();

        // A received title and a finished load both call onPageFinished, so one page load can
        // trigger it twice.
        if ("h5PageReceivedTitle".equals(event2Deal) || "h5PageFinished".equals(event2Deal)) {
            pageHandler.onPageFinished();
        } else if ("h5PageStarted".equals(event2Deal)) {
            pageHandler.onPageStarted();
        }

        // Returns false for every action, including the ones it acted on.
        return false;
    }

    @Override
    public boolean handleAsync(JsMessage msg, JsCallback callback) {
        String event2Deal = msg.getAction();
        if ("h5PageJsParam".equals(event2Deal)) {
            JSONObject params = msg.getParams();
            Iterator<String> iterator = params.keys();

            String param = null;
            while(iterator.hasNext()) {
                param = iterator.next();
                String value = JsonUtils.getString(params, param);
                // Pairs with an empty key or empty string value are skipped. For example,
                // {"a":"1","b":""} stores only a.
                if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(value)) {
                    pageHandler.putParam(param, value);
                }
            }

            // Returns true for h5PageJsParam even when no pair was stored.
            return true;
        }
        return false;
    }
}
