/*
 * Tests MainActivity's start-up and lifecycle under Robolectric: the permission request, the
 * splash and engine view, the no-network dialog that sends the player to wireless settings, the
 * configured APK update, mainJsOk, the exit confirmation, how SDK notifier results are shown, and
 * which lifecycle calls reach the SDK and the engine. start(true) launches the activity and grants
 * both permissions, and the helpers at the end read the connectivity service and click the network
 * dialog's buttons.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.xaxxuc.Platform;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.config.config;
import layaair.game.Market.GameEngine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppHarness {

    @Test
    public void startAsksPermissionsThenShowsSplashAndEngine() {
        MainActivity activity = start(true);
        // The last permission request must be exactly perms, in the same order.
        assertArrayEquals(MainActivity.perms, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        TextView engineView = (TextView) shadowOf(activity).getContentView();
        // The engine's content view here is a TextView whose text is the game URL it was given.
        assertEquals("http://game.example/index.html", engineView.getText().toString());
        assertTrue(logs(MainActivity.TAG).contains("初始化成功"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deniedPermissionFinishes() {
        // With the permissions denied, the activity finishes before any content view is set.
        MainActivity activity = start(false);
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getContentView());
    }

    @Test
    public void noNetworkAsksAgainAfterSettingsUntilConnected() {
        // The real network info is kept so it can be restored later; a null active network makes
        // the activity treat the device as offline.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MainActivity activity = start(true);
        // The positive button opens wireless settings and waits for a result.
        AlertDialog dialog = clickNetworkDialog(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());

        // Coming back from settings while still offline shows a new dialog, not the old one.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
        clickNetworkDialog(DialogInterface.BUTTON_POSITIVE);
        // Only once a network is active does the next return from settings go on to the engine
        // view.
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(shadowOf(activity).getContentView() instanceof TextView);
    }

    @Test
    public void noNetworkRefusedFinishes() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MainActivity activity = start(true);
        // Refusing to fix the network finishes the activity.
        clickNetworkDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apkUpdateCheckedByEngineOnlyWhenConfigured() {
        MainActivity activity = start(true);
        // Without IsHandleUpdateAPK in the config, start-up runs no APK check.
        assertTrue(logs(AutoUpdateAPK.TAG).isEmpty());

        // Loading IsHandleUpdateAPK=1 into the engine config makes doApkUpdate pass the check to
        // AutoUpdateAPK, which logs once and gives 1 to the callback.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1".getBytes()));
        final Integer[] result = new Integer[1];
        activity.doApkUpdate(activity, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                result[0] = value;
            }
        });
        assertEquals(1, logs(AutoUpdateAPK.TAG).size());
        assertEquals(Integer.valueOf(1), result[0]);
    }

    @Test
    public void mainJsOkDismissesSplashAndNamesChannel() {
        start(true);
        // mainJsOk answers quick:0 at once, but the splash closes only after the looper runs what
        // mainJsOk posted.
        assertEquals("quick:0", MainActivity.mainJsOk());
        shadowOf(getMainLooper()).idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void exitAsksFirstThenExitsThroughSdk() {
        MainActivity activity = start(true);
        activity.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定需要退出游戏吗?", shadowOf(dialog).getMessage().toString());
        // No keeps the game running. Yes calls the SDK exit, whose success finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkResultsAreToastedOrLogged() {
        start(true);
        Platform platform = Platform.getInstance();
        // Pay failure, exit failure and switch-account cancel each show a toast, while pay success
        // and logout failure are only logged.
        platform.getPayNotifier().onFailed("o1", "no money", "");
        assertEquals("支付失败:pay failed,cpOrderID:o1,message:no money", ShadowToast.getTextOfLatestToast());
        platform.getExitNotifier().onFailed("7", "busy");
        assertEquals("退出失败7", ShadowToast.getTextOfLatestToast());
        platform.getSwitchAccountNotifier().onCancel();
        assertEquals("取消切换账号", ShadowToast.getTextOfLatestToast());
        platform.getPayNotifier().onSuccess("s1", "o2", "");
        platform.getLogoutNotifier().onFailed("1", "no");
        assertTrue(logs(MainActivity.TAG).containsAll(Arrays.asList("支付成功，sdkOrderID:s1,cpOrderID:o2", "注销失败")));
    }

    @Test
    public void lifecycleReachesSdkAndLoadedEngine() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        controller.pause();
        // The permission answer arrives while paused; 0 is PERMISSION_GRANTED, so the engine
        // starts here.
        activity.onRequestPermissionsResult(1, MainActivity.perms, new int[]{0, 0});
        controller.stop().restart().start().resume().newIntent(new Intent());
        // Calling onActivityResult directly passes request code 5 on to the SDK.
        activity.onActivityResult(5, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        // The engine starts while the activity is paused, so it misses the first pause and hears
        // one resume, one pause and the destroy. The SDK logs every lifecycle call.
        assertEquals(Arrays.asList("init http://game.example/index.html",
                "onResume", "onPause", "onDestroy"), logs(GameEngine.TAG));
        assertTrue(logs("xaxxuc.Sdk").containsAll(Arrays.asList("onCreate", "onStart", "onRestart", "onPause",
                "onResume", "onStop", "onDestroy", "onNewIntent", "onActivityResult 5")));
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static AlertDialog clickNetworkDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Every network dialog must carry this title, so the wrong dialog fails here before the
        // click.
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        // Runs what the click posted before the caller checks the outcome.
        shadowOf(getMainLooper()).idle();
        return dialog;
    }
}
