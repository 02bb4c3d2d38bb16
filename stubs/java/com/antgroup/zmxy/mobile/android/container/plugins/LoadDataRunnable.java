/* Stand-in for the web container's task that loads page data into WebViewPlugin's web view (not
 * served here). */
package com.antgroup.zmxy.mobile.android.container.plugins;

class LoadDataRunnable implements Runnable {
    private final WebViewPlugin plugin;
    private final String baseUrl;
    private final String data;
    private final String mimeType;
    private final String encoding;
    private final String historyUrl;

    LoadDataRunnable(WebViewPlugin plugin, String baseUrl, String data, String mimeType,
            String encoding, String historyUrl) {
        this.plugin = plugin;
        this.baseUrl = baseUrl;
        this.data = data;
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.historyUrl = historyUrl;
    }

    @Override
    public void run() {
        plugin.webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
