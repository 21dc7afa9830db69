/*
 * Calls MainActivity's static JS entry points and its logout against the local game server and
 * checks what comes back: strings passed to JS (logged under ExportJavaFunction.TAG as the method
 * name plus JSON), toasts, saved preferences and dialogs. settle lets both the main looper and the
 * request thread finish before each check.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.xaxxuc.Platform;
import com.xaxxuc.entity.GameRoleInfo;
import com.xaxxuc.plugin.IPlugin;
import com.xaxxuc.plugin.PluginManager;
import com.xaxxuc.plugin.PluginNode;
import com.xaxxuc.utility.AppConfig;

import java.util.Arrays;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The static methods that the game's JS calls through the engine's bridge. */
public class GameBridgeTest extends AppHarness {
    /**
     * Role JSON shared by the tests. Its fields feed the saved user, the SDK's role info and the
     * pay order.
     */
    private static final String ROLE = "{\"sid\":\"server-3\",\"nickname\":\"hero\",\"uid\":\"r9\",\"openId\":\"guest1\",\"newUser\":true}";

    @Test
    public void loginVerifiedByServerCallsBackToJs() throws Exception {
        start(true);
        MainActivity.login("{}");
        settle();
        // code 0 together with openId and loginType is the success string that the JS login
        // callback receives.
        assertEquals(Arrays.asList("demo.MainActivity.login {\"code\":0,\"openId\":\"guest1\",\"loginType\":1}"),
                logs(ExportJavaFunction.TAG));
    }

    @Test
    public void loginRefusedOrUnverifiedCallsBackFailure() throws Exception {
        start(true);
        // An empty token, and later a page the server does not have, both end in the same code -2
        // callback.
        AppConfig.getInstance().setConfigValue("token", "");
        MainActivity.login("{}");
        settle();
        assertTrue(logs(MainActivity.TAG).contains("结束请求游戏页面，调用lua，提示校验失败。"));
        MainActivity.quick_url_login = server.url("missing.php");
        MainActivity.login("{}");
        settle();
        assertEquals(Arrays.asList("demo.MainActivity.login {\"code\":-2}", "demo.MainActivity.login {\"code\":-2}"),
                logs(ExportJavaFunction.TAG));
    }

    @Test
    public void loginCancelAndFailureAreToastedAndCalledBack() {
        start(true);
        // A cancel from the SDK gives JS code -1 and a failure gives code -2, and each shows its
        // own toast.
        Platform.getInstance().getLoginNotifier().onCancel();
        assertEquals("取消登陆", ShadowToast.getTextOfLatestToast());
        Platform.getInstance().getLoginNotifier().onFailed("1", "no");
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("demo.MainActivity.login {\"code\":-1}", "demo.MainActivity.login {\"code\":-2}"),
                logs(ExportJavaFunction.TAG));
    }

    @Test
    public void setUserInfoSavesUserAndHandsRoleToSdk() throws Exception {
        MainActivity activity = start(true);
        final Object[][] called = new Object[1][];
        // Registers a plug-in at the set-role node that records its arguments. Index 1 is the
        // GameRoleInfo, and index 2 carries newUser.
        PluginManager.getInstance().registerPlugin(PluginNode.SET_GAME_ROLE, new IPlugin() {
            @Override
            public void callPlugin(Object... objects) {
                called[0] = objects;
            }
        });
        MainActivity.setUserInfo(new JSONObject(ROLE));
        // The whole role JSON is saved under the key user in the data preferences.
        assertEquals(new JSONObject(ROLE).toString(),
                activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("user", null));
        GameRoleInfo role = (GameRoleInfo) called[0][1];
        assertEquals("server-3", role.getServerID());
        assertEquals("hero", role.getGameRoleName());
        assertEquals(Boolean.TRUE, called[0][2]);
    }

    @Test
    public void qkfxNoticeStaysUntilItsButtonEndsTheGame() throws Exception {
        MainActivity activity = start(true);
        MainActivity.setUserInfo(new JSONObject(ROLE));
        // Runs anything that setUserInfo posted before the latest dialog is read.
        shadowOf(getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof com.qk.plugin.qkfx.AlertDialog);
        // The notice's theme must be the app's qk_game_style_loading style, and that resource must
        // exist.
        int style = activity.getResources().getIdentifier("qk_game_style_loading", "style", activity.getPackageName());
        assertTrue(style != 0);
        assertEquals(style, ((ContextThemeWrapper) notice.getContext()).getThemeResId());
        // The dialog is not cancelable, so its button with id 10004 is the way the test closes it
        // and ends the game.
        assertFalse(shadowOf(notice).isCancelable());
        notice.findViewById(10004).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payOrdersWithSavedUserThenPaysThroughSdk() throws Exception {
        start(true);
        MainActivity.setUserInfo(new JSONObject(ROLE));
        MainActivity.pay(new JSONObject("{\"price\":\"6\",\"id\":\"g1\",\"cnt\":\"2\",\"name\":\"gem\"}"));
        settle();
        String toast = ShadowToast.getTextOfLatestToast();
        // Payment answers every order unpaid, so the failure toast carries the order id. The regex
        // fixes the id's form; its trailing digits change from run to run.
        assertTrue(toast, toast.matches("支付失败:pay failed,cpOrderID:3_r9_g1x2_6_\\d+,message:unpaid"));
    }

    @Test
    public void payRefusedByServerOrWithoutNumberMakesNoOrder() throws Exception {
        start(true);
        MainActivity.setUserInfo(new JSONObject("{\"sid\":\"7\",\"uid\":\"r9\"}"));
        // This order has no cnt, and the server refuses it with iCode 1, which is shown in a
        // toast.
        MainActivity.pay(new JSONObject("{\"price\":\"6\",\"id\":\"g1\"}"));
        settle();
        assertEquals("请求订单失败iCode=1", ShadowToast.getTextOfLatestToast());
        // A price that is not a number gives no new toast, so the toast count stays at 1.
        MainActivity.pay(new JSONObject("{\"price\":\"six\",\"id\":\"g1\"}"));
        settle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void logoutReachesGameAndPlugins() {
        MainActivity activity = start(true);
        // Logout is logged by MainActivity and also reaches the WriteTimeUtils plug-in, which logs
        // stopWriteTime.
        activity.logout();
        assertTrue(logs(MainActivity.TAG).contains("注销成功"));
        assertTrue(logs("Plugin.WriteTimeUtils").contains("stopWriteTime"));
    }
}
