/* Stand-in for the web container's WebView (not served here): a platform WebView whose text size
 * is set as a zoom in percent. */
package com.antgroup.zmxy.mobile.android.container.webview;

import android.content.Context;
import android.webkit.WebView;

public class H5WebView extends WebView {

    public H5WebView(Context context) {
        super(context);
    }

    public void setTextSize(int textSize) {
        getSettings().setTextZoom(textSize);
    }
}
