/* Stand-in for the web container's page event handler interface (not served here). */
package com.antgroup.zmxy.mobile.android.container.api;

public interface PageEventHandler {

    void onPageStarted();

    void onPageFinished();

    void putParam(String name, String value);
}
