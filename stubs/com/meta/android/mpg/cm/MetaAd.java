/*
 * Stand-in for the 233 ad SDK (com.meta.android.mpg.cm), which cannot be had here: a plain
 * stand-in with only the members that the wrapper calls. No video is fetched or played.
 */
package com.meta.android.mpg.cm;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.meta.android.mpg.cm.api.InitCallback;
import com.meta.android.mpg.cm.api.VideoAdCallback;

public class MetaAd {
    private static final String TAG = "MetaAd";

    /**
     * Answers "success" for a non-empty key, else "verification failed".
     */
    public static void init(Application application, String key, InitCallback callback) {
        Log.i(TAG, "init " + key);
        callback.onInitialized(TextUtils.isEmpty(key) ? "verification failed" : "success");
    }

    /**
     * Answers at once as a video watched to its end.
     */
    public static void showVideoAd(Activity activity, int id, VideoAdCallback callback) {
        Log.i(TAG, "show video " + id);
        callback.onVideoShow();
        callback.onVideoReward();
        callback.onVideoClose(true);
    }
}
