// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc.plugin;

public interface IPlugin {
    void callPlugin(Object... objects);
}
