/*
 * Stand-in for the ydtx ad SDK (com.ydtx.ad.ydadlib), which cannot be had here: a plain stand-in
 * with only the members that the wrapper calls. No ad is fetched or shown.
 */
package com.ydtx.ad.ydadlib;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public interface OnSplashAdListener {
    void onAdClicked(View view, int type);

    void onAdShow(View view, int type);

    void onAdSkip();

    void onAdTimeOver();

    void onTimeout();

    void onError(int code, String message);

    void onSplashAdLoad(TTSplashAd ad);
}
