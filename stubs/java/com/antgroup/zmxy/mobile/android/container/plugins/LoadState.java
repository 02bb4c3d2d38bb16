/* Stand-in for the web container's page load states, used by WebViewPlugin (not served here). */
package com.antgroup.zmxy.mobile.android.container.plugins;

enum LoadState {
    NONE, LOADING, READY, FINISHED, ERROR
}
