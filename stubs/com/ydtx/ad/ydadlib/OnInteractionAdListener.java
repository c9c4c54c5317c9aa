/*
 * Stand-in for the ydtx ad SDK (com.ydtx.ad.ydadlib), which cannot be had here: a plain stand-in
 * with only the members that the wrapper calls. No ad is fetched or shown.
 */
package com.ydtx.ad.ydadlib;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public interface OnInteractionAdListener {
    void onAdShow();

    void onAdClicked();

    void onAdDissmiss();

    void onAdFailed(String message, int code);

    void onError(int code, String message);

    void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
}
