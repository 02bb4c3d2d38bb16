/*
 * Drives the page's H5WebView from bridge messages: loading URLs or inline data, reload, font
 * size, background color, soft keyboard, closing and back navigation. loadState follows loading:
 * h5PageStarted sets LOADING, h5PageReceivedTitle moves LOADING to READY, h5PageFinished moves
 * READY or LOADING to FINISHED, and h5PageError sets ERROR. A back request goes to the page's
 * script as a "back" call once loading has finished. Otherwise it falls to goBackOrExit, which
 * obeys backBehavior. Close and show-close requests are dispatched through BridgeHub.
 */
package com.antgroup.zmxy.mobile.android.container.plugins;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebBackForwardList;

import com.antgroup.zmxy.mobile.android.container.BridgeHub;
import com.antgroup.zmxy.mobile.android.container.api.EventRegistry;
import com.antgroup.zmxy.mobile.android.container.api.JsCallback;
import com.antgroup.zmxy.mobile.android.container.api.JsMessage;
import com.antgroup.zmxy.mobile.android.container.api.JsPlugin;
import com.antgroup.zmxy.mobile.android.container.api.MessageBuilder;
import com.antgroup.zmxy.mobile.android.container.api.PageContext;
import com.antgroup.zmxy.mobile.android.container.utils.JsonUtils;
import com.antgroup.zmxy.mobile.android.container.utils.Logger;
import com.antgroup.zmxy.mobile.android.container.utils.ThreadUtils;
import com.antgroup.zmxy.mobile.android.container.webview.H5WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制webview
 */
public class WebViewPlugin implements JsPlugin {
    private PageContext pageContext;
    H5WebView webView;

    /**
     * Taken from the page context and used by sendBackEvent and closeWindow. Inside handleSync and
     * handleAsync, the parameter of the same name shadows it.
     */
    private JsCallback callback;
    /**
     * Starts at NONE. Only FINISHED lets sendBackEvent route a back press to the page.
     */
    private LoadState loadState;
    /**
     * Holds the sent flag and sentTime that sendBackEvent checks. It is also the callback attached
     * to the outgoing back message.
     */
    private BackEventHelper bridgeHelper;
    /**
     * Defaults to BACK until an h5PageBackBehavior message says "pop".
     */
    private BackBehavior backBehavior;

    public WebViewPlugin(PageContext pageContext) {
        this.pageContext = pageContext;
        this.webView = pageContext.getWebView();

        this.callback = pageContext.getCallback();
        this.loadState = LoadState.NONE;
        this.bridgeHelper = new BackEventHelper(this);
        this.backBehavior = BackBehavior.BACK;
    }

    private void markReady() {
        // Only LOADING moves to READY; a title arriving in any other state changes nothing.
        if (loadState == LoadState.LOADING) {
            loadState = LoadState.READY;
        }
    }

    private void loadData(JsMessage message) {
        JSONObject payload = message.getParams();
        final String baseUrl = JsonUtils.getString(payload, "baseUrl");
        final String data = JsonUtils.getString(payload, "data");
        final String mimeType = JsonUtils.getString(payload, "mimeType");
        final String encoding = JsonUtils.getString(payload, "encoding");
        final String historyUrl = JsonUtils.getString(payload, "historyUrl");

        // Params are read on the calling thread, and the WebView call is handed to
        // LoadDataRunnable on the UI thread.
        ThreadUtils.runOnUiThread(new LoadDataRunnable(this, baseUrl, data, mimeType, encoding, historyUrl));
    }

    private void sendBackEvent() {
        long curTime = System.currentTimeMillis();

        // A back message goes to the page only if the load has FINISHED, no earlier back message
        // is marked sent, and more than 500 ms have passed since sentTime. While bridgeHelper.sent
        // stays true, every back press goes straight to goBackOrExit.
        boolean ready2Send = loadState == LoadState.FINISHED && !bridgeHelper.sent;
        boolean timeRunout = curTime - bridgeHelper.sentTime > 500;

        boolean ready = ready2Send && timeRunout;
        if (ready) {
            Logger.debug("send back event to bridge!");
            bridgeHelper.sent = true;
            bridgeHelper.sentTime = curTime;

            MessageBuilder bd = new MessageBuilder();
            // The id is the current time in milliseconds, and bridgeHelper is attached as the
            // callback for the reply.
            bd.action("back").callback(bridgeHelper).type("call").id(String.valueOf(curTime));
            callback.sendMessage(bd.build());
        } else {
            goBackOrExit();
        }
    }

    private void loadUrl(JsMessage message) {
        JSONObject payload = message.getParams();
        String url = JsonUtils.getString(payload, "url");
        if (!TextUtils.isEmpty(url)) {
            // The Referer header is added only when the payload has that key. If reading it
            // throws, the error is logged and nothing is loaded.
            if (payload.has("Referer")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                try {
                    extraHeaders.put("Referer", payload.getString("Referer"));
                    webView.loadUrl(url, extraHeaders);
                } catch (JSONException e) {
                    Logger.debug(e.getMessage());
                }
            } else {
                webView.loadUrl(url);
            }
        }
    }

    private void reload() {
        webView.reload();
    }

    private void closeWindow() {

        MessageBuilder bd = new MessageBuilder();
        // Targets this page's context so the close request applies to this page.
        bd.action("h5PageClose").target(pageContext);

        BridgeHub.getInstance().dispatch(callback, bd.build());
    }

    final void goBackOrExit() {
        // POP always closes the window. BACK steps back through WebView history and closes only
        // when there is no earlier entry.
        if (backBehavior == BackBehavior.POP) {
            closeWindow();
        } else if (backBehavior == BackBehavior.BACK) {
            if (webView != null && webView.canGoBack()) {
                WebBackForwardList history = webView.copyBackForwardList();
                // An index of 0 means the current entry is the first one, so there is nothing to
                // go back to.
                if (history.getCurrentIndex() <= 0) {
                    Logger.debug("web view with no history and do exit!");
                    closeWindow();
                } else {
                    webView.goBack();
                }
            } else {
                Logger.debug("web view can't go back and do exit!");
                closeWindow();
            }
        }
    }

    @Override
    public void registerEvents(EventRegistry registry) {
        registry.addAction("h5PageBackBehavior");
        registry.addAction("h5PageReceivedTitle");
        registry.addAction("h5PageLoadUrl");
        registry.addAction("h5PageLoadData");
        registry.addAction("h5PageReload");
        registry.addAction("h5PageFontSize");
        registry.addAction("h5PageResume");
        registry.addAction("h5PageError");
        registry.addAction("h5PageBack");
        registry.addAction("h5PageMonitor");
        registry.addAction("h5PageStarted");
        registry.addAction("h5PageProgress");
        registry.addAction("h5PageUpdated");
        registry.addAction("h5PageFinished");
        registry.addAction("h5PageClose");
        registry.addAction("h5PageBackground");
        registry.addAction("h5ToolbarMenuBt");
        // The empty action is handled in handleAsync as a plain URL load.
        registry.addAction("");
    }

    @Override
    public boolean handleSync(JsMessage msg, JsCallback callback) {
        String event2Deal = msg.getAction();

        JSONObject params = msg.getParams();

        if ("h5PageError".equals(event2Deal)) {
            loadState = LoadState.ERROR;
        } else if ("h5PageBackground".equals(event2Deal)) {
            // The int is passed straight to setBackgroundColor as a packed ARGB color.
            int color = JsonUtils.getInt(params, "backgroundColor");
            webView.setBackgroundColor(color);
        }

        return false;
    }

    @Override
    public boolean handleAsync(JsMessage msg, JsCallback callback) {
        String event2Deal = msg.getAction();

        JSONObject params = msg.getParams();

        boolean handle = false;
        if ("h5PageBackBehavior".equals(event2Deal)) {
            String behavior = JsonUtils.getString(params, "backBehavior");
            if ("pop".equals(behavior)) {
                backBehavior = BackBehavior.POP;
            } else if ("back".equals(behavior)) {
                backBehavior = BackBehavior.BACK;
            }
            handle = true;
        } else if ("h5PageLoadUrl".equals(event2Deal)) {
            String url = webView.getUrl();
            Logger.debug("load url when current is " + url);
            // If the WebView has no URL yet, the request is not loaded here. Instead,
            // start_up_url=true is added to the message's own params and dispatched as
            // h5PageShouldLoadUrl.
            if (TextUtils.isEmpty(url)) {
                try {
                    params.put("start_up_url", true);

                    MessageBuilder bd = new MessageBuilder();
                    bd.action("h5PageShouldLoadUrl").params(params).target(pageContext);
                    BridgeHub.getInstance().dispatch(callback, bd.build());
                } catch (JSONException e) {
                    Logger.debug(e.getMessage());
                }
            } else {
                loadUrl(msg);
            }
            handle = true;
        } else if ("h5PageLoadData".equals(event2Deal)) {
            loadData(msg);
            handle = true;
        } else if ("".equals(event2Deal)) {
            loadUrl(msg);
            handle = true;
        } else if ("h5PageReload".equals(event2Deal)) {
            reload();
            handle = true;
        } else if ("h5PageBack".equals(event2Deal)) {
            sendBackEvent();
            handle = true;
        } else if ("h5PageResume".equals(event2Deal)) {
            MessageBuilder bd = new MessageBuilder();
            bd.action("resume").target(pageContext);
            callback.sendMessage(bd.build());
            handle = true;
        } else if ("h5PageFontSize".equals(event2Deal)) {
            // A value of -1 means no size was given. A real size is applied to the WebView and,
            // when a session and config provider exist, saved as the h5_font_size config string.
            int textSize = JsonUtils.optInt(params, "size", -1);
            if (textSize != -1) {
                webView.setTextSize(textSize);
            }

            if (textSize != -1 && pageContext != null && pageContext.getSession() != null && pageContext.getSession().getConfigProvider() != null) {
                pageContext.getSession().getConfigProvider().setConfig("h5_font_size", textSize + "");
            }

            handle = true;
        } else if ("h5PageStarted".equals(event2Deal)) {
            loadState = LoadState.LOADING;
            handle = true;
        } else if ("h5PageFinished".equals(event2Deal)) {
            // A load that ended in ERROR, or was never started, does not become FINISHED.
            if (loadState == LoadState.READY || loadState == LoadState.LOADING) {
                loadState = LoadState.FINISHED;
            }

            // The close button is requested only when history holds more than one entry and back
            // navigation walks history (BACK mode).
            boolean showClose = JsonUtils.getInt(params, "historySize") > 1;
            if (showClose && BackBehavior.BACK == backBehavior) {
                JSONObject show = new JSONObject();
                try {
                    show.put("show", true);

                    MessageBuilder bd = new MessageBuilder();
                    bd.action("h5PageShowClose").params(show).target(pageContext);
                    BridgeHub.getInstance().dispatch(callback, bd.build());
                } catch (JSONException e) {
                    Logger.debug(e.getMessage());
                }
            }
            handle = true;
        } else if ("h5PageReceivedTitle".equals(event2Deal)) {
            markReady();
            handle = true;
        } else if ("h5PageUpdated".equals(event2Deal) || "h5PageProgress".equals(event2Deal)) {
            // Acknowledged with no further action.
            handle = true;
        } else if ("h5PageClose".equals(event2Deal)) {
            pageContext.close();
            handle = true;
        } else if("toggleSoftInput".equals(event2Deal)){
            InputMethodManager imm = (InputMethodManager) pageContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            // SHOW_FORCED is passed as the hide flag, and the first argument is 0.
            imm.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
            handle = true;
        } else if("showSoftInput".equals(event2Deal)) {
            boolean needSoftInput = false;
            // Without a "show" key or a web view, the callback gets {"error":2} with keepCallback
            // false, and the method returns early.
            if (!params.has("show") || pageContext == null || pageContext.getWebView() == null) {
                JSONObject data = new JSONObject();
                handle = true;
                try {
                    data.put("error",2);
                    String warning = "you should specify whether to or not to show soft input or internal error occurred!";
                    Logger.warn(warning);

                    MessageBuilder bd = new MessageBuilder();
                    bd.type("callback").params(data).keepCallback(false).id(String.valueOf(System.currentTimeMillis()));
                    callback.sendMessage(bd.build());
                } catch (JSONException e) {
                    Logger.debug(e.getMessage());
                }
                return handle;
            }
            try {
                // If "show" cannot be read as a boolean, needSoftInput stays false and the
                // keyboard is hidden.
                needSoftInput = params.getBoolean("show");
            } catch (JSONException e) {
                Logger.debug(e.getMessage());
            }

            InputMethodManager imm = (InputMethodManager) pageContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if(needSoftInput) {
                imm.showSoftInput(pageContext.getWebView(),InputMethodManager.SHOW_FORCED);
            } else {
                imm.hideSoftInputFromWindow(pageContext.getWebView().getWindowToken(),0);
            }

            handle = true;
        }

        // Unmatched actions return false.
        return handle;
    }
}
