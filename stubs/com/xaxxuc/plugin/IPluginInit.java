// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc.plugin;

/** Listed by the app in META-INF/services; the SDK loads each one at init. */
public interface IPluginInit {
    void registerPlugins(PluginManager pluginManager);
}
