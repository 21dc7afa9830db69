// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc.net;

import android.app.Activity;
import android.util.Log;

import com.xaxxuc.entity.UserInfo;

/** Stands for the SDK server's real-name check: it only logs the request. */
public class Connect {
    public static final String TAG = "xaxxuc.Connect";
    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    public void checkReal(Activity activity, UserInfo userInfo, String type) {
        Log.i(TAG, "checkReal " + type + " uid=" + userInfo.getUID());
    }
}
