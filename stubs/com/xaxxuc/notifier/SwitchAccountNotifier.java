// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc.notifier;

import com.xaxxuc.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);
    void onFailed(String code, String msg);
    void onCancel();
}
