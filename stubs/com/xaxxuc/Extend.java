// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc;

import android.app.Activity;

import com.xaxxuc.plugin.PluginManager;
import com.xaxxuc.plugin.PluginNode;
import com.xaxxuc.utility.AppConfig;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_type"));
    }

    /** The plug-ins get (activity, funcType, params). */
    public void callFunction(Activity activity, int funcType, Object... params) {
        PluginManager.getInstance().callPlugins(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, funcType, params);
    }
}
