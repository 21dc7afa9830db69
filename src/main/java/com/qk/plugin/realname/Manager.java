/*
 * Registers the real-name plugins: RealNamePlugin on the extend-function node, which starts
 * online-time tracking, and LogoutPlugin after logout, which stops it through the shared
 * WriteTimeUtils singleton.
 */
package com.qk.plugin.realname;

import android.util.Log;

import com.xaxxuc.plugin.IPluginInit;
import com.xaxxuc.plugin.PluginManager;
import com.xaxxuc.plugin.PluginNode;

public class Manager implements IPluginInit {
    public static final String TAG = "com.qk.plugin";
    @Override
    public void registerPlugins(PluginManager pluginManager) {
        Log.d(TAG, "realName registerPlugins");
        // 注册方法与对应的插件
        pluginManager.registerPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, new RealNamePlugin());
        pluginManager.registerPlugin(PluginNode.AFTER_LOGOUT, new LogoutPlugin());


    }
}
