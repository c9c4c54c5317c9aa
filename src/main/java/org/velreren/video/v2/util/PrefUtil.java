package org.velreren.video.v2.util;

import android.content.Context;

public class PrefUtil {

    /**
     * The value kept under key in the named preference file, or "" when there is none.
     */
    public static String getV1SpValue(Context context, String spName, String key) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putV1SpValue(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
