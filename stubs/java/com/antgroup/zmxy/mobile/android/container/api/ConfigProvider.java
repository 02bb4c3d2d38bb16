/* Stand-in for the web container's settings store (not served here). */
package com.antgroup.zmxy.mobile.android.container.api;

public interface ConfigProvider {

    void setConfig(String key, String value);
}
