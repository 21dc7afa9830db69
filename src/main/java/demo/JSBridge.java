package demo;

import android.app.Activity;

/**
 * Holds the activity that the static methods called from JS act on.
 */
public class JSBridge {
    public static Activity mMainActivity;
}
