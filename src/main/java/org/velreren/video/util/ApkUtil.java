package org.velreren.video.util;

import android.content.Context;

public class ApkUtil {

    /**
     * The app's version name, or "" when it cannot be read.
     */
    public static String getApkVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }
}
