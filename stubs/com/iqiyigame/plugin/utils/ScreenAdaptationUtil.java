/*
 * Replacement for a utility class of the iQiyi game plugin (com.iqiyigame.plugin.utils), which
 * cannot be had here: the members that the widgets call, doing their work for real.
 */
package com.iqiyigame.plugin.utils;

import android.content.Context;

public class ScreenAdaptationUtil {

    /**
     * OPPO declares its notch screens through this system feature.
     */
    public static boolean hasNotchInOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
