/*
 * Hosts a web-based game in a full-screen activity and links it to a platform SDK for login, role
 * reporting, payment and exit. Startup waits for permissions: afterPermission shows a splash,
 * loads config.ini, checks for an APK update and, when the update callback yields 1, builds the
 * engine view; it also registers the SDK notifiers and initialises the SDK. The static methods
 * login, setUserInfo, pay and mainJsOk reach the activity through JSBridge.mMainActivity, which
 * afterPermission sets. setUserInfo saves the role JSON in private preferences and pay reads it
 * back. Login verification and order creation each block on HTTP on a pool thread, and login
 * outcomes go to the script side through ExportJavaFunction.CallBackToJS.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.xaxxuc.Extend;
import com.xaxxuc.Payment;
import com.xaxxuc.Platform;
import com.xaxxuc.Sdk;
import com.xaxxuc.User;
import com.xaxxuc.entity.GameRoleInfo;
import com.xaxxuc.entity.OrderInfo;
import com.xaxxuc.entity.UserInfo;
import com.xaxxuc.notifier.ExitNotifier;
import com.xaxxuc.notifier.InitNotifier;
import com.xaxxuc.notifier.LoginNotifier;
import com.xaxxuc.notifier.LogoutNotifier;
import com.xaxxuc.notifier.PayNotifier;
import com.xaxxuc.notifier.SwitchAccountNotifier;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.config.config;

import net.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

import util.ThreadUtil;

public class MainActivity extends Activity{
    /**
     * Request code used when doApkUpdate opens the network settings screen; onActivityResult
     * matches it to rerun checkApkUpdate once the user returns.
     */
    public static final int AR_CHECK_UPDATE = 1;
    public static final String TAG = "xaxx";
    /**
     * Static so the static mainJsOk can dismiss it; mainJsOk relies on afterPermission having
     * created it first.
     */
    public static SplashDialog mSplashDialog;
    //此处需要改成自己的Url
    public static  String quick_url_login = "http://pay.example:8093/xaxx-quick/checklogin.php";
    /**
     * pay posts order fields here; the JSON reply must carry an integer code, plus orderid when
     * code is 0.
     */
    public static  String quick_url_pay = "http://pay.example:8093/xaxx-quick/orderId.php";
    /**
     * Shared by the login check and pay, both of which call it from pool threads rather than the
     * UI thread.
     */
    private static HttpHelper httpInterface = new HttpHelper();
    /**
     * The set asked for by requirePermission; onRequestPermissionsResult finishes the activity if
     * any entry comes back denied.
     */
    public static String[] perms = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set only at the end of initEngine; onPause, onResume and onDestroy test it so they never
     * touch mPlugin before the engine exists.
     */
    boolean isLoad = false;
    boolean isExit = false;

    /**
     * Created during construction, so it posts to the main thread; login uses it to move the SDK
     * login call onto that thread.
     */
    Handler mH = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        overridePendingTransition(0, 0);   // 去掉窗口切换时的窗体效果
        super.onCreate(savedInstanceState);// 调用父类的onCreate

        // requestFeature must run before any content view is set; setContentView only happens
        // later in initEngine, so this order holds.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏顶部状态条


        // All further startup, including SDK init and engine creation, waits in afterPermission
        // until permissions are settled.
        requirePermission();

    }

    /**
     * Requests perms when any of the three checks is not granted and otherwise continues at once;
     * if a check throws, it falls back to requesting, so startup then resumes from
     * onRequestPermissionsResult.
     */
    private void requirePermission() {
        try {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_APN_SETTINGS) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(MainActivity.this, perms, 1);
            } else {
                afterPermission();
            }
        }
        catch (Exception e)
        {
            ActivityCompat.requestPermissions(MainActivity.this, perms, 1);
        }
    }

    /**
     * The first denied entry finishes the activity and returns. An empty grantResults array skips
     * the loop and still reaches afterPermission.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // 任一权限被拒绝则退出
        for (int result: grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                this.finish();
                return;
            }
        }
        afterPermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle callback calls the superclass first and then forwards the same event to
        // the SDK.
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    public void initEngine()
    {
        // The proxy must be attached and options set before game_plugin_init, and the view is
        // taken only after init. isLoad flips to true last, so lifecycle hooks forward to the
        // engine only once its view is in place.
        mProxy = new RuntimeProxy(this);

        //创建Plugin实例
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);

        mPlugin.game_plugin_set_option("localize", "false");
        //此处需要改成自己的Url
        mPlugin.game_plugin_set_option("gameUrl", "http://game.example/index.html");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
    }

    // 确认网络设置
    public boolean isOpenNetwork(Context context)
    {
        // When config turns the check off it reports online without querying; otherwise it needs
        // an active network that is both available and connected. config must already be
        // initialised, which checkApkUpdate does before calling here.
        if(!config.GetInstance().m_bCheckNetwork)
            return true;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected())
        {
            return true;
        }
        return false;
    }

    // 没有网络，设置网络
    public void settingNetwork(final Context context,final int p_nType) {
        // Dialog that cannot be dismissed by touching outside; Yes opens wireless settings for a
        // result tagged with p_nType, No finishes the activity. context must be an Activity,
        // because both buttons cast it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String strTip = "连接失败，请检查网络或与开发商联系";
        builder.setTitle(strTip).setMessage("是否对网络进行设置?");
        //"是"设置网络
        builder.setPositiveButton("是", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                try {
                    Intent intent;
                    // Newer API levels use the public wireless settings action; older ones address
                    // the settings component by package and class name.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)context).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    // A failed launch is only printed; no retry or further callback follows.
                    e.printStackTrace();
                }
            }
        });
        //"否"退出程序
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.cancel();
                ((Activity)context).finish();// 退出程序
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show(); // 显示对话框
    }

    // 检测更新
    public void doApkUpdate(final Context context,final ValueCallback<Integer> callback)
    {
        // Three outcomes: offline shows the settings dialog and returns without calling callback;
        // update handling on passes AutoUpdateAPK's result to callback; otherwise callback gets 1
        // at once. Example: IsHandleUpdateAPK absent defaults to "0", so callback(1) runs and
        // checkApkUpdate continues into initEngine.
        if(isOpenNetwork(context))
        {
            // Any value other than "0", for example "1", turns update handling on.
            if(!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0")))
            {
                Log.e("0","==============Java流程 check Apk Update");
                // Demo中apk升级框，根据需求可自行修改
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer result) {
                        Log.e("",">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(result);
                    }});
            }
            else
            {
                Log.e("0","==============Java流程 check Apk Update 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        }
        else
        {
            // No callback fires here; the flow resumes in onActivityResult with AR_CHECK_UPDATE,
            // which reruns checkApkUpdate.
            settingNetwork(context,AR_CHECK_UPDATE);
        }
    }

    private void afterPermission() {
        // Set first because the static bridge methods and the notifiers below read the activity
        // through it.
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        checkApkUpdate(this);

        Platform.getInstance().setIsLandScape(false);
        // Notifiers are registered before Sdk init and onCreate are called, so every SDK result
        // path already has a handler.
        initQkNotifiers();
        Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
        Sdk.getInstance().onCreate(this);
    }

    public void checkApkUpdate(Context context){
        //读取配置文件
        InputStream inputstream = getClass().getResourceAsStream("/assets/config.ini");
        // config.ini is read again on each call, so a rerun after the settings screen reloads it
        // before the network check.
        config.GetInstance().init(inputstream);
        //检查APK版本升级
        doApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer result) {
                // 1 starts the engine; any other result finishes the activity.
                if(result==1) {
                    //初始化引擎
                    initEngine();
                }
                else
                    finish();
            }
        });
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only AR_CHECK_UPDATE reruns the update check; every result, that one included, is still
        // passed on to the SDK.
        if(requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    public static String mainJsOk() {
        // Dismisses the splash and returns the channel type behind a "quick:" prefix; for example
        // channel type 5 gives "quick:5".
        mSplashDialog.dismissSplash();
        int channelType = Extend.getInstance().getChannelType();
        Log.i(TAG, "mainJsOk: platform="+channelType);
        return "quick:" + channelType;
    }

    public static void login(String param) {
        ((MainActivity)JSBridge.mMainActivity).mH.post(new Runnable() {
            @Override
            public void run() {

                User.getInstance().login(JSBridge.mMainActivity);
            }
        });
    }

    public void logout(){
        // The result returns through the LogoutNotifier, which only logs it.
        User.getInstance().logout(this);
    }

    public static void setUserInfo(JSONObject args){
        // Stores the raw role JSON under key user in the private data preferences so pay can
        // rebuild the role later, then reports the role to the SDK; newUser counts as false when
        // absent. apply writes to disk in the background, but the in-memory preferences already
        // hold the value for a following pay.
        GameRoleInfo gameRole = optRoleByJson(args);
        SharedPreferences sharedPreferences= JSBridge.mMainActivity.getSharedPreferences("data",
                Context.MODE_PRIVATE); //私有数据
        SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
        editor.putString("user",args.toString());
        editor.apply();
        User.getInstance().setGameRoleInfo(JSBridge.mMainActivity,gameRole, args.optBoolean("newUser"));
    }

    public static void pay(JSONObject args){
        // Runs on a pool thread because the order request blocks. Only code 0 opens SDK payment; a
        // non-zero code shows a toast. Any exception, such as a non-numeric price or a missing
        // code, is printed and nothing is reported back.
        ThreadUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences sharedPreferences= JSBridge.mMainActivity.getSharedPreferences("data",
                            Context.MODE_PRIVATE); //私有数据
                    // Falls back to an empty object when setUserInfo was never called, so every
                    // role field becomes an empty string.
                    String userStr = sharedPreferences.getString("user", "{}");
                    JSONObject userJson = new JSONObject(userStr);
                    GameRoleInfo gameRole = optRoleByJson(userJson);
                    String price = args.optString("price");
                    // price must be an integer string: "6" gives total 6, while "6.00" throws
                    // NumberFormatException and ends pay in the catch.
                    int total = Integer.parseInt(price);
                    String id = args.optString("id");
                    // cnt defaults to "1" and is parsed with parseInt later, so it must also be an
                    // integer string.
                    String count = args.optString("cnt", "1");
                    String sid = userJson.optString("sid");
                    // Keeps only the text after the last dash; for example "server-3" becomes "3",
                    // while "12" contains no "server" and stays as is.
                    if (sid.contains("server")) {
                        String arr[] = sid.split("-");
                        sid = arr[arr.length-1];
                    }
                    String ret = httpInterface.sendPostPay(quick_url_pay, userJson.optString("openId"), price, userJson.optString("uid"), id, count, sid);
                    JSONObject retJson = new JSONObject(ret);
                    int code = retJson.getInt("code");
                    if (code == 0) {
                        // getString throws when orderid is absent, which also ends in the catch.
                        String cpOrderID = retJson.getString("orderid");
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setCpOrderID(cpOrderID);
                        orderInfo.setGoodsName(args.optString("name"));
                        orderInfo.setCount(Integer.parseInt(count));
                        orderInfo.setAmount(total);
                        orderInfo.setGoodsID(id);
                        orderInfo.setExtrasParams(args.optString("extra"));
                        Payment.getInstance().pay(JSBridge.mMainActivity, orderInfo, gameRole);
                    } else {
                        // Toasts must be shown on the UI thread, hence the hop; code is never
                        // reassigned, so the inner Runnable can capture it.
                        JSBridge.mMainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JSBridge.mMainActivity, "请求订单失败iCode=" + code, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private static GameRoleInfo optRoleByJson(JSONObject args){
        // Copies role JSON keys into GameRoleInfo with optString, so a missing key gives an empty
        // string rather than an exception. Power, profession id, profession name and friend list
        // are fixed values, not read from args.
        GameRoleInfo gameRole = new GameRoleInfo();
        gameRole.setServerID(args.optString("sid"));                                  //游戏服务器id，必要参数
        gameRole.setServerName(args.optString("sname"));                              //游戏服务器名称，必要参数
        gameRole.setGameRoleName(args.optString("nickname"));                         //游戏角色名称，必要参数
        gameRole.setGameRoleID(args.optString("uid"));                                //游戏角色id，必要参数
        gameRole.setGameUserLevel(args.optString("lvGas"));                             //游戏角色等级，必要参数
        gameRole.setVipLevel(args.optString("vip"));                                  //vip等级,必要参数
        gameRole.setGameBalance(args.optString("gold"));                              //游戏中虚拟货币余额,必要参数
        gameRole.setPartyName(args.optString("bangname"));                            //游戏公会,如果有公会的游戏必须上传
        gameRole.setRoleCreateTime(args.optString("createdAt"));                      //角色创建时间（10位，单位秒）,必要参数
        gameRole.setPartyId(args.optString("bangid"));                                //公会ID,如果有公会的游戏必须上传
        gameRole.setGameRoleGender(args.optString("sex"));                            //性别，游戏角色的性别
        gameRole.setGameRolePower("38");                       //游戏角色战力，即游戏内玩家战斗力，必要参数
        // Reads uid again, the same key used for the role id.
        gameRole.setPartyRoleId(args.optString("uid"));                            //帮派角色ID，即玩家在帮派中的角色ID，必要参数
        gameRole.setPartyRoleName(args.optString("post"));                          //帮派角色名，即玩家在帮派中的角色名，如果有公会的游戏必须上传
        gameRole.setProfessionId("38");                         //职业Id，必须参数
        gameRole.setProfession("法师");                           //职业名称，必须参数
        gameRole.setFriendlist("无");                              //游戏好友关系列表，必须参数,如果没有，设置成"无"(重要：格式举例：“{"friendlist": [{"gameRoleID":"11","gameRoleNickName":"test1"},{"gameRoleID":"12","gameRoleNickName":"test2"}]}）
        return gameRole;
    }
    /**
     * 退出游戏：渠道提供退出框时直接调用渠道退出，否则先弹出确认框。
     */
    public void exit() {
        Log.i(TAG, "exit: "+Platform.getInstance().isShowExitDialog());
        // Cancel does nothing, leaving the game running; in both branches the activity is finished
        // by the ExitNotifier, not here.
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(this);
        } else {
            new AlertDialog.Builder(MainActivity.this).setTitle("提示")
                    .setMessage("确定需要退出游戏吗?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(MainActivity.this);
                        }
                    }).show();
        }
    }

    /**
     * 设置渠道回调
     */
    private void initQkNotifiers() {
        // 游戏初始化结果回调
        Platform.getInstance().setInitNotifier(new InitNotifier() {

            @Override
            public void onSuccess() {
                // Init success and failure are only logged; neither blocks startup.
                Log.i(TAG, "初始化成功");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.i(TAG, "初始化失败");
            }
        });

        // 游戏登陆结果回调
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            // 登录成功后向游戏服务器校验账号，校验通过则回调到JS
            @Override
            public void onSuccess(final UserInfo userInfo) {
                // A null userInfo is ignored, so no login callback reaches the script in that
                // case.
                if (userInfo != null) {
                    Log.i(TAG, "登陆成功\n\r" +
                            "UserID:  " + userInfo.getUID() + "\n\r" +
                            "UserName:  " + userInfo.getUserName());
                    // Server verification runs on a pool thread because sendPost blocks.
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String uid = userInfo.getUID();
                                String token = userInfo.getToken();
                                // 打印：访问开始
                                Log.i(TAG, "开始请求游戏页面，检验账号。");
                                String response = httpInterface.sendPost(quick_url_login, uid, token);
                                // 验证结束，打印：访问结束
                                Log.i(TAG, "结束请求游戏页面，检验账号。");
                                JSONObject users = new JSONObject(response);
                                // The reply must hold status and errmsg; a missing key throws and
                                // the catch below reports code -2.
                                boolean result = users.getBoolean("status");
                                String errmsg = users.getString("errmsg");
                                if (result)
                                {
                                    // 打印：调用方法开始
                                    Log.i(TAG, "结束请求游戏页面，调用lua，登录。");
                                    // The success payload carries code 0, openId set to the SDK
                                    // uid, and loginType 1.
                                    JSONObject ret = new JSONObject("{\"code\":0}");
                                    // 在该JO中增加openid
                                    ret.put("openId",uid);
                                    ret.put("loginType",1);
                                    ExportJavaFunction.CallBackToJS(MainActivity.class,"login",ret);
                                }
                                else
                                {
                                    // 打印：验证失败，不允许进入游戏
                                    Log.i(TAG, "结束请求游戏页面，调用lua，提示校验失败。");
                                    // A rejected check and any exception both send code -2, so the
                                    // script sees one failure value for either.
                                    ExportJavaFunction.CallBackToJS(MainActivity.class,"login",new JSONObject("{\"code\":-2}"));
                                }
                            }catch (Exception e){
                                Log.e(TAG, "pay error: "+e.toString());
                                try {
                                    ExportJavaFunction.CallBackToJS(MainActivity.class,"login",new JSONObject("{\"code\":-2}"));
                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }
                            }
                        }
                    };
                    ThreadUtil.getThreadPool().execute(runnable);
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(MainActivity.this, "取消登陆", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "取消登陆");
                try {
                    // Cancel sends -1, distinct from the -2 used for failures.
                    ExportJavaFunction.CallBackToJS(MainActivity.class,"login",new JSONObject("{\"code\":-1}"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                Toast.makeText(MainActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "登陆失败");
                try {
                    // SDK login failures reuse -2, matching a failed server check.
                    ExportJavaFunction.CallBackToJS(MainActivity.class,"login",new JSONObject("{\"code\":-2}"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // 游戏注销结果回调
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "注销成功");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.i(TAG, "注销失败");
            }
        });

        // 游戏切换账号结果回调
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                if (userInfo != null) {
                    Log.i(TAG, "切换账号成功\n\r" +
                            "UserID:  " + userInfo.getUID() + "\n\r" +
                            "UserName:  " + userInfo.getUserName());
                }

                class SwitchAccountCheckThread extends Thread {

                    private UserInfo userInfo;

                    public SwitchAccountCheckThread(UserInfo userInfo) {
                        this.userInfo = userInfo;
                    }

                    @Override
                    public void run() {
                        try {
                            userInfo.getUID();
                            userInfo.getToken();
                            JSONObject users = new JSONObject("");
                            boolean result = users.getBoolean("status");
                            String errmsg = users.getString("errmsg");
                            if (!result) {
                                Log.i(TAG, "run: switch account state=" + result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                new SwitchAccountCheckThread(userInfo).start();
            }

            @Override
            public void onFailed(String code, String msg) {
                // Switch failure and cancel only show a toast; nothing is sent to the script.
                Toast.makeText(MainActivity.this, "切换账号失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(MainActivity.this, "取消切换账号", Toast.LENGTH_SHORT).show();
            }
        });

        // 游戏支付结果回调
        Platform.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // Payment success and cancel are only logged; nothing is sent back to the script.
                Log.i(TAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.i(TAG, "支付取消，cpOrderID:" + cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                // Failure is both shown to the user and logged, with the order id and SDK message.
                Toast.makeText(MainActivity.this, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message, Toast.LENGTH_SHORT).show();
                Log.i(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
            }
        });

        // 游戏退出结果回调
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // The exit flow ends the activity here, once the SDK reports success.
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                // On failure the activity stays open and the code is shown.
                Toast.makeText(MainActivity.this, "退出失败" + code, Toast.LENGTH_SHORT).show();
            }
        });

    }
    protected void onPause() {
        super.onPause();
        // Engine pause is skipped until initEngine has run; the SDK is told in every case.
        if(isLoad)
            mPlugin.game_plugin_onPause();
        Sdk.getInstance().onPause(this);
    }

    protected void onResume() {
        super.onResume();
        // Resume mirrors onPause: the engine only after initEngine, the SDK always.
        if(isLoad) {
            mPlugin.game_plugin_onResume();
        }
        Sdk.getInstance().onResume(this);
    }

    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Engine teardown runs only when the engine was created; the SDK's onDestroy follows
        // either way.
        if(isLoad)
            mPlugin.game_plugin_onDestory();
        Sdk.getInstance().onDestroy(this);
    }

    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Forwards the new intent to the SDK without calling setIntent, so getIntent still returns
        // the intent that started the activity.
        Sdk.getInstance().onNewIntent(intent);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delegates unchanged, so the back key keeps the default Activity behaviour and does not
        // go through exit.
        return super.onKeyDown(keyCode, event);
    }
}
