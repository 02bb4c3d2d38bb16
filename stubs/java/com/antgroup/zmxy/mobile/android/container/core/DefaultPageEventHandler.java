/* Stand-in for the web container's default page event handler (not served here): keeps whether
 * the page is loading and the parameters the page passed. */
package com.antgroup.zmxy.mobile.android.container.core;

import com.antgroup.zmxy.mobile.android.container.api.PageContext;
import com.antgroup.zmxy.mobile.android.container.api.PageEventHandler;

import java.util.HashMap;
import java.util.Map;

public class DefaultPageEventHandler implements PageEventHandler {
    private final Map<String, String> params = new HashMap<String, String>();
    private boolean loading;

    /**
     * The handler keeps its state itself; the page context is not needed for it.
     */
    public DefaultPageEventHandler(PageContext pageContext) {
    }

    @Override
    public void onPageStarted() {
        loading = true;
    }

    @Override
    public void onPageFinished() {
        loading = false;
    }

    @Override
    public void putParam(String name, String value) {
        params.put(name, value);
    }

    public boolean isLoading() {
        return loading;
    }

    public String getParam(String name) {
        return params.get(name);
    }
}
