package com.qk.plugin.qkfx;

import android.app.Activity;

import com.xaxxuc.plugin.IPlugin;

/**
 * Called with (activity, role, isCreate) when the game sets its role: shows the notice dialog.
 */
public class SetGameRolePlugin implements IPlugin {

    @Override
    public void callPlugin(Object... objects) {
        final Activity activity = (Activity) objects[0];
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog(activity).show();
            }
        });
    }
}
