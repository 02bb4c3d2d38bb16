/* Stand-in for the web container's back behaviours, used by WebViewPlugin (not served here):
 * BACK goes back in the page's history, POP closes the page. */
package com.antgroup.zmxy.mobile.android.container.plugins;

enum BackBehavior {
    BACK, POP
}
