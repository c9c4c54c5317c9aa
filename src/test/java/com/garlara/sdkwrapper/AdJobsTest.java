/*
 * Robolectric tests of the ad flows that SDKWrapper and SDKHelper start. Each test launches the
 * Unity activity through WrapperTestSupport.launch and clears ShadowLog. It then makes the ad
 * calls and idles the main looper. Finally it compares the messages logged under "PolySDK" or
 * "MetaAd", and the function names Unity received, with the expected order. Tests change the
 * shared SDKWrapperConfig singleton and PolySDK.sFailAllShows directly, and tearDown calls
 * WrapperTestSupport.cleanUp after each one.
 */
package com.garlara.sdkwrapper;

import static com.garlara.sdkwrapper.WrapperTestSupport.PERMISSIONS;
import static com.garlara.sdkwrapper.WrapperTestSupport.idleFor;
import static com.garlara.sdkwrapper.WrapperTestSupport.launch;
import static com.garlara.sdkwrapper.WrapperTestSupport.logs;
import static com.garlara.sdkwrapper.WrapperTestSupport.unityFunctions;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.ydtx.ad.ydadlib.PolySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private ActivityController<UnityPlayerActivity> controller;
    private SDKWrapperConfig config;

    @Before
    public void setUp() {
        controller = launch(PERMISSIONS);
        config = SDKWrapperConfig.getInstance();
        // Cleared after launch so the assertions see only messages from the test's own calls, not
        // those logged during startup.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        WrapperTestSupport.cleanUp();
    }

    @Test
    public void splashAndInterstitialReachTheAdSdk() {
        SDKWrapper.showSplashAd();
        // idleFor(0) follows each show so that posted work has run before the next call and before
        // the assertion.
        idleFor(0);
        SDKWrapper.showInterstitialAd();
        idleFor(0);
        // Order matters: the splash must be logged before the interstitial, with the configured
        // ids splash_main and interstitial_main.
        assertEquals(asList("show splash splash_main", "show interstitial interstitial_main"), logs("PolySDK"));
    }

    @Test
    public void bannerShowsOverTheUnityPlayerAndHidesAndDisplays() throws Exception {
        SDKWrapper.showBannerAd();
        UnityPlayer player = (UnityPlayer) UnityHelper.getUnityPlayer();
        // The banner does not appear at once, so the test waits on awaitMain until the player has
        // a child before looking at it.
        WrapperTestSupport.awaitMain(() -> player.getChildCount() > 0);
        FrameLayout container = (FrameLayout) player.getChildAt(0);
        assertEquals(1, container.getChildCount());
        // Loading and showing are reported to Unity in that order, each exactly once.
        assertEquals(asList("onBannerAdLoaded", "onBannerAdShow"), unityFunctions());

        SDKWrapper.hideBannerAd();
        // Hide and display are checked on the container right away, without idling, and only its
        // visibility changes.
        assertEquals(View.GONE, container.getVisibility());
        SDKWrapper.displayBannerAd();
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void bannerLayoutFollowsBnp() {
        BannerParams bp = config.getBannerParams();
        bp.setPaddingLeft(16);
        bp.setViewWidth(320);
        bp.setViewHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        bp.setBannerGravity(2);
        // The dp values are expected scaled by density and truncated by the int cast, e.g. 16 dp
        // at density 1.5 gives 24 px.
        float density = controller.get().getResources().getDisplayMetrics().density;

        SDKHelper.showBannerAd();
        idleFor(0);
        // Showing twice checks that a repeated show replaces the banner instead of adding a second
        // one.
        SDKHelper.showBannerAd();
        idleFor(0);
        FrameLayout container = (FrameLayout) ((UnityPlayer) UnityHelper.getUnityPlayer()).getChildAt(0);
        assertEquals("one banner, in place of the last", 1, container.getChildCount());
        assertEquals((int) (16 * density), container.getPaddingLeft());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        assertEquals((int) (320 * density), lp.width);
        assertEquals(FrameLayout.LayoutParams.WRAP_CONTENT, lp.height);
        assertEquals(Gravity.RIGHT | Gravity.TOP, lp.gravity);
    }

    @Test
    public void fullscreenTellsUnityAndIsFollowedByTheAdThatSasPicks() throws Exception {
        SDKWrapper.showFullscreenAd();
        idleFor(0);
        assertEquals(asList("onFullScreenAdClose"), unityFunctions());
        // With the default strategy a fullscreen ad is followed by splash_after_fullscreen, and
        // Unity hears only onFullScreenAdClose.
        assertEquals(asList("show fullscreen fullscreen_main", "show splash splash_after_fullscreen"), logs("PolySDK"));

        config.setShowAdStrategy(SDKWrapperConfig.AD_STRATEGY_SHOW_INTERSTITIAL);
        ShadowLog.clear();
        SDKWrapper.showFullscreenAd();
        idleFor(0);
        assertEquals(asList("show fullscreen fullscreen_main", "show interstitial interstitial_after_fullscreen"), logs("PolySDK"));

        // Strategy 2 is expected to add no follow-up ad after the fullscreen one.
        config.setShowAdStrategy(2);
        ShadowLog.clear();
        SDKWrapper.showFullscreenAd();
        idleFor(0);
        assertEquals(asList("show fullscreen fullscreen_main"), logs("PolySDK"));
    }

    @Test
    public void rewardedTellsUnityThenFollowsWithASplash() throws Exception {
        SDKWrapper.showRewardedAd();
        idleFor(0);
        // A rewarded show reports show, complete and close to Unity in that order and is followed
        // by splash_after_rewarded.
        assertEquals(asList("onRewardedAdShow", "onRewardedAdVideoComplete", "onRewardedAdClose"), unityFunctions());
        assertEquals(asList("show rewarded rewarded_main", "show splash splash_after_rewarded"), logs("PolySDK"));
    }

    @Test
    public void rewardedWithListenerTellsUnityAndTheListener() throws Exception {
        final List<String> calls = new ArrayList<>();
        SDKWrapper.showRewardedAd(new SDKWrapper.OnRewardedVideoListener() {
            public void onVideoComplete() {
                calls.add("complete");
            }

            public void onAdShow() {
                calls.add("show");
            }

            public void onAdClose() {
                calls.add("close");
            }

            public void onSkippedVideo() {
                calls.add("skipped");
            }

            public void onAdVideoClick() {
                calls.add("click");
            }

            public void onVideoError() {
                calls.add("error");
            }
        });
        idleFor(0);
        // The listener gets the same three events in the same order as Unity; skipped, click and
        // error never fire on a successful show.
        assertEquals(asList("show", "complete", "close"), calls);
        assertEquals(asList("onRewardedAdShow", "onRewardedAdVideoComplete", "onRewardedAdClose"), unityFunctions());

        // With every show failing, the call without a listener adds onRewardedAdVideoError as
        // Unity's fourth call, after the three from the first show.
        PolySDK.sFailAllShows = true;
        SDKWrapper.showRewardedAd(null);
        idleFor(0);
        assertEquals("onRewardedAdVideoError", unityFunctions().get(3));
    }

    @Test
    public void declinedIdsGoTo233WithTheFullscreenInterval() throws Exception {
        // An empty rewarded id sends the show to MetaAd as "show video 1002", and only
        // onRewardedAdVideoComplete reaches Unity.
        config.setRewardedId("");
        SDKWrapper.showRewardedAd();
        idleFor(0);
        assertEquals(asList("show video 1002"), logs("MetaAd"));
        assertEquals(asList("onRewardedAdVideoComplete"), unityFunctions());

        config.setFullscreenId("");
        SDKWrapper.showFullscreenAd();
        idleFor(0);
        assertEquals(asList("show video 1002", "show video 1001"), logs("MetaAd"));
        // The fullscreen show through MetaAd adds a log line but no Unity call, so the count stays
        // at one.
        assertEquals("fullscreen is not reported to Unity", 1, unityFunctions().size());

        // A 30 second interval now holds the next fullscreen back.
        config.setFullscreenId("30");
        // Just after the earlier fullscreen show, a fullscreen is refused while a rewarded show is
        // still allowed.
        assertFalse(MetaAdHelper.showFullscreenVideo());
        assertTrue(MetaAdHelper.showRewardVideo());
    }

    @Test
    public void isShowBannerAndPopBoxTimeComeFromTheConfig() {
        assertTrue(SDKWrapper.isShowBanner());
        // 30 is the pop box time from the test config, and an empty banner id is enough to turn
        // isShowBanner false.
        assertEquals(30, SDKWrapper.getPopBoxTime());
        config.setBannerId("");
        assertFalse(SDKWrapper.isShowBanner());
    }

    @Test
    public void noAdsShowsNothing() throws Exception {
        // noAds has to stop every path, initSDK's startup splash included, so no ad message and no
        // Unity call may appear.
        config.setNoAds(true);
        SDKWrapper.showSplashAd();
        idleFor(0);
        SDKHelper.showBannerAd();
        idleFor(0);
        SDKWrapper.showInterstitialAd();
        idleFor(0);
        SDKWrapper.showFullscreenAd();
        idleFor(0);
        SDKWrapper.showRewardedAd();
        idleFor(0);
        SDKWrapper.initSDK();
        idleFor(0);
        assertTrue(logs("PolySDK").isEmpty());
        assertTrue(unityFunctions().isEmpty());
    }

    @Test
    public void startupSplashIsRetriedThreeTimesInAllAndFullscreenErrorsReachUnity() throws Exception {
        PolySDK.sFailAllShows = true;
        SDKWrapper.initSDK();
        idleFor(0);
        // Four splash shows in all: the first one plus three retries after failures.
        assertEquals(4, logs("PolySDK").stream().filter(m -> m.equals("show splash splash_main")).count());

        ShadowLog.clear();
        SDKWrapper.initSDK();
        idleFor(0);
        // A second initSDK shows the splash once more but does not retry, since the three retries
        // are already spent.
        assertEquals("the retries are used up", 1, logs("PolySDK").stream().filter(m -> m.equals("show splash splash_main")).count());

        SDKWrapper.showFullscreenAd();
        idleFor(0);
        assertEquals(asList("onFullScreenAdError"), unityFunctions());
    }

    @Test
    public void autoShowChainsWaitWhilePausedThenShow() {
        controller.pause();
        // While the activity is paused, 130 simulated seconds pass without any "_auto" show; after
        // resume, the same time gives all three kinds.
        idleFor(130_000);
        assertFalse(logs("PolySDK").stream().anyMatch(m -> m.endsWith("_auto")));

        controller.resume();
        idleFor(130_000);
        List<String> shown = logs("PolySDK");
        assertTrue(shown.toString(), shown.containsAll(asList("show fullscreen fullscreen_auto",
                "show interstitial interstitial_auto", "show splash splash_auto")));
    }

    @Test
    public void autoInterstitialGoesOnAfterAnError() {
        PolySDK.sFailAllShows = true;
        idleFor(200_000);
        // Two auto interstitials within 200 seconds even though every show fails, so an error does
        // not stop the chain.
        assertEquals(2, logs("PolySDK").stream().filter(m -> m.equals("show interstitial interstitial_auto")).count());
    }
}
