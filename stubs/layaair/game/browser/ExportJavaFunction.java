// Stand-in of the game engine; not the real engine.
package layaair.game.browser;

import android.util.Log;

/** Where the engine hands a value to the game's JS: the stand-in logs it under TAG. */
public class ExportJavaFunction {
    public static final String TAG = "ExportJavaFunction";

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i(TAG, cls.getName() + "." + method + " " + value);
    }
}
