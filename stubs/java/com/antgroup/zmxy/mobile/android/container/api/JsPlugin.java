/* Stand-in for the web container's plug-in interface (not served here). */
package com.antgroup.zmxy.mobile.android.container.api;

public interface JsPlugin {

    /**
     * Adds the actions the plug-in handles to the registry.
     */
    void registerEvents(EventRegistry registry);

    /**
     * Handles a message at once; true ends the dispatch.
     */
    boolean handleSync(JsMessage message, JsCallback callback);

    /**
     * Handles a message after the synchronous handlers; true when handled.
     */
    boolean handleAsync(JsMessage message, JsCallback callback);
}
