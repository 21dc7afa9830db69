// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
