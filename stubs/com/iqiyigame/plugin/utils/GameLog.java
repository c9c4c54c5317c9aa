/*
 * Replacement for a utility class of the iQiyi game plugin (com.iqiyigame.plugin.utils), which
 * cannot be had here: the members that the widgets call, doing their work for real.
 */
package com.iqiyigame.plugin.utils;

import android.util.Log;

public class GameLog {
    private static final String TAG = "IqiyiGame";

    public static void log_e(String msg) {
        Log.e(TAG, msg);
    }

    public static void log_d(String msg) {
        Log.d(TAG, msg);
    }
}
