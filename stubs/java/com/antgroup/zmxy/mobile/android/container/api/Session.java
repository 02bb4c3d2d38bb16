/* Stand-in for the web container's session (not served here). */
package com.antgroup.zmxy.mobile.android.container.api;

public interface Session {

    ConfigProvider getConfigProvider();
}
