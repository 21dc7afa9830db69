// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private final Map<PluginNode, List<IPlugin>> plugins = new EnumMap<>(PluginNode.class);

    public static PluginManager getInstance() {
        return instance;
    }

    public synchronized void registerPlugin(PluginNode node, IPlugin plugin) {
        if (!plugins.containsKey(node)) {
            plugins.put(node, new ArrayList<IPlugin>());
        }
        plugins.get(node).add(plugin);
    }

    /** Calls every plug-in registered on the node, in the order they were registered. */
    public void callPlugins(PluginNode node, Object... objects) {
        List<IPlugin> registered;
        synchronized (this) {
            registered = new ArrayList<>(plugins.getOrDefault(node, Collections.<IPlugin>emptyList()));
        }
        for (IPlugin plugin : registered) {
            plugin.callPlugin(objects);
        }
    }
}
