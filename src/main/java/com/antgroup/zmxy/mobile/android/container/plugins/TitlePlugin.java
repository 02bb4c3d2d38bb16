/*
 * Keeps the title bar in step with explicit setTitle calls and page lifecycle events. defaultTitle
 * follows setTitle messages until h5PageStarted sets titleLocked. After that, setTitle still
 * changes the bar but no longer changes defaultTitle. A title reported by the page is shown unless
 * it is just its own URL without the http scheme, in which case defaultTitle is shown. On
 * h5PageFinished, an empty bar is filled with defaultTitle.
 */
package com.antgroup.zmxy.mobile.android.container.plugins;

import android.text.TextUtils;

import com.antgroup.zmxy.mobile.android.container.api.EventRegistry;
import com.antgroup.zmxy.mobile.android.container.api.JsCallback;
import com.antgroup.zmxy.mobile.android.container.api.JsMessage;
import com.antgroup.zmxy.mobile.android.container.api.JsPlugin;
import com.antgroup.zmxy.mobile.android.container.ui.TitleBar2;
import com.antgroup.zmxy.mobile.android.container.utils.JsonUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 更新标题
 */
public class TitlePlugin implements JsPlugin {
    TitleBar2 titleBar;
    String defaultTitle;
    /**
     * Set true on h5PageStarted; nothing in this class sets it back to false.
     */
    boolean titleLocked;

    public TitlePlugin(TitleBar2 titleBar) {
        this.titleBar = titleBar;
        defaultTitle = "";
        titleLocked = false;
    }

    private void setTitleFromMessage(JsMessage message) {
        JSONObject params = message.getParams();
        // Missing or empty params leave the bar unchanged.
        if (params == null || params.length() == 0) {
            return ;
        }

        String title = JsonUtils.getString(params, "title");
        if (!TextUtils.isEmpty(title)) {
            if (!titleLocked) {
                // defaultTitle keeps the untrimmed text, while the bar shows the trimmed one.
                defaultTitle = title;
            }
            titleBar.setTitle(title.trim());
        }
    }

    private void setTitleFromPage(JSONObject params) {
        if (params == null || params.length() == 0) {
            return ;
        }

        if (params.has("title")) {
            String title = JsonUtils.getString(params, "title");

            final String retrieveUrl = "http://"+title;
            final String realUrl = JsonUtils.getString(params, "url");
            if(URLDecoder.decode(realUrl).equals(retrieveUrl)) {
                title = defaultTitle;
            }
            titleBar.setTitle(title);
        }
    }

    @Override
    public void registerEvents(EventRegistry registry) {
        registry.addAction("setTitle");
        registry.addAction("h5PageStarted");
        registry.addAction("h5PageFinished");
        registry.addAction("h5PageReceivedTitle");
    }

    @Override
    public boolean handleSync(JsMessage msg, JsCallback callback) {
        String event2Deal = msg.getAction();
        JSONObject params = msg.getParams();

        if ("h5PageReceivedTitle".equals(event2Deal)) {
            setTitleFromPage(params);
        } else if ("h5PageStarted".equals(event2Deal)) {
            this.titleLocked = true;
        } else if ("h5PageFinished".equals(event2Deal)) {
            // The page title is reapplied on finish only when the pageUpdated flag is true; the
            // flag defaults to false.
            boolean dynamicUpdate = JsonUtils.optBoolean(params, "pageUpdated", false);
            if (dynamicUpdate) {
                setTitleFromPage(params);
            }

            String currentTitle = titleBar.getTitle();
            // If the bar is still empty at the end of loading, defaultTitle fills it.
            if (TextUtils.isEmpty(currentTitle) || currentTitle.equals("")) {
                titleBar.setTitle(defaultTitle);
            }
        }

        // Returns false for every action.
        return false;
    }

    @Override
    public boolean handleAsync(JsMessage msg, JsCallback callback) {
        String event2Deal = msg.getAction();

        if ("setTitle".equals(event2Deal)) {
            setTitleFromMessage(msg);
        }

        // setTitle is acted on, but false is still returned.
        return false;
    }
}
