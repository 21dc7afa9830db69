/*
 * Drives the real-name plug-in through MainActivity.login against the local game server and checks
 * the online-time count that WriteTimeUtils keeps in two places: the olTime flag in qk.olt.txt
 * under its mPath, and a shared_olt preference keyed by that same path. Each test starts the app
 * with its permissions granted, logs in, then moves the main looper forward in 60-second steps
 * with tick. assertCount checks both stores at once.
 */
package com.qk.plugin.realname;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xaxxuc.Extend;
import com.xaxxuc.entity.UserInfo;
import com.xaxxuc.net.Connect;
import com.xaxxuc.utility.AppConfig;
import com.xaxxuc.utility.FileUtils;

import demo.AppHarness;
import demo.MainActivity;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The real-name check that the SDK runs after sign-in, and the online-time count it starts. */
public class RealNameTest extends AppHarness {
    /**
     * The SDK's shared config; tests change keys such as age, checkLoginTime, timestamp and
     * loginLimit to steer the plug-in.
     */
    private final AppConfig config = AppConfig.getInstance();
    private MainActivity activity;

    @Before
    public void startApp() {
        activity = start(true);
    }

    @Test
    public void checkRunsAfterLoginAndStartsCount() throws Exception {
        grantRead();
        login();
        // The check may be logged after login returns, so this polls up to 100 times at 50 ms,
        // about five seconds, before it reads the first Connect line.
        for (int i = 0; i < 100 && logs(Connect.TAG).isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("checkReal realName uid=guest1", logs(Connect.TAG).get(0));
        // The path is built from the external storage directory, RealNamePlugin.getStringDate, the
        // product code and the uid guest1.
        String path = Environment.getExternalStorageDirectory() + File.separator + "UcQkDir/"
                + RealNamePlugin.getStringDate() + "/YOUR_PRODUCT_CODE/0/guest1";
        assertEquals(path, WriteTimeUtils.getInstance().mPath);
        assertCount("0", "0");
    }

    @Test
    public void serverHourDecidesUnderAreaCheck() {
        config.setConfigValue("checkLoginArea", "1");
        // secondsAt(21) is today at 21:00 in Unix seconds. With the area check on, that hour gives
        // a normal start with the splash still on top and a count of 0, while 22:00 below brings
        // up the loginTips dialog.
        config.setConfigValue("timestamp", secondsAt(21));
        login();
        assertCount("", "0");
        assertSame(MainActivity.mSplashDialog, ShadowDialog.getLatestDialog());

        config.setConfigValue("timestamp", secondsAt(22));
        login();
        assertEquals(config.getConfigValue("loginTips"), limitDialogText());
    }

    @Test
    public void noCountUnlessMinorWithTimeCheckAndRealNameFunction() {
        // The first two logins each turn off one condition, first with age 1 and then with
        // checkLoginTime 0. The last case calls the plug-in directly with funcType 1. None of the
        // three starts a count, so mPath stays empty, though the plug-in still logs the call.
        config.setConfigValue("age", "1");
        login();
        config.setConfigValue("age", "0");
        config.setConfigValue("checkLoginTime", "0");
        login();
        config.setConfigValue("checkLoginTime", "1");
        Extend.getInstance().callFunction(activity, 1, new UserInfo("guest1", "guest", "t", "0"));
        assertEquals("", WriteTimeUtils.getInstance().mPath);
        assertTrue(logs("Plugin.RealName").contains("call RealNamePlugin funcType: 1"));
    }

    @Test
    public void countAddsSixtyEachMinuteToFileAndPrefs() {
        grantRead();
        login();
        // Each tick adds 60 to both stores, so the values go 0, then 60, then 120.
        tick();
        assertCount("60", "60");
        tick();
        assertCount("120", "120");
    }

    @Test
    public void countInFileWinsOverPrefs() {
        grantRead();
        login();
        String path = WriteTimeUtils.getInstance().mPath;
        // The file holds 600 and the preference holds 120. The next tick adds 60 to the file's
        // 600, giving 660 in both stores.
        FileUtils.getInstance().saveFlag2Internal(path, "qk.olt.txt", "olTime", "600");
        prefs().edit().putString(path, "120").commit();
        tick();
        assertCount("660", "660");
    }

    @Test
    public void countKeptInPrefsAloneWithoutReadPermission() {
        // Without the read permission the file value stays empty, but the preference still counts
        // up to 60.
        login();
        tick();
        assertCount("", "60");
    }

    @Test
    public void limitShowsDialogSavesNothingAndDismissEndsApp() {
        // With loginLimit 120, the second tick, which would bring the count to 120, shows the
        // limit dialog, and both stores keep the first tick's 60.
        config.setConfigValue("loginLimit", "120");
        grantRead();
        login();
        tick();
        tick();
        assertCount("60", "60");
        assertEquals(config.getConfigValue("loginTips"), limitDialogText());

        // System.exit must not stop the test JVM, so this security manager turns the exitVM check
        // into a SecurityException that shows the exit was attempted. The previous manager is
        // restored in finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
                if (permission.getName().startsWith("exitVM")) {
                    throw new SecurityException("System.exit");
                }
            }
        });
        try {
            ShadowDialog.getLatestDialog().dismiss();
            // Runs the work that the dismissal posted; reaching fail means no exit was attempted.
            shadowOf(getMainLooper()).idle();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertTrue(activity.isFinishing());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void logoutStopsCountAtNextTickAndLoginAgainKeepsOneCount() {
        login();
        activity.logout();
        // The stop takes effect when the pending tick fires, so the preference stays at its first
        // value of 0.
        tick();
        assertCount("", "0");
        login();
        activity.logout();
        login();
        tick();
        assertCount("", "180");
    }

    private void login() {
        // Idling runs what the sign-in posted to the main thread before the test asserts anything.
        MainActivity.login("{}");
        shadowOf(getMainLooper()).idle();
    }

    private static void grantRead() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void tick() {
        // Advances the main looper's clock by 60 seconds and runs every task due in that time,
        // which is one count step.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    private static String secondsAt(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        // Only the hour changes; today's date and the current minutes and seconds are kept.
        return String.valueOf(calendar.getTimeInMillis() / 1000L);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("shared_olt", Context.MODE_PRIVATE);
    }

    private void assertCount(String inFile, String inPrefs) {
        String path = WriteTimeUtils.getInstance().mPath;
        assertEquals(inFile, FileUtils.getInstance().getFlagFromInternal(path, "qk.olt.txt", "olTime"));
        // null means the path has no preference entry at all, which is different from a stored 0.
        assertEquals(inPrefs, prefs().getString(path, null));
    }

    private static String limitDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's root view is the first child of the content frame, and the root's first
        // child holds the tips text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }
}
