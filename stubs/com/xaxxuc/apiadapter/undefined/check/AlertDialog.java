// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc.apiadapter.undefined.check;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

/** Shows a LimitAlertDialogLayout and calls onDismiss() when it is dismissed. */
public class AlertDialog extends Dialog {

    public AlertDialog(LimitAlertDialogLayout layout) {
        super(layout.getContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        layout.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AlertDialog.this.onDismiss();
            }
        });
    }

    public void onDismiss() {
    }
}
