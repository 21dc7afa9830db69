package demo;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.qk.plugin.realname.WriteTimeUtils;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import util.ThreadUtil;

/** Runs the app as Android would, with the game-server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    static GameServer server;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = new GameServer(0);
        }
        MainActivity.quick_url_login = server.url("checklogin.php");
        MainActivity.quick_url_pay = server.url("orderId.php");
        // the count is a process-wide singleton: each test starts a new process's worth of it
        Field instance = WriteTimeUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Launches MainActivity and answers its permission request. */
    public static MainActivity start(boolean granted) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int result = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(1, MainActivity.perms, new int[]{result, result});
        return activity;
    }

    /** Lets the main thread and the request thread finish what they were given. */
    public static void settle() throws Exception {
        shadowOf(getMainLooper()).idle();
        ThreadUtil.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(10, SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
