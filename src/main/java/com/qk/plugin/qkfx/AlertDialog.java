/*
 * Builds a non-cancelable dialog, themed by a style looked up by name, whose content is an
 * AlertDialogLayout that is either created from an Activity or passed in ready-made. Both
 * constructors run the same steps in order: block cancelling, install no-op cancel and key
 * listeners, set the content view, then connect the view with id 10004, if the layout has one, to
 * the platform's exit notifier.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.xaxxuc.Platform;

/**
 * Dialog class for displaying alert
 */
public class AlertDialog extends Dialog {

    /**
     * Set only by findViewById after setContentView, and stays null when the layout has no view
     * with id 10004.
     */
    private Button closeButton;

    public AlertDialog(Activity activity) {
        // getIdentifier returns 0 when the style name is missing, and a theme id of 0 gives the
        // dialog the default theme.
        super(activity, activity.getResources().getIdentifier("qk_game_style_loading", "style", activity.getPackageName()));

        setCancelable(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
            }
        });
        setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false passes every key, back included, to default handling, which
                // cannot cancel the dialog because setCancelable(false) was called.
                return false;
            }
        });
        AlertDialogLayout alertDialogLayout = new AlertDialogLayout(activity);
        setContentView(alertDialogLayout, alertDialogLayout.getMyLayoutParams());
        // Must follow setContentView, since the lookup searches the content that was just
        // installed; the click reports success but does not dismiss the dialog.
        closeButton = findViewById(10004);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Platform.getInstance().getExitNotifier() != null) {
                        Platform.getInstance().getExitNotifier().onSuccess();
                    }
                }
            });
        }
    }

    public AlertDialog(AlertDialogLayout alertDialogLayout) {
        super(alertDialogLayout.getContext(),
                alertDialogLayout.getContext().getResources().getIdentifier("qk_game_style_loading", "style", alertDialogLayout.getContext().getPackageName()));

        setCancelable(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        setContentView(alertDialogLayout, alertDialogLayout.getMyLayoutParams());
        closeButton = findViewById(10004);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Platform.getInstance().getExitNotifier() != null) {
                        Platform.getInstance().getExitNotifier().onSuccess();
                    }
                }
            });
        }

    }

}
