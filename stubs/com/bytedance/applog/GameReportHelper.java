/*
 * Stand-in for the AppLog analytics SDK (com.bytedance.applog), which cannot be had here: a plain
 * stand-in with only the members that the wrapper calls. Nothing is reported.
 */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {
    private static final String TAG = "GameReportHelper";

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i(TAG, "register method:" + method + " success:" + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean isSuccess, int amount) {
        Log.i(TAG, "purchase type:" + type + " name:" + name + " id:" + id + " num:" + num + " channel:" + channel
                + " currency:" + currency + " success:" + isSuccess + " amount:" + amount);
    }
}
