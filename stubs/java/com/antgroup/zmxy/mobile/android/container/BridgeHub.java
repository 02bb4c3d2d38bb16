/* Stand-in for the web container's JS bridge (not served here): a plain in-process dispatch that
 * routes each message by its action to the plug-ins registered for it. */
package com.antgroup.zmxy.mobile.android.container;

import com.antgroup.zmxy.mobile.android.container.api.EventRegistry;
import com.antgroup.zmxy.mobile.android.container.api.JsCallback;
import com.antgroup.zmxy.mobile.android.container.api.JsMessage;
import com.antgroup.zmxy.mobile.android.container.api.JsPlugin;

import java.util.List;

public class BridgeHub {
    private static final BridgeHub INSTANCE = new BridgeHub();

    private final EventRegistry registry = new EventRegistry();

    public static BridgeHub getInstance() {
        return INSTANCE;
    }

    public void register(JsPlugin plugin) {
        registry.register(plugin);
    }

    public void unregister(JsPlugin plugin) {
        registry.unregister(plugin);
    }

    /**
     * Gives the message to each plug-in's handleSync, then to their handleAsync until one handles
     * it; a handleSync that answers true ends the dispatch. Returns whether a plug-in handled it.
     */
    public boolean dispatch(JsCallback callback, JsMessage message) {
        List<JsPlugin> plugins = registry.getPlugins(message.getAction());
        for (JsPlugin plugin : plugins) {
            if (plugin.handleSync(message, callback)) {
                return true;
            }
        }
        for (JsPlugin plugin : plugins) {
            if (plugin.handleAsync(message, callback)) {
                return true;
            }
        }
        return false;
    }
}
