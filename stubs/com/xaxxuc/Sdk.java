// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.xaxxuc.plugin.IPluginInit;
import com.xaxxuc.plugin.PluginManager;
import com.xaxxuc.utility.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.ServiceLoader;

public class Sdk {
    public static final String TAG = "xaxxuc.Sdk";
    private static final Sdk instance = new Sdk();
    private Activity activity;
    private boolean pluginsRegistered = false;

    public static Sdk getInstance() {
        return instance;
    }

    /**
     * Fills AppConfig from sdk.properties, the product code and the current time, registers the
     * plug-ins that the app lists in META-INF/services once per process, and reports to the init
     * notifier.
     */
    public void init(Activity activity, String productCode, String productKey) {
        this.activity = activity;
        Properties properties = new Properties();
        try (InputStream in = Sdk.class.getResourceAsStream("sdk.properties")) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Platform.getInstance().getInitNotifier().onFailed("-1", e.toString());
            return;
        }
        AppConfig config = AppConfig.getInstance();
        for (String key : properties.stringPropertyNames()) {
            config.setConfigValue(key, properties.getProperty(key));
        }
        config.setConfigValue("product_code", productCode);
        config.setConfigValue("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        if (!pluginsRegistered) {
            for (IPluginInit pluginInit : ServiceLoader.load(IPluginInit.class, Sdk.class.getClassLoader())) {
                pluginInit.registerPlugins(PluginManager.getInstance());
            }
            pluginsRegistered = true;
        }
        Platform.getInstance().getInitNotifier().onSuccess();
    }

    public Activity getActivity() {
        return activity;
    }

    /** The stand-in channel has nothing to close: the exit succeeds at once. */
    public void exit(Activity activity) {
        Platform.getInstance().getExitNotifier().onSuccess();
    }

    // The lifecycle calls need nothing in the stand-in; each is logged.
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }
}
