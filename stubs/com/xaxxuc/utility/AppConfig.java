// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc.utility;

import java.util.HashMap;
import java.util.Map;

/** The SDK's settings, filled by Sdk.init. */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private final Map<String, String> values = new HashMap<>();

    public static AppConfig getInstance() {
        return instance;
    }

    /** Null when the key is unset. */
    public synchronized String getConfigValue(String key) {
        return values.get(key);
    }

    public synchronized void setConfigValue(String key, String value) {
        values.put(key, value);
    }
}
