package com.garlara.sdkwrapper;

import android.app.Activity;

import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.widget.SmallFloatMenu;

/**
 * Starts the iQiyi platform and, once a user is logged in, its floating menu.
 */
public class IqySDKHelper {

    public static void initApp() {
        GamePlatform.getInstance().initApp(WrapperApplicationManager.getInstance().getApplication());
    }

    public static void init() {
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        String gameId = SDKWrapperConfig.getInstance().getIqyGameId();
        GamePlatform.getInstance().init(activity, gameId, new GamePlatform.LoginCallback() {
            @Override
            public void onLogin(String uid) {
                LogUtils.i("iqy login uid:" + uid);
                SmallFloatMenu floatMenu = SmallFloatMenu.getInstance(activity);
                floatMenu.setUID(uid);
                floatMenu.showpopwindow();
            }
        });
    }

    /**
     * Runs the platform's exit flow; the current activity is finished once the player chooses to
     * exit.
     */
    public static void exit() {
        final Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        GamePlatform.getInstance().exit(activity, new GamePlatform.ExitCallback() {
            @Override
            public void onExit() {
                activity.finish();
            }
        });
    }
}
