/*
 * Starts the AppLog library with the app log id and channel from SDKWrapperConfig, tying AppLog's
 * own logging to the config's loggable flag and enabling play tracking before calling AppLog.init
 * on the current activity.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

public class AppLogHelper {

  public static void init()
  {
    Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
    SDKWrapperConfig sdkWrapperConfig = SDKWrapperConfig.getInstance();
    InitConfig config = new InitConfig(sdkWrapperConfig.getApplogId(), sdkWrapperConfig.getTdChannel());
    config.setUriConfig(0);
    AppLog.setEnableLog(sdkWrapperConfig.isLoggable());
    config.setEnablePlay(true);
    AppLog.init(activity, config);
  }
}
