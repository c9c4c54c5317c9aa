/*
 * Stand-in for the AppLog analytics SDK (com.bytedance.applog), which cannot be had here: a plain
 * stand-in with only the members that the wrapper calls. Nothing is reported.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";
    private static boolean sEnableLog;
    private static InitConfig sConfig;

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        Log.i(TAG, "init " + config + " log:" + sEnableLog);
    }
}
