package com.antgroup.zmxy.mobile.android.container.plugins;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.antgroup.zmxy.mobile.android.container.BridgeHub;
import com.antgroup.zmxy.mobile.android.container.api.JsCallback;
import com.antgroup.zmxy.mobile.android.container.api.JsMessage;
import com.antgroup.zmxy.mobile.android.container.api.JsPlugin;
import com.antgroup.zmxy.mobile.android.container.api.MessageBuilder;
import com.antgroup.zmxy.mobile.android.container.api.PageContext;
import com.antgroup.zmxy.mobile.android.container.api.Session;
import com.antgroup.zmxy.mobile.android.container.ui.ContainerFragment;
import com.antgroup.zmxy.mobile.android.container.ui.TitleBar2;
import com.antgroup.zmxy.mobile.android.container.webview.H5WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the container plug-ins, as a credit page does it: it opens an SDKActivity
 * with a first page, pushes its own page on top, gives the plug-ins its context, web view and
 * title bar, registers them with the bridge, sends them the page's messages and keeps what they
 * send back to the page. Closing the page pops it from the activity's page stack.
 */
class PageHost implements PageContext, JsCallback {
    static final String FIRST_URL = "http://localhost/credit/first";
    static final String PAGE_URL = "http://localhost/credit/page";

    final SDKActivity activity;
    final ContainerFragment page;
    final TitleBar2 titleBar;
    final List<JSONObject> results = new ArrayList<JSONObject>();
    final List<JsMessage> messages = new ArrayList<JsMessage>();
    final List<JsPlugin> plugins = new ArrayList<JsPlugin>();
    boolean popped;

    /**
     * Every test gets a fresh activity and page, but BridgeHub is shared, so unregister() must run
     * before the next host is built.
     */
    PageHost() {
        Intent intent = new Intent().putExtra("url", FIRST_URL);
        activity = Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
        Bundle arguments = new Bundle();
        arguments.putString("url", PAGE_URL);
        // The page under test is pushed on top of the first one, so closing it has a page to pop
        // back to.
        activity.getPageManager().push(arguments);
        // The push is committed only after the looper runs, so the lookup would otherwise still
        // find the first page.
        shadowOf(Looper.getMainLooper()).idle();
        page = (ContainerFragment) activity.getFragmentManager().findFragmentById(1987);
        // The title bar is built on its own and is not part of the page's layout. Tests read it
        // directly.
        titleBar = new TitleBar2(activity);

        plugins.add(new PageLifecyclePlugin(this));
        plugins.add(new TitlePlugin(titleBar));
        plugins.add(new ToastPlugin(this));
        plugins.add(new PhysicalBackPlugin());
        plugins.add(new WebViewPlugin(this));
        for (JsPlugin plugin : plugins) {
            BridgeHub.getInstance().register(plugin);
        }
    }

    /**
     * Sends a message from the page to the plug-ins; returns whether one handled it.
     */
    boolean send(String action, JSONObject params) {
        // Targeting this host sends the plug-ins' replies back to sendResult and sendMessage here.
        JsMessage message = new MessageBuilder().action(action).params(params).target(this).build();
        boolean handled = BridgeHub.getInstance().dispatch(this, message);
        // Plug-ins may post work to the main looper. Idling here means a test's assertions see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    void unregister() {
        for (JsPlugin plugin : plugins) {
            BridgeHub.getInstance().unregister(plugin);
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public H5WebView getWebView() {
        // The page's root view is taken to be its web view; any other root view makes this cast
        // fail.
        return (H5WebView) page.getView();
    }

    @Override
    public JsCallback getCallback() {
        return this;
    }

    @Override
    public Session getSession() {
        // No session by default. Tests that need one override this method.
        return null;
    }

    /**
     * The plug-ins close the page: it is popped from the activity's page stack.
     */
    @Override
    public void close() {
        // pop returns false for the last page on the stack, and popped records that result.
        popped = activity.getPageManager().pop(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void sendResult(JSONObject result) {
        results.add(result);
    }

    @Override
    public void sendMessage(JsMessage message) {
        messages.add(message);
    }
}
