/*
 * Stand-in for the 233 ad SDK (com.meta.android.mpg.cm), which cannot be had here: a plain
 * stand-in with only the members that the wrapper calls. No video is fetched or played.
 */
package com.meta.android.mpg.cm.api;

public interface VideoAdCallback {
    void onVideoShow();

    void onVideoShowFail(String error);

    void onVideoShowSkip();

    void onVideoReward();

    void onVideoClick();

    void onVideoClose(boolean isCompleteShow);
}
