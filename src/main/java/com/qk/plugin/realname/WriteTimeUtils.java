/*
 * Keeps a per-path count of online seconds and enforces the configured loginLimit. Each writeTime
 * call adds 60 to the stored count, saves it, and posts a message that calls writeTime again after
 * 60 seconds, so a single call starts a repeating chain tied to the last activity and path. The
 * count comes from a file when read permission is granted, with SharedPreferences as fallback.
 * Reaching the limit shows the dialog and ends the chain.
 */
package com.qk.plugin.realname;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.xaxxuc.Sdk;
import com.xaxxuc.apiadapter.undefined.check.AlertDialog;
import com.xaxxuc.apiadapter.undefined.check.LimitAlertDialogLayout;
import com.xaxxuc.utility.AppConfig;
import com.xaxxuc.utility.FileUtils;

import java.text.SimpleDateFormat;

public class WriteTimeUtils {
    private final String TAG = "Plugin.WriteTimeUtils";
    private static WriteTimeUtils instance = null;
    private String oltFlag = "olTime";
    private String oltFileName = "qk.olt.txt";
    /**
     * Last count read or computed, in seconds, kept as a decimal string.
     */
    private String olt = "0";
    private Activity activity;
    // 记录登录时间的参数
    private boolean isStop = false;
    /**
     * The preferences are opened only once, from the first activity passed to writeTime.
     */
    private boolean isSettingsLoaded = false;
    public String mPath = "";
    private final String SHARED_OLT_DIR = "shared_olt";   //shared文件名
    private final String SHARED_OLT_KEY = "olTime";   //shared字段名

    /**
     * Maps each path to its count; the path string itself is the key.
     */
    public SharedPreferences settings;

    private final int HANDLER_MESSAGE_CONTINUE = 0x01;
    private final int HANDLER_MESSAGE_STOP = 0x00;
    private final int HANDLER_MESSAGE_SHOW = 0x02;
    /**
     * Created without a Looper, so it posts to the looper of the thread that first builds the
     * singleton.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            //处理消息
            switch (msg.what) {
                case HANDLER_MESSAGE_CONTINUE:
                    // Re-enters writeTime with the activity and path saved by the previous call.
                    writeTime(activity, mPath);
                    break;
                case HANDLER_MESSAGE_STOP:

                    //停止
                    isStop = true;
                    break;
                // Posted 60 seconds after the limit dialog; no continue tick was queued on that
                // path, so this flag only blocks later writeTime calls until startWriteTime clears
                // it.
                case HANDLER_MESSAGE_SHOW:

                    //停止
                    isStop = true;
                    break;
            }
        }
    };

    /**
     * Lazily creates the single shared instance, so RealNamePlugin and LogoutPlugin act on the
     * same counter and handler.
     */
    public static WriteTimeUtils getInstance() {
        if (instance == null) {
            synchronized (WriteTimeUtils.class) {
                if (instance == null) {
                    instance = new WriteTimeUtils();
                }
            }
        }
        return instance;
    }

    public void writeTime(Activity activity, String path) {
        this.mPath = path;
        this.activity = activity;
        if (!isSettingsLoaded) {
            settings = activity.getSharedPreferences(SHARED_OLT_DIR,
                    Context.MODE_PRIVATE);
            isSettingsLoaded = true;
        }
        //定时写入
        if (!isStop) {
            // 有权限，调用SDCard相关方法
            if (ContextCompat.checkSelfPermission(Sdk.getInstance().getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//读权限已开启
                // Read permission is checked on the SDK's activity, not the one passed in; when
                // granted, the file value is consulted first.
                olt = FileUtils.getInstance().getFlagFromInternal(path, oltFileName, oltFlag);
                Log.d(TAG, "writeTime olt from file :" + olt);

                // An empty or zero file value falls back to the preferences, while a nonzero file
                // value is used as is and the preferences are not read.
                if ("".equals(olt) || "0".equals(olt)) {
                    olt = settings.getString(path, "");
                    if (TextUtils.isEmpty(olt)) {
                        // With no count in either store, both start at 0 and the first increment
                        // happens on the next tick.
                        FileUtils.getInstance().saveFlag2Internal(path, oltFileName, oltFlag, "0");
                        SharedPreferences.Editor editor = settings.edit();

                        editor.putString(path, "0");
                        editor.commit();

                        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_CONTINUE, 60000);
                    } else {
                        Log.d(TAG, "writeTime olt from shared 1:" + olt);

                        // Worked case: a stored 3540 with loginLimit 3600 becomes 3600, which
                        // meets the limit, so the dialog shows and the new value is not saved; a
                        // non-numeric count or limit throws, and only a call that came from
                        // callPlugin catches it.
                        olt = "" + (Integer.valueOf(olt) + 60);
                        if (Integer.valueOf(olt) >= Integer.valueOf(AppConfig.getInstance().getConfigValue("loginLimit"))) {
                            showDialog(activity);
                            // SHOW is posted instead of CONTINUE, so the chain ends here.
                            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SHOW, 60000);
                        } else {
                            FileUtils.getInstance().saveFlag2Internal(path, oltFileName, oltFlag, olt);
                            SharedPreferences.Editor editor = settings.edit();

                            editor.putString(path, olt);
                            editor.commit();
                            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_CONTINUE, 60000);
                        }
                    }
                } else {
                    // Same increment and limit check as above, applied to the file value.
                    olt = "" + (Integer.valueOf(olt) + 60);
                    if (Integer.valueOf(olt) >= Integer.valueOf(AppConfig.getInstance().getConfigValue("loginLimit"))) {
                        showDialog(activity);
                        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SHOW, 60000);
                    } else {
                        FileUtils.getInstance().saveFlag2Internal(path, oltFileName, oltFlag, olt);
                        SharedPreferences.Editor editor = settings.edit();

                        editor.putString(path, olt);
                        editor.commit();
                        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_CONTINUE, 60000);
                    }
                }
            } else {
                // Without read permission only the preferences are used and the file is never
                // touched.
                olt = settings.getString(path, "");
                Log.d(TAG, "writeTime olt from share 2:" + olt);

                if (TextUtils.isEmpty(olt)) {
                    SharedPreferences.Editor editor = settings.edit();

                    editor.putString(path, "0");
                    editor.commit();

                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_CONTINUE, 60000);
                } else {
                    Log.d(TAG, "writeTime olt from shared :" + olt);

                    olt = "" + (Integer.valueOf(olt) + 60);
                    if (Integer.valueOf(olt) >= Integer.valueOf(AppConfig.getInstance().getConfigValue("loginLimit"))) {
                        showDialog(activity);
                        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SHOW, 60000);
                    } else {
                        SharedPreferences.Editor editor = settings.edit();

                        editor.putString(path, olt);
                        editor.commit();
                        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_CONTINUE, 60000);
                    }
                }
            }
        }
    }

    public void stopWriteTime() {
        Log.d(TAG, "stopWriteTime");
        // A continue tick already queued still runs, but writeTime returns at once because the
        // flag is set.
        isStop = true;
    }

    /**
     * Clears the flag and drops a tick still queued from an earlier chain. The caller must call
     * writeTime to schedule ticks again.
     */
    public void startWriteTime() {
        Log.d(TAG, "stopWriteTime");
        isStop = false;
        // Only continue ticks are removed; a queued SHOW message can still set the flag again
        // after this.
        mHandler.removeMessages(HANDLER_MESSAGE_CONTINUE);
    }

    public void showDialog(final Activity activity) {
        Log.d(TAG, "showDialog");
        // The layout is built on the SDK's activity and filled with the loginTips config text; the
        // overridden onDismiss finishes the passed activity and ends the process with
        // System.exit(0).
        final LimitAlertDialogLayout limitAlertDialogLayout = new LimitAlertDialogLayout(Sdk.getInstance().getActivity());
        limitAlertDialogLayout.setContent(AppConfig.getInstance().getConfigValue("loginTips"));
        AlertDialog warnAlertDialog = new AlertDialog(limitAlertDialogLayout) {
            @Override
            public void onDismiss() {
                Log.d(TAG, "showDialog  dialog dismiss");
                activity.finish();
                System.exit(0);
            }
        };
        warnAlertDialog.setCancelable(false);
        warnAlertDialog.show();
    }

    public static String getStringDate() {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
        return dateformat.format(Long.valueOf(AppConfig.getInstance().getConfigValue("timestamp")) * 1000L);
    }

}
