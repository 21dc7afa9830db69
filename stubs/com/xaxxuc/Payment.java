// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc;

import android.app.Activity;

import com.xaxxuc.entity.GameRoleInfo;
import com.xaxxuc.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    /** The stand-in takes no money: every order is answered unpaid, on the main thread. */
    public void pay(Activity activity, final OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "");
            }
        });
    }
}
