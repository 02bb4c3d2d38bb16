/* Stand-in for the web container's session (not served here). */
package com.pelrilia.zmxy.mobile.android.container.api;

public interface Session {

    ConfigProvider getConfigProvider();
}
