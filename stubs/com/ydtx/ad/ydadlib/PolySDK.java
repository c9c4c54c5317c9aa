/*
 * Stand-in for the ydtx ad SDK (com.ydtx.ad.ydadlib), which cannot be had here: a plain stand-in
 * with only the members that the wrapper calls. No ad is fetched; every show answers its listener
 * on the main thread's next turn, as an SDK answers after its request, and a banner is one solid
 * placeholder view.
 */
package com.ydtx.ad.ydadlib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class PolySDK {
    private static final String TAG = "PolySDK";
    private static final PolySDK sInstance = new PolySDK();

    /**
     * Set only by a test's own call: every show then answers onError, as when no ad fills.
     */
    public static boolean sFailAllShows = false;

    private BannerParams mBannerParams;
    private IntersitialAdParams mIntersitialAdParams;
    private boolean mDebug;
    private View mBannerView;

    public static class BannerParams {
        public int expressViewWidth;
        public int expressViewHeight;
        public boolean isAutoShow;
        public boolean isAutoSlide;
    }

    public static class IntersitialAdParams {
        public int expressViewWidth;
        public int expressViewHeight;
    }

    public static PolySDK instance() {
        return sInstance;
    }

    public void setBannerParam(BannerParams params) {
        mBannerParams = params;
    }

    public void setIntersitialParam(IntersitialAdParams params) {
        mIntersitialAdParams = params;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void initSDK(Activity activity, String appId, boolean optionA, boolean optionB, OnInitListener listener) {
        Log.i(TAG, "initSDK " + appId);
        if (TextUtils.isEmpty(appId)) {
            listener.onFailure();
        } else {
            listener.onSuccess();
        }
    }

    public void loadAd(Activity activity) {
        Log.i(TAG, "loadAd");
    }

    /**
     * The whole number that the text holds, else 0.
     */
    public int getInterval(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isDisplayAd(String id) {
        return !TextUtils.isEmpty(id);
    }

    public void showSplashAd(Activity activity, String id) {
        Log.i(TAG, "show splash " + id);
    }

    public void showSplashAd(Activity activity, final String id, final OnSplashAdListener listener) {
        Log.i(TAG, "show splash " + id);
        answer(new Runnable() {
            @Override
            public void run() {
                if (fails(id)) {
                    listener.onError(-1, "no ad");
                    return;
                }
                listener.onAdShow(null, 0);
                listener.onAdTimeOver();
            }
        });
    }

    public void showBannerAd(final Activity activity, final ViewGroup container, final ViewGroup.LayoutParams lp, final String id, int refreshTime, final OnBannerAdListener listener) {
        Log.i(TAG, "show banner " + id);
        answer(new Runnable() {
            @Override
            public void run() {
                if (fails(id)) {
                    listener.onError(-1, "no ad");
                    return;
                }
                if (mBannerView != null && mBannerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
                mBannerView = new View(activity);
                mBannerView.setBackgroundColor(Color.rgb(63, 81, 181));
                container.addView(mBannerView, lp);
                listener.onAdLoaded();
                listener.onAdShow();
            }
        });
    }

    public void showIntersitialAd(Activity activity, String id) {
        Log.i(TAG, "show interstitial " + id);
    }

    public void showIntersitialAd(Activity activity, final String id, final OnInteractionAdListener listener) {
        Log.i(TAG, "show interstitial " + id);
        answer(new Runnable() {
            @Override
            public void run() {
                if (fails(id)) {
                    listener.onError(-1, "no ad");
                    return;
                }
                listener.onAdShow();
                listener.onAdDissmiss();
            }
        });
    }

    public void showFullscreenVideoAd(Activity activity, final String id, final OnFullScreenVideoAdListener listener) {
        Log.i(TAG, "show fullscreen " + id);
        answer(new Runnable() {
            @Override
            public void run() {
                if (fails(id)) {
                    listener.onError(-1, "no ad");
                    return;
                }
                listener.onFullScreenAdShow();
                listener.onFullScreenAdVideoComplete();
                listener.onFullScreenAdClose();
            }
        });
    }

    public void showRewardAd(Activity activity, final String id, final OnRewardVideoAdListener listener) {
        Log.i(TAG, "show rewarded " + id);
        answer(new Runnable() {
            @Override
            public void run() {
                if (fails(id)) {
                    listener.onVideoError();
                    return;
                }
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }

    private static boolean fails(String id) {
        return sFailAllShows || TextUtils.isEmpty(id);
    }

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
