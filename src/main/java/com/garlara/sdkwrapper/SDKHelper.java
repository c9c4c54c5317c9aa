/*
 * Connects a Unity game to several ad and analytics libraries on Android, with PolySDK as the main
 * ad path. initApp creates the main-thread Handler and starts optional helpers; initSDK then
 * starts TalkingData and PolySDK. Once PolySDK reports success, it shows the startup splash and
 * starts up to three self-rescheduling auto-show loops (fullscreen, interstitial, splash) on that
 * Handler. Static flags record whether the app is paused and whether a rewarded, fullscreen,
 * interstitial or auto splash ad is on screen, and the loops postpone or skip their ad while any
 * flag is set. Ad events reach Unity through UnityHelper.unitySendMessage, carrying the ad
 * position id, and initApp must run before PolySDK init succeeds because the loops post to
 * sHandler.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.ydtx.ad.ydadlib.OnBannerAdListener;
import com.ydtx.ad.ydadlib.OnFullScreenVideoAdListener;
import com.ydtx.ad.ydadlib.OnInitListener;
import com.ydtx.ad.ydadlib.OnInteractionAdListener;
import com.ydtx.ad.ydadlib.OnRewardVideoAdListener;
import com.ydtx.ad.ydadlib.OnSplashAdListener;
import com.ydtx.ad.ydadlib.PolySDK;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SDKHelper {

    /**
     * The single no-network dialog, built on first need and shown again on later disconnects; it
     * stays bound to the activity that was current when it was built.
     */
    private static AlertDialog sDialog = null;
    /**
     * Set by onPause and cleared by onResume; the banner timer task and every auto-show runnable
     * read it and skip showing while it is true.
     */
    private static boolean sAppPause = false;

    /**
     * One shared receiver instance, so unregisterReceiver removes exactly the object that
     * registerReceiver added.
     */
    private static NetworkStateChangeReceiver sNetworkReceiver = new NetworkStateChangeReceiver();
    /**
     * Container for banner views, created on the first showBannerAd and kept for the process;
     * displayBannerAd, hideBannerAd and removeBanner do nothing while it is null.
     */
    private static FrameLayout sFrameLayout = null;

    /**
     * Main-looper Handler created in initApp; all auto-show delays are posted to it, so their
     * runnables run on the UI thread.
     */
    private static Handler sHandler = null;
    /**
     * One Timer reused across showBannerAdInterval calls; the current task is kept in sTimerTask
     * so that a new call can cancel the previous schedule.
     */
    private static Timer sTimer = null;
    private static TimerTask sTimerTask = null;

    /**
     * Retries left for the startup splash in showSplash. With 3, the splash is requested at most
     * four times: the first request plus three retries.
     */
    private static int sSplashRetry = 3;

    /**
     * These flags mark an ad as on screen or being requested. The auto-show runnables test all
     * four, so their own ads do not start over another ad shown through these paths.
     */
    private static boolean sRewardVideoShown = false;
    private static boolean sFullscreenShown = false;
    private static boolean sInterstitialShown = false;
    private static boolean sSplashAdShown = false;

    /**
     * Handles only connectivity broadcasts and asks NetworkUtil for the current type. Only the
     * no-network result opens the exit dialog, and a later reconnect does not close it.
     */
    static class NetworkStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkType networkType = NetworkUtil.getNetworkType(context);
                if (networkType == NetworkType.NETWORK_NO) {
                    showOpenNetworkDlg();
                }
            }
        }
    }

    /**
     * Builds sHandler on the application's main looper so posted callbacks run on the UI thread,
     * then starts each optional helper that SDKWrapperConfig enables.
     */
    public static void initApp() {
        Application application = WrapperApplicationManager.getInstance().getApplication();
        sHandler = new Handler(application.getMainLooper());

        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if(config.isUseIqy())
            IqySDKHelper.initApp();

        if(config.isUse233()){
            LogUtils.i("init 233 sdk");
            MetaAdHelper.init();
        }
    }

    /**
     * Initialises in a fixed order: TalkingData first, then the optional Quick helper, then
     * PolySDK through initCWSDK, then AppLog. PolySDK defers its splash and auto-show setup to its
     * own success callback, so this method returns before any ad appears.
     */
    public static void initSDK() {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();

        initTalkingData(config.getTdKey(), config.getTdChannel());
        if(config.isUseQuick())
            QkHelper.init();
        initCWSDK();
        if(config.isUseApplog()){
            AppLogHelper.init();
        }
    }

    /**
     * Requests the configured startup splash once, without a listener or retries. It does nothing
     * when ads are disabled or the id is empty.
     */
    public static void showSplashAd(){
        LogUtils.d("showSplashAd");
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) {
            return;
        }

        final String id = config.getStartupSplashId();
        LogUtils.d("splash ad position id:" + id);
        if (!TextUtils.isEmpty(id)) {
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
            PolySDK.instance().showSplashAd(activity, id);
        }
    }

    /**
     * Requests a banner inside sFrameLayout. The first call builds that container, lays it full
     * size over the Unity player view and applies horizontal padding from config; later calls
     * reuse it, so padding changes made after that first call are not applied.
     */
    public static void showBannerAd() {
        LogUtils.d("showBannerAd");
        final SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) {
            return;
        }

        final BannerParams bp = config.getBannerParams();
        final String id = config.getBannerId();
        LogUtils.d("banner ad position id:" + id);

        if (!TextUtils.isEmpty(id)) {
            final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

            // The cast assumes the Unity player view is a FrameLayout; the banner container is
            // added to it as a child covering the whole player.
            if(sFrameLayout == null) {
                sFrameLayout = new FrameLayout(activity);
                FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                sFrameLayout.setLayoutParams(layoutParam);
                FrameLayout l = (FrameLayout)UnityHelper.getUnityPlayer();
                l.addView(sFrameLayout, layoutParam);

                // Top and bottom keep the new layout's own padding, while left and right are
                // converted from dp to pixels. For example, paddingLeft 16 at density 2.75 gives
                // (int) 44.0 = 44 px.
                int top = sFrameLayout.getPaddingTop();
                int bottom = sFrameLayout.getPaddingBottom();
                float density = activity.getResources().getDisplayMetrics().density;
                int left = (int) (bp.getPaddingLeft() * density);
                int right= (int) (bp.getPaddingRight() * density);
                sFrameLayout.setPadding(left,top,right,bottom);
            }
            // Size and gravity of the banner inside the container come from
            // initBannerLayoutParams, and are recomputed on every call.
            FrameLayout.LayoutParams lp = initBannerLayoutParams(activity, config);
            // Only loaded, shown and dismissed events are relayed to Unity with the banner id;
            // errors and clicks produce no message.
            PolySDK.instance().showBannerAd(activity, sFrameLayout, lp, id, bp.getAutoShowBannerTime(), new OnBannerAdListener() {
                @Override
                public void onError(int code, String message) {

                }
                @Override
                public void onAdLoaded() {
                    UnityHelper.unitySendMessage("onBannerAdLoaded","", id);
                }

                @Override
                public void onAdShow() {
                    UnityHelper.unitySendMessage("onBannerAdShow","", id);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdDissmiss() {
                    UnityHelper.unitySendMessage("onBannerAdDissmiss","", id);
                }
            });


        }
    }

    public static void displayBannerAd() {
        LogUtils.d("displayBannerAd");
        if(sFrameLayout != null) {
            // Visibility changes only the container, so the loaded banner stays in place and
            // reappears without a new request.
            sFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void hideBannerAd() {
        LogUtils.d("hideBannerAd");
        if(sFrameLayout != null){
            // GONE rather than INVISIBLE, so the hidden container takes no layout space over the
            // Unity view.
            sFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a repeating banner refresh, with the first run immediate and then every
     * getInterval(bannerId) + 10 seconds. For example, an interval of 30 gives a period of 40 s,
     * which is 40000 ms. Calling it again cancels the previous task first, so only one refresh
     * schedule is active at a time.
     */
    public static void showBannerAdInterval(){
        LogUtils.i("showBannerAdInterval");
        if(sTimerTask != null) {
            sTimerTask.cancel();
        }

        sTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread. It returns early while the app is
                // paused and otherwise moves to the current activity's UI thread, because
                // showBannerAd creates and changes views.
                LogUtils.i("showBannerAdInterval app running background:"+sAppPause);
                if(sAppPause)
                    return;

                Activity a = WrapperApplicationManager.getInstance().getCurrentActivity();
                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBannerAd();
                    }
                });
            }
        };

        // Only the task is cancelled between calls, so the Timer and its thread are created once
        // and then reused by every later schedule.
        if(sTimer == null)
            sTimer = new Timer();

        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        int interval = PolySDK.instance().getInterval(config.getBannerId());
        interval += 10;
        sTimer.schedule(sTimerTask, 0, interval * 1000);
    }

    public static void removeBanner(){
        LogUtils.i("remove banner");
        // Removes banner views but keeps the container attached, so a later showBannerAd reuses it
        // with its original padding.
        if(sFrameLayout != null && sFrameLayout.getChildCount() > 0 ) {
            sFrameLayout.removeAllViews();
        }
    }

    /**
     * Shows the configured interstitial through PolySDK. The interstitial flag is set before the
     * request, so auto-show loops stay blocked while the ad loads. Show sets the flag again, and
     * click, dismiss, load failure and error each clear it.
     */
    public static void showInterstitialAd() {
        LogUtils.d("showInterstitialAd");
        final SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) {
            return;
        }

        final String id = config.getInterstitialId();
        LogUtils.d("interstitial ad position id:" + id);
        if (!TextUtils.isEmpty(id)) {
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
            sInterstitialShown = true;
            PolySDK.instance().showIntersitialAd(activity, id, new OnInteractionAdListener() {
                @Override
                public void onAdShow() {
                    sInterstitialShown = true;
                }

                @Override
                public void onAdClicked() {
                    sInterstitialShown = false;
                }

                @Override
                public void onAdDissmiss() {
                    sInterstitialShown = false;
                }

                @Override
                public void onAdFailed(String message, int code) {
                    sInterstitialShown = false;
                }

                @Override
                public void onError(int code, String message) {
                    sInterstitialShown = false;
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                }
            });
        }
    }


    public static void showFullscreenAd(){
        LogUtils.d("showFullscreenAd");
        final SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) {
            return;
        }

        final String id = config.getFullscreenId();
        // PolySDK's isDisplayAd decides the route: when true, this class plays the video itself;
        // otherwise MetaAdHelper shows the fullscreen video. The empty-id check is reached only on
        // the PolySDK route.
        if(PolySDK.instance().isDisplayAd(id)) {
            LogUtils.i("do not use 233");
            LogUtils.d("full screen video ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                // Set before the request so the auto-show loops stay blocked during loading;
                // close, error and skip clear it, but video completion does not.
                sFullscreenShown = true;
                PolySDK.instance().showFullscreenVideoAd(activity, id, new OnFullScreenVideoAdListener() {
                    @Override
                    public void onFullScreenAdClose() {
                        sFullscreenShown = false;
                        UnityHelper.unitySendMessage("onFullScreenAdClose","", id);
                        // After close, a follow-up splash or interstitial may be shown according
                        // to the ad strategy, using the ids configured for after a fullscreen
                        // video.
                        showInterstitialOrSplash(config.getInterstitialAfterFullscreen(), config.getSplashAdAfterFullscreen());
                    }

                    @Override
                    public void onError(int i, String s) {
                        sFullscreenShown = false;
                        UnityHelper.unitySendMessage("onFullScreenAdError","", id);
                    }

                    @Override
                    public void onFullScreenAdShow() {
                        sFullscreenShown = true;
                    }

                    @Override
                    public void onFullScreenAdVideoBarClick() {

                    }

                    @Override
                    public void onFullScreenAdVideoComplete() {

                    }

                    @Override
                    public void onFullScreenAdSkippedVideo() {
                        sFullscreenShown = false;
                    }
                });
            }
        } else {
            LogUtils.i("use 233");
            MetaAdHelper.showFullscreenVideo();
        }
    }

    /**
     * Plays a rewarded video through PolySDK, or through MetaAdHelper when isDisplayAd is false.
     * Each event goes first to Unity and then to the optional listener, and a null listener is
     * simply skipped. The rewarded flag is set only when the ad actually shows, not when it is
     * requested.
     */
    public static void showRewardedAd(final SDKWrapper.OnRewardedVideoListener listener) {
        LogUtils.d("showRewardedAd");
        final SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) {
            return;
        }

        final String id = config.getRewardedId();
        if(PolySDK.instance().isDisplayAd(id)) {
            LogUtils.i("showRewardedAd do not use 233 sdk");
            LogUtils.d("rewarded video ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                PolySDK.instance().showRewardAd(activity, id, new OnRewardVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        sRewardVideoShown = true;
                        UnityHelper.unitySendMessage("onRewardedAdShow","", id);
                        if(listener != null)
                            listener.onAdShow();
                    }

                    @Override
                    public void onAdVideoClick() {
                        UnityHelper.unitySendMessage("onRewardedVideoClick","", id);
                        if(listener != null)
                            listener.onAdVideoClick();
                    }

                    @Override
                    public void onAdClose() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdClose","", id);
                        // The follow-up splash or interstitial is requested before
                        // listener.onAdClose runs, so the caller is notified after that request is
                        // made.
                        showInterstitialOrSplash(config.getInterstitialAfterRewarded(), config.getSplashAdAfterRewarded());
                        if(listener != null)
                            listener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdVideoComplete","", id);
                        if(listener != null)
                            listener.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdVideoError","", id);
                        if(listener != null)
                            listener.onVideoError();
                    }

                    @Override
                    public void onSkippedVideo() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdSkippedVideo","", id);
                        if(listener != null)
                            listener.onSkippedVideo();
                    }
                });
            }
        } else {
            LogUtils.i("showRewardedAd use 233 sdk");
            MetaAdHelper.showRewardVideo();
        }
    }

    /**
     * Same routing and Unity messages as the listener overload, event for event, but with no
     * caller callback.
     */
    public static void showRewardedAd() {
        LogUtils.d("showRewardedAd");
        final SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) {
            return;
        }

        final String id = config.getRewardedId();
        if(PolySDK.instance().isDisplayAd(id)) {
            LogUtils.i("showRewardedAd do not use 233 sdk");
            LogUtils.d("rewarded video ad position id:" + id);
            if (!TextUtils.isEmpty(id)) {
                Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
                PolySDK.instance().showRewardAd(activity, id, new OnRewardVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        sRewardVideoShown = true;
                        UnityHelper.unitySendMessage("onRewardedAdShow","", id);
                    }

                    @Override
                    public void onAdVideoClick() {
                        UnityHelper.unitySendMessage("onRewardedVideoClick","", id);
                    }

                    @Override
                    public void onAdClose() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdClose","", id);
                        showInterstitialOrSplash(config.getInterstitialAfterRewarded(), config.getSplashAdAfterRewarded());
                    }

                    @Override
                    public void onVideoComplete() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdVideoComplete","", id);
                    }

                    @Override
                    public void onVideoError() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdVideoError","", id);
                    }

                    @Override
                    public void onSkippedVideo() {
                        sRewardVideoShown = false;
                        UnityHelper.unitySendMessage("onRewardedAdSkippedVideo","", id);
                    }
                });
            }
        } else {
            LogUtils.i("showRewardedAd use 233 sdk");
            MetaAdHelper.showRewardVideo();
        }
    }

    /**
     * Registers the shared receiver on whichever activity is current, and does nothing if there is
     * none. Android rejects unregistering from a context that did not register the receiver, so
     * unregisterReceiver must run while the same activity is current.
     */
    public static void registerReceiver() {
        Activity a = WrapperApplicationManager.getInstance().getCurrentActivity();
        if(a != null) {
            IntentFilter f = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            a.registerReceiver(sNetworkReceiver, f);
        }
    }

    public static void unregisterReceiver() {
        Activity a = WrapperApplicationManager.getInstance().getCurrentActivity();
        if(a != null) {
            a.unregisterReceiver(sNetworkReceiver);
        }
    }

    /**
     * The back key is consumed, returning true, only when an exit helper is enabled. Iqy is
     * checked first, so with both enabled only IqySDKHelper.exit runs. Every other key, or back
     * with neither helper, returns false so the caller handles it.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SDKWrapperConfig config = SDKWrapperConfig.getInstance();
            if(config.isUseIqy()){
                IqySDKHelper.exit();
                return true;
            }

            if(config.isUseQuick()) {
                QkHelper.exit();
                return true;
            }
        }

        return false;
    }

    /**
     * onResume and onPause only flip sAppPause; the banner timer and auto-show runnables read it
     * on their next run.
     */
    public static void onResume(){
        sAppPause = false;
    }

    public static void onPause(){
        sAppPause = true;
    }

    /**
     * Starts TalkingData with the current activity, then registers the device id as an anonymous
     * account, so analytics are grouped per device rather than per player.
     */
    private static void initTalkingData(String key, String channel) {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        LogUtils.d("key:" + key + "  channel:" + channel);
        TalkingDataGA.init(activity, key, channel);
        TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId());
        account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    /**
     * Copies banner and interstitial sizes from the wrapper config into PolySDK's parameter
     * objects, sets debug logging, then initialises PolySDK with the project id. All later ad
     * setup waits for onSuccess. The method returns early when ads are disabled, so no auto-show
     * loop or startup splash is ever scheduled.
     */
    private static void initCWSDK() {
        final SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        if (config.isNoAds()) {
            return;
        }

        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

        final BannerParams bannerParams =  config.getBannerParams();
        PolySDK.BannerParams banner = new PolySDK.BannerParams();
        banner.expressViewHeight = bannerParams.getAdHeight();
        banner.expressViewWidth = bannerParams.getAdWidth();
        banner.isAutoShow = bannerParams.isAutoShowAfterClose();
        banner.isAutoSlide = bannerParams.isAutoSlide();
        PolySDK.instance().setBannerParam(banner);

        InterstitialParams iparams = config.getInterstitialParams();
        PolySDK.IntersitialAdParams intersitialAdParams = new PolySDK.IntersitialAdParams();
        intersitialAdParams.expressViewHeight = iparams.getAdHeight();
        intersitialAdParams.expressViewWidth = iparams.getAdWidth();
        PolySDK.instance().setIntersitialParam(intersitialAdParams);

        PolySDK.instance().setDebug(config.isLoggable());
        if(config.isUse233()) {

        }

        PolySDK.instance().initSDK(activity, config.getProjectId(), true, true, new OnInitListener() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {

                final String splashId = config.getStartupSplashId();

                // Loads ads first; the helper init, the auto-show schedules and the startup splash
                // all follow it.
                PolySDK.instance().loadAd(activity);

                if(config.isUseIqy()) {
                    IqySDKHelper.init();
                }

                // Each loop is scheduled only when its interval key is non-empty. The first run
                // comes getInterval(key) + 5 seconds after success; for example, 60 gives 65 s,
                // which is 65000 ms.
                if(!TextUtils.isEmpty(config.getAutoShowFullscreenInterval())) {
                    int interval = PolySDK.instance().getInterval(config.getAutoShowFullscreenInterval());
                    interval += 5;
                    LogUtils.d("sf full:" + interval);

                    sHandler.postDelayed(new AutoShowFullscreen(), interval * 1000);
                }

                if(!TextUtils.isEmpty(config.getAutoShowInterstitialInterval())) {
                    int interval = PolySDK.instance().getInterval(config.getAutoShowInterstitialInterval());
                    interval += 5;
                    LogUtils.d("si inter:" + interval);
                    sHandler.postDelayed(new AutoShowInterstitial(), interval * 1000);
                }

                if(!TextUtils.isEmpty(config.getAutoShowSplashInterval())) {
                    int interval = PolySDK.instance().getInterval(config.getAutoShowSplashInterval());
                    interval += 5;
                    LogUtils.d("sp inter:" + interval);
                    sHandler.postDelayed(new AutoShowSplash(), interval * 1000);
                }

                // The startup splash goes through showSplash, which retries on timeout or error,
                // unlike the single attempt made by showSplashAd.
                if (!TextUtils.isEmpty(splashId)) {
                    showSplash(activity, splashId);
                }
            }
        });
    }

    // Retries the startup splash on timeout or error while retries remain.
    private static void showSplash(final Activity activity, final String codeId) {
        PolySDK.instance().showSplashAd(activity, codeId, new OnSplashAdListener() {
            @Override
            public void onAdClicked(View view, int i) {

            }

            @Override
            public void onAdShow(View view, int i) {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdTimeOver() {

            }

            @Override
            public void onTimeout() {
                LogUtils.i("onTimeout");
                // The retry check happens before the decrement. After the last allowed retry
                // fails, the counter ends at -1 and no further request is made. The counter is
                // never reset, so it limits retries for the whole process.
                if(sSplashRetry > 0) {
                    SDKHelper.showSplash(activity, codeId);
                }
                sSplashRetry -- ;
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.i("onError code:" + i + " msg:" + s);
                if(sSplashRetry > 0) {
                    SDKHelper.showSplash(activity, codeId);
                }
                sSplashRetry -- ;
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {

            }
        });
    }

    /**
     * Builds the banner's size and gravity from BannerParams. Negative width or height values pass
     * through unchanged, so they act as the LayoutParams constants MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2). Non-negative values are dp converted to pixels; for example, a height of
     * 50 at density 3.0 becomes 150 px.
     */
    private static FrameLayout.LayoutParams initBannerLayoutParams(Activity activity, SDKWrapperConfig config) {
        BannerParams bannerParams = config.getBannerParams();

        float density = activity.getResources().getDisplayMetrics().density;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (bannerParams.getViewHeight() < 0)
        {
            lp.height = bannerParams.getViewHeight();
        }
        else
        {
            lp.height = (int) (bannerParams.getViewHeight() * density);
        }
        if (bannerParams.getViewWidth() < 0)
        {
            lp.width = bannerParams.getViewWidth();
        }
        else
        {
            lp.width = (int) (bannerParams.getViewWidth() * density);
        }

        // Codes 1 to 3 place the banner at the top and 4 to 6 at the bottom, aligned left, right
        // or centred. Any other code leaves gravity at the FrameLayout.LayoutParams default.
        switch (bannerParams.getBannerGravity())
        {
            case 1:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 2:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            case 3:
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                break;
            case 4:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 5:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 6:
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
        }

        return lp;
    }

    /**
     * Chooses the follow-up ad shown after a fullscreen or rewarded video closes, according to the
     * configured strategy. A strategy that matches neither case, or an empty id for the chosen
     * kind, shows nothing. These calls pass no listener, so they do not set the shown flags that
     * block the auto-show loops.
     */
    private static void showInterstitialOrSplash(String interstitialId, String splashId) {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        int adStrategy = config.getShowAdStrategy();
        switch (adStrategy) {
            case SDKWrapperConfig.AD_STRATEGY_SHOW_SPLASH:
                if (!TextUtils.isEmpty(splashId)) {
                    PolySDK.instance().showSplashAd(activity, splashId);
                }
                break;
            case SDKWrapperConfig.AD_STRATEGY_SHOW_INTERSTITIAL:
                if(!TextUtils.isEmpty(interstitialId)) {
                    PolySDK.instance().showIntersitialAd(activity, interstitialId);
                }
                break;
        }
    }

    private static void showOpenNetworkDlg() {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        // When network checking is off, losing the network does nothing at all.
        if (!config.isCheckNetwork()) {
            return;
        }

        if (sDialog == null) {
            final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
            // The dialog cannot be cancelled, so its only button is the way out, and that button
            // finishes the activity and ends the process.
            sDialog = new AlertDialog.Builder(activity).setTitle("网络异常").setMessage("请打开您的网络并继续游戏。").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                    System.exit(0);
                }
            }).create();
        }
        sDialog.show();
    }

    /**
     * Re-posts the fullscreen runnable after getInterval(key) + 5 seconds, the same rule used for
     * the first schedule. Config and interval are read again each time, so a changed PolySDK
     * interval applies from the next cycle.
     */
    private static void showFullscreenDelay(Runnable r) {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        int interval = PolySDK.instance().getInterval(config.getAutoShowFullscreenInterval());
        interval += 5;
        LogUtils.d("AutoShowFullscreen sf inter:" + interval);
        sHandler.postDelayed(r, interval * 1000);
    }

    /**
     * Same delay rule as showFullscreenDelay, using the interstitial interval key.
     */
    private static void showInterstitialDelay(Runnable r) {
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        int interval = PolySDK.instance().getInterval(config.getAutoShowInterstitialInterval());
        interval += 5;
        LogUtils.d("si inter:" + interval);
        sHandler.postDelayed(r, interval * 1000);
    }

    /**
     * Shows the auto splash unless the app is paused or any ad flag is set. Unlike the other two
     * loops, it re-posts itself at the end of every run, whether it showed or skipped, so the loop
     * never ends on its own. sSplashAdShown is set and cleared only by this listener.
     */
    static class AutoShowSplash implements Runnable {
        @Override
        public void run() {
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
            SDKWrapperConfig config = SDKWrapperConfig.getInstance();

            LogUtils.i("Show Splash app running background:"+sAppPause);
            if(sAppPause || sRewardVideoShown || sInterstitialShown || sFullscreenShown || sSplashAdShown) {
                // do nothing
            }
            else{
                PolySDK.instance().showSplashAd(activity, config.getAutoShowSplashId(), new OnSplashAdListener() {
                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        sSplashAdShown = true;
                    }

                    @Override
                    public void onAdSkip() {
                        sSplashAdShown = false;
                    }

                    @Override
                    public void onAdTimeOver() {
                        sSplashAdShown = false;
                    }

                    @Override
                    public void onTimeout() {
                        sSplashAdShown = false;
                    }

                    @Override
                    public void onError(int i, String s) {
                        sSplashAdShown = false;
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ttSplashAd) {

                    }
                });
            }

            // Rescheduling here does not depend on the splash outcome, so the period stays fixed
            // at getInterval(key) + 5 seconds whatever the listener reports.
            int interval = PolySDK.instance().getInterval(config.getAutoShowSplashInterval());
            interval += 5;
            LogUtils.d("sp inter:" + interval);
            sHandler.postDelayed(this, interval * 1000);
        }
    }

    /**
     * When blocked, it postpones by one interval rather than dropping the attempt. Otherwise it
     * sets the interstitial flag before the request so the other loops stay blocked while loading;
     * later runs are chained from the listener instead of being posted here.
     */
    static class AutoShowInterstitial implements Runnable {
        @Override
        public void run() {
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
            SDKWrapperConfig config = SDKWrapperConfig.getInstance();
            if(sAppPause || sInterstitialShown || sRewardVideoShown || sFullscreenShown || sSplashAdShown) {
                showInterstitialDelay(this);
            }
            else{
                sInterstitialShown = true;
                PolySDK.instance().showIntersitialAd(activity, config.getAutoShowInterstitialId(), new OnInteractionAdListener() {
                    @Override
                    public void onAdShow() {
                        sInterstitialShown = true;
                    }

                    @Override
                    public void onAdClicked() {
                        sInterstitialShown = false;
                    }

                    @Override
                    public void onAdDissmiss() {
                        sInterstitialShown = false;
                        // Dismiss, load failure and error restart the chain here. Any path that
                        // does not call showInterstitialDelay ends the auto interstitial loop.
                        showInterstitialDelay(AutoShowInterstitial.this);
                    }

                    @Override
                    public void onAdFailed(String message, int code) {
                        sInterstitialShown = false;
                        showInterstitialDelay(AutoShowInterstitial.this);
                    }

                    @Override
                    public void onError(int code, String message) {
                        sInterstitialShown = false;
                        showInterstitialDelay(AutoShowInterstitial.this);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                    }
                });
            }
        }
    }

    /**
     * Blocked runs are postponed by one interval. Otherwise the fullscreen flag is set before the
     * request, and the loop continues only through close or error, each of which calls
     * showFullscreenDelay. A skip only clears the flag.
     */
    static class AutoShowFullscreen implements Runnable {
        @Override
        public void run() {
            Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
            SDKWrapperConfig config = SDKWrapperConfig.getInstance();
            if(sAppPause || sRewardVideoShown || sInterstitialShown || sFullscreenShown || sSplashAdShown) {
                showFullscreenDelay(this);
            }
            else{
                sFullscreenShown = true;
                PolySDK.instance().showFullscreenVideoAd(activity, config.getAutoShowFullscreenId(), new OnFullScreenVideoAdListener() {
                    @Override
                    public void onFullScreenAdClose() {
                        sFullscreenShown = false;
                        showFullscreenDelay(AutoShowFullscreen.this);
                    }

                    @Override
                    public void onError(int i, String s) {
                        sFullscreenShown = false;
                        showFullscreenDelay(AutoShowFullscreen.this);
                    }

                    @Override
                    public void onFullScreenAdShow() {
                        sFullscreenShown = true;
                    }

                    @Override
                    public void onFullScreenAdVideoBarClick() {

                    }

                    @Override
                    public void onFullScreenAdVideoComplete() {

                    }

                    @Override
                    public void onFullScreenAdSkippedVideo() {
                        sFullscreenShown = false;
                    }
                });
            }
        }
    }
}
