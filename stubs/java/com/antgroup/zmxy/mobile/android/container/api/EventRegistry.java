/* Stand-in for the web container's event registry (not served here): records which plug-ins
 * registered which actions, in registration order. */
package com.antgroup.zmxy.mobile.android.container.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventRegistry {
    private final Map<String, List<JsPlugin>> plugins = new HashMap<String, List<JsPlugin>>();
    private JsPlugin registering;

    public void register(JsPlugin plugin) {
        registering = plugin;
        try {
            plugin.registerEvents(this);
        } finally {
            registering = null;
        }
    }

    public void unregister(JsPlugin plugin) {
        for (List<JsPlugin> list : plugins.values()) {
            list.remove(plugin);
        }
    }

    /**
     * Called from JsPlugin.registerEvents: routes the action to the plug-in being registered.
     */
    public void addAction(String action) {
        List<JsPlugin> list = plugins.get(action);
        if (list == null) {
            list = new ArrayList<JsPlugin>();
            plugins.put(action, list);
        }
        if (registering != null && !list.contains(registering)) {
            list.add(registering);
        }
    }

    public List<JsPlugin> getPlugins(String action) {
        List<JsPlugin> list = plugins.get(action);
        return list == null ? new ArrayList<JsPlugin>() : new ArrayList<JsPlugin>(list);
    }
}
