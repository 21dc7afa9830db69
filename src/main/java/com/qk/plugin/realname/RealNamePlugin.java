/*
 * Handles an extend-function call for the real-name check and acts only when the function code is
 * 10086. Then, if the user's age field is "0" and checkLoginTime is "1" in config, it runs
 * checkReal on a background thread and starts play-time limiting. Limiting either starts the
 * per-minute counter in WriteTimeUtils or, if checkLoginArea is on and the hour of the config
 * timestamp falls outside 9 to 21, shows the exit dialog at once. Any exception is logged and
 * swallowed.
 */
package com.qk.plugin.realname;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.xaxxuc.entity.UserInfo;
import com.xaxxuc.net.Connect;
import com.xaxxuc.plugin.IPlugin;
import com.xaxxuc.utility.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;

public class RealNamePlugin implements IPlugin {
    private final String TAG = "Plugin.RealName";
    private Activity activity;
    private int funcType;
    private Object[] userInfoObject;
    private UserInfo userInfo;
    private static String cacheDirPath = "";

    @Override
    public void callPlugin(Object... objects) {
        // Activity activity, int funcType, Object userInfo
        try {
            // Expected arguments are an Activity, an Integer function code, and an Object[] whose
            // first element is the UserInfo; any other layout throws and is logged by the catch
            // below.
            activity = (Activity) objects[0];
            funcType = (Integer) objects[1];
            Log.d(TAG, "call RealNamePlugin funcType: " + funcType);
            userInfoObject = (Object[]) objects[2];
            userInfo = (UserInfo) userInfoObject[0];
            if (funcType == 10086) {
                String uid = userInfo.getUID();
                Log.d(TAG, "call RealNamePlugin uid:" + uid +
                        "   limitTime:" + AppConfig.getInstance().getConfigValue("loginLimit"));
                //初始化路径
                cacheDirPath = Environment.getExternalStorageDirectory() + File.separator + "UcQkDir/" +
                        getStringDate() + "/" + AppConfig.getInstance().getConfigValue("product_code") +
                        "/" + AppConfig.getInstance().getConfigValue("channel_type") +
                        "/" + uid;
                // Built here but started only when the limit conditions below hold.
                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Connect.getInstance().checkReal(activity, userInfo, "realName");
                        } catch (Exception ex) {
                            Log.e(TAG, "callPlugin checkReal ex: " + ex.toString());
                            ex.printStackTrace();
                        }
                    }
                });

                if(userInfo.getAge().equals("0") && AppConfig.getInstance().getConfigValue("checkLoginTime").equals("1")){
                    thread.start();
                    //判断是否开启了限时
                    if (AppConfig.getInstance().getConfigValue("checkLoginArea").equals("1")) {
                        //22点 ~ 8点不能玩游戏

                        SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss");
                        // The config timestamp is in seconds, so it is scaled to milliseconds and
                        // formatted in the device's default time zone.
                        String dateStr = dateformat.format(Long.valueOf(AppConfig.getInstance().getConfigValue("timestamp")) * 1000L);
                        Log.d(TAG, "callPlugin timestamp: " + dateStr);

                        int hour = Integer.valueOf(dateStr.split(":")[0]);
                        Log.d(TAG, "callPlugin timestamp: " + hour);

                        // Only hours 9 through 21 pass: a clock time of 08:30 gives hour 8, which
                        // fails hour > 8, so the dialog is shown.
                        if (hour < 22 && hour > 8) {   //说明时间在这个区域内
                            // startWriteTime must come first so that the stop flag is cleared
                            // before writeTime checks it.
                            WriteTimeUtils.getInstance().startWriteTime();
                            WriteTimeUtils.getInstance().writeTime(activity,cacheDirPath);

                        } else {
                            WriteTimeUtils.getInstance().showDialog(activity);
                        }
                    } else {
                        WriteTimeUtils.getInstance().startWriteTime();
                        WriteTimeUtils.getInstance().writeTime(activity,cacheDirPath);

                    }
                }

            }

        } catch (Exception ex) {
            Log.w(TAG, "get RealNamePlugin error:" + ex.getMessage(), ex);
        }
    }

    /**
     * Gives the yyyyMMdd day of the config timestamp, so cacheDirPath, and with it the counter's
     * key, changes each day.
     */
    public static String getStringDate() {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
        return dateformat.format(Long.valueOf(AppConfig.getInstance().getConfigValue("timestamp")) * 1000L);
    }

}
