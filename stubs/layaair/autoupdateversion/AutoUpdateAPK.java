// Stand-in of the game engine; not the real engine.
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

/** Stands for the check against the engine's update server: there is never a newer APK (1). */
public class AutoUpdateAPK {
    public static final String TAG = "AutoUpdateAPK";

    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.i(TAG, "no newer APK");
        callback.onReceiveValue(1);
    }
}
