// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc;

import android.app.Activity;

import com.xaxxuc.entity.GameRoleInfo;
import com.xaxxuc.entity.UserInfo;
import com.xaxxuc.plugin.PluginManager;
import com.xaxxuc.plugin.PluginNode;
import com.xaxxuc.utility.AppConfig;

public class User {
    /** The extend function that runs the real-name check after sign-in. */
    public static final int FUNC_REAL_NAME = 10086;
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    /** Signs in the guest account of sdk.properties, then runs the real-name check for it. */
    public void login(Activity activity) {
        AppConfig config = AppConfig.getInstance();
        UserInfo userInfo = new UserInfo(config.getConfigValue("uid"), config.getConfigValue("userName"),
                config.getConfigValue("token"), config.getConfigValue("age"));
        Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
        Extend.getInstance().callFunction(activity, FUNC_REAL_NAME, userInfo);
    }

    public void logout(Activity activity) {
        Platform.getInstance().getLogoutNotifier().onSuccess();
        PluginManager.getInstance().callPlugins(PluginNode.AFTER_LOGOUT, activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        PluginManager.getInstance().callPlugins(PluginNode.SET_GAME_ROLE, activity, gameRoleInfo, isCreate);
    }
}
