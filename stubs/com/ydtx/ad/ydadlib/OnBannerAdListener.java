/*
 * Stand-in for the ydtx ad SDK (com.ydtx.ad.ydadlib), which cannot be had here: a plain stand-in
 * with only the members that the wrapper calls. No ad is fetched or shown.
 */
package com.ydtx.ad.ydadlib;

public interface OnBannerAdListener {
    void onError(int code, String message);

    void onAdLoaded();

    void onAdShow();

    void onAdClicked();

    void onAdDissmiss();
}
