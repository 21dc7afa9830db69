// Stand-in of the channel SDK (sign-in and payment service); not the real SDK.
package com.xaxxuc.apiadapter.undefined.check;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The limit notice: its text and one confirm button, which dismisses the dialog showing it. */
public class LimitAlertDialogLayout extends LinearLayout {
    private final TextView content;
    final Button confirmButton;

    public LimitAlertDialogLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        content = new TextView(context);
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        addView(content);
        addView(confirmButton);
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
