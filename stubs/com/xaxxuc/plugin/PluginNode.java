// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc.plugin;

/** The points at which the SDK calls the plug-ins registered on them. */
public enum PluginNode {
    SET_GAME_ROLE,
    AT_CALL_EXTEND_FUNCTION,
    AFTER_LOGOUT
}
