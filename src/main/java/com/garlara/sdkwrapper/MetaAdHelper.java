/*
 * Shows interstitial-style and rewarded video ads through the MetaAd SDK once its asynchronous
 * init has reported success. showFullscreenVideo and showRewardVideo set the shared showRewarded
 * mode, read an ad id from SDKWrapperConfig and call showVideo. Fullscreen requests are throttled
 * against the last recorded fullscreen show, using the interval PolySDK gives for the fullscreen
 * id. A rewarded video that reaches its reward is reported to Unity as onRewardedAdVideoComplete.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.meta.android.mpg.cm.MetaAd;
import com.meta.android.mpg.cm.api.InitCallback;
import com.meta.android.mpg.cm.api.VideoAdCallback;
import com.ydtx.ad.ydadlib.PolySDK;

public class MetaAdHelper {

  /**
   * Only the init callback writes this flag, and until that callback reports "success", every
   * showVideo call returns false.
   */
  private static boolean inited;
  /**
   * Set by the caller before showVideo, which keeps the value for the callbacks of that show, so a
   * later call does not switch the mode of an ad already pending.
   */
  private static boolean showRewarded;
  /**
   * Epoch milliseconds of the last non-rewarded onVideoShow, zero until then, so the first
   * fullscreen request passes the throttle.
   */
  private static long lastShowFullscreenTime;

  public static void init() {
    Application application = WrapperApplicationManager.getInstance().getApplication();
    SDKWrapperConfig config = SDKWrapperConfig.getInstance();
    MetaAd.init(application, config.getKey233(), new InitCallback() {
      @Override
      public void onInitialized(String result) {
        LogUtils.d("init result:" + result);
        if ("success".equals(result)) {
          inited = true;
        } else if ("verification failed".equals(result)) {
          inited = false;
        }
      }
    });
  }

  /**
   * Returns true as soon as the request is handed to MetaAd, not when the ad actually plays; a
   * failure then appears only in onVideoShowFail.
   */
  public static boolean showVideo(int id) {
    LogUtils.i("show video by 233 sdk, id:" + id);
    if (!inited) {
      return false;
    }
    Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
    final boolean rewarded = showRewarded;
    MetaAd.showVideoAd(activity, id, new VideoAdCallback() {
      @Override
      public void onVideoShow() {
        if (!rewarded) {
          lastShowFullscreenTime = System.currentTimeMillis();
        }
      }

      @Override
      public void onVideoShowFail(String error) {
        LogUtils.d("onVideoShowFail:" + error);
      }

      @Override
      public void onVideoShowSkip() {

      }

      @Override
      public void onVideoReward() {
        if (rewarded) {
          UnityHelper.unitySendMessage("onRewardedAdVideoComplete", "", "");
        }
      }

      @Override
      public void onVideoClick() {

      }

      @Override
      public void onVideoClose(boolean isCompleteShow) {

      }
    });
    return true;
  }

  public static boolean showFullscreenVideo() {
    showRewarded = false;
    SDKWrapperConfig config = SDKWrapperConfig.getInstance();
    String fullId = config.getFullscreenId();
    // The interval is treated as seconds. For example, 30 becomes 30000 ms, so a request 20 s
    // after the last fullscreen show is refused.
    int interval = PolySDK.instance().getInterval(fullId) * 1000;
    long currTime = System.currentTimeMillis();
    if (currTime - lastShowFullscreenTime <= interval) {
      // 限制插屏时间
      return false;
    }
    // An empty configured id falls back to id 0.
    int id = 0;
    String id233 = config.getId233Fullscreen();
    if (!TextUtils.isEmpty(id233)) {
      id = Integer.parseInt(id233);
    }
    return showVideo(id);
  }

  public static boolean showRewardVideo() {
    showRewarded = true;
    SDKWrapperConfig config = SDKWrapperConfig.getInstance();
    int id = 0;
    String id233 = config.getId233Reward();
    if (!TextUtils.isEmpty(id233)) {
      id = Integer.parseInt(id233);
    }
    return showVideo(id);
  }
}
