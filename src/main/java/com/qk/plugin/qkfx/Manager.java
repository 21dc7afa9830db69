/*
 * Hooks this module into the plugin manager: when initialised it logs once and registers a
 * SetGameRolePlugin to handle the SET_GAME_ROLE node.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.xaxxuc.plugin.IPluginInit;
import com.xaxxuc.plugin.PluginManager;
import com.xaxxuc.plugin.PluginNode;

public class Manager implements IPluginInit {
    public static final String TAG = "plugin.qkfx";
    @Override
    public void registerPlugins(PluginManager pluginManager) {
        Log.d(TAG, "registerPlugins");
        // 注册方法与对应的插件
        pluginManager.registerPlugin(PluginNode.SET_GAME_ROLE, new SetGameRolePlugin());
    }
}
