/*
 * Replacement for a utility class of the iQiyi game plugin (com.iqiyigame.plugin.utils), which
 * cannot be had here: the members that the widgets call, doing their work for real.
 */
package com.iqiyigame.plugin.utils;

import android.content.Context;

public class CPResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    /**
     * The id of the named resource in the app's own package, or 0 when there is none.
     */
    private static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
