/*
 * Static facade the game calls into: ad requests and activity lifecycle events are logged and
 * forwarded to SDKHelper, and lifecycle events also go to QkHelper when SDKWrapperConfig enables
 * it. Banner show, display and hide are posted to the current activity's UI thread. SDKHelper's
 * receiver is registered in onCreate and unregistered in onDestroy, so those two calls must be
 * paired.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.ydtx.ad.ydadlib.PolySDK;

public class SDKWrapper {
    private static final int VERSION = 201214001;

    public static void initApp() {
        // Touches the config singleton first so that it is created before SDKHelper.initApp runs.
        SDKWrapperConfig.getInstance();
        SDKHelper.initApp();
    }

    public static void initSDK() {
        SDKHelper.initSDK();
    }

    /**
     * Splash, interstitial, fullscreen and rewarded requests run on the calling thread, unlike the
     * banner methods.
     */
    public static void showSplashAd() {
        LogUtils.d("showSplashAd");
        SDKHelper.showSplashAd();
    }

    public static void showBannerAd() {
        LogUtils.d("showBannerAd");
        // The current activity is used only for runOnUiThread; the banner call itself runs later
        // on the main thread, after this method returns.
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Public showBannerAd maps to the interval variant, not to displayBannerAd.
                SDKHelper.showBannerAdInterval();
            }
        });
    }

    public static void displayBannerAd() {
        LogUtils.d("displayBannerAd");
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKHelper.displayBannerAd();
            }
        });
    }

    public static void hideBannerAd() {
        LogUtils.d("hideBannerAd");
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKHelper.hideBannerAd();
            }
        });
    }

    public static void showInterstitialAd() {
        LogUtils.d("showInterstitialAd");
        SDKHelper.showInterstitialAd();
    }

    public static void showFullscreenAd() {
        LogUtils.d("showFullscreenAd");
        SDKHelper.showFullscreenAd();
    }

    public static void showRewardedAd() {
        LogUtils.d("showRewardedAd");
        SDKHelper.showRewardedAd();
    }

    /**
     * The listener is handed to SDKHelper unchanged, and which of its callbacks fire depends on
     * that helper.
     */
    public static void showRewardedAd(final SDKWrapper.OnRewardedVideoListener listener) {
        LogUtils.d("showRewardedAd");
        SDKHelper.showRewardedAd(listener);
    }

    /**
     * Answers from PolySDK's display decision for the configured banner id.
     */
    public static boolean isShowBanner() {
        SDKWrapperConfig sdkWrapperConfig = SDKWrapperConfig.getInstance();
        String bannerId = sdkWrapperConfig.getBannerId();
        return PolySDK.instance().isDisplayAd(bannerId);
    }

    public static int getPopBoxTime() {
        SDKWrapperConfig sdkWrapperConfig = SDKWrapperConfig.getInstance();
        return sdkWrapperConfig.getPopBoxTime();
    }
    /**
     * The config is re-read in each lifecycle callback, so isUseQuick is checked every time rather
     * than cached here.
     */
    public static void onCreate() {
        SDKWrapperConfig sdkWrapperConfig = SDKWrapperConfig.getInstance();
        if (sdkWrapperConfig.isUseQuick()) {
            QkHelper.onCreate();
        }
        SDKHelper.registerReceiver();
    }

    public static void onStart() {
        SDKWrapperConfig sdkWrapperConfig = SDKWrapperConfig.getInstance();
        if (sdkWrapperConfig.isUseQuick()) {
            QkHelper.onStart();
        }
    }

    public static void onRestart() {
        SDKWrapperConfig sdkWrapperConfig = SDKWrapperConfig.getInstance();
        if (sdkWrapperConfig.isUseQuick()) {
            QkHelper.onRestart();
        }
    }

    /**
     * QkHelper is notified before SDKHelper, both here and in onPause.
     */
    public static void onResume() {
        SDKWrapperConfig sdkWrapperConfig = SDKWrapperConfig.getInstance();
        if (sdkWrapperConfig.isUseQuick()) {
            QkHelper.onResume();
        }
        SDKHelper.onResume();
    }

    public static void onNewIntent(Intent intent) {
        SDKWrapperConfig sdkWrapperConfig = SDKWrapperConfig.getInstance();
        if (sdkWrapperConfig.isUseQuick()) {
            QkHelper.onNewIntent(intent);
        }
    }

    public static void onPause() {
        SDKWrapperConfig sdkWrapperConfig = SDKWrapperConfig.getInstance();
        if (sdkWrapperConfig.isUseQuick()) {
            QkHelper.onPause();
        }
        SDKHelper.onPause();
    }

    public static void onStop() {
        SDKWrapperConfig sdkWrapperConfig = SDKWrapperConfig.getInstance();
        if (sdkWrapperConfig.isUseQuick()) {
            QkHelper.onStop();
        }
    }

    public static void onDestroy() {
        SDKWrapperConfig sdkWrapperConfig = SDKWrapperConfig.getInstance();
        if (sdkWrapperConfig.isUseQuick()) {
            QkHelper.onDestroy();
        }
        SDKHelper.unregisterReceiver();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKWrapperConfig sdkWrapperConfig = SDKWrapperConfig.getInstance();
        if (sdkWrapperConfig.isUseQuick()) {
            QkHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Unlike the other callbacks, key events skip the isUseQuick check and go only to SDKHelper.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return SDKHelper.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Runs on the caller's thread, unlike showBannerAd, which posts the same call to the UI
     * thread.
     */
    public static void showBannerAdInterval() {
        SDKHelper.showBannerAdInterval();
    }

    /**
     * Callbacks for a single rewarded video request passed to showRewardedAd(listener).
     */
    public interface OnRewardedVideoListener {
        void onVideoComplete();

        void onAdShow();
        void onAdClose();
        void onSkippedVideo();
        void onAdVideoClick();
        void onVideoError();
    }
}
