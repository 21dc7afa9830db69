package demo;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start, not a test: Robolectric launches MainActivity as Android would, the player
 * grants its permissions, and the game's JS reports ready and signs in. The app's log goes to the
 * console.
 */
public class AppStart extends AppHarness {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = start(true);
        System.out.println("engine view: " + ((TextView) shadowOf(activity).getContentView()).getText());
        System.out.println("mainJsOk: " + MainActivity.mainJsOk());
        MainActivity.login("{}");
        settle();
    }
}
