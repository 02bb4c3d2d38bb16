/* Stand-in for the web container's page context (not served here): what the host of a web page
 * gives its plug-ins. */
package com.antgroup.zmxy.mobile.android.container.api;

import android.content.Context;

import com.antgroup.zmxy.mobile.android.container.webview.H5WebView;

public interface PageContext {

    Context getContext();

    H5WebView getWebView();

    /**
     * The callback that sends messages to the page.
     */
    JsCallback getCallback();

    /**
     * The session the page belongs to, or null.
     */
    Session getSession();

    /**
     * Closes the page.
     */
    void close();
}
