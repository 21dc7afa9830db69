/*
 * Builds the notice's content: a linear layout whose only child is an OK button. getMyLayoutParams
 * returns new wrap-content parameters on every call.
 */
package com.qk.plugin.qkfx;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The notice's layout: the button with id 10004 that AlertDialog looks up.
 */
public class AlertDialogLayout extends LinearLayout {

    public AlertDialogLayout(Context context) {
        super(context);
        Button button = new Button(context);
        // GameBridgeTest clicks the view with id 10004 and expects the activity to finish, so this
        // id must stay the same in both places.
        button.setId(10004);
        button.setText("确定");
        addView(button);
    }

    public ViewGroup.LayoutParams getMyLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
