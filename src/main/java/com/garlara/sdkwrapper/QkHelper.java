/*
 * Passes init, lifecycle and exit calls on to QGManager's singleton. Each call uses the activity
 * that WrapperApplicationManager holds as current at that moment. init reads the product code and
 * key from SDKWrapperConfig and only logs the outcome. exit hands the activity to QGManager's exit
 * flow and finishes it from the callback.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;
import android.content.Intent;

import com.quickgamesdk.QGManager;

/**
 * Hands the current activity and its lifecycle on to the Quick channel SDK.
 */
public class QkHelper {

    public static void init() {
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        SDKWrapperConfig config = SDKWrapperConfig.getInstance();
        // Whatever activity is current at call time is passed on, so init follows the activity the
        // manager holds when it runs.
        QGManager.getInstance().init(activity, config.getQkProductCode(), config.getQkProductKey(), new QGManager.InitCallback() {
            @Override
            public void onInitFinished(boolean success, String message) {
                // A failed init is only logged; nothing here retries it or reports it further.
                LogUtils.i("quick init success:" + success + " msg:" + message);
            }
        });
    }

    public static void onCreate() {
        QGManager.getInstance().onCreate(currentActivity());
    }

    public static void onStart() {
        QGManager.getInstance().onStart(currentActivity());
    }

    public static void onRestart() {
        QGManager.getInstance().onRestart(currentActivity());
    }

    public static void onResume() {
        QGManager.getInstance().onResume(currentActivity());
    }

    public static void onNewIntent(Intent intent) {
        // The only forwarded call that takes no activity, just the intent.
        QGManager.getInstance().onNewIntent(intent);
    }

    public static void onPause() {
        QGManager.getInstance().onPause(currentActivity());
    }

    public static void onStop() {
        QGManager.getInstance().onStop(currentActivity());
    }

    public static void onDestroy() {
        QGManager.getInstance().onDestroy(currentActivity());
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        QGManager.getInstance().onActivityResult(currentActivity(), requestCode, resultCode, data);
    }

    /**
     * Runs Quick's exit flow; the current activity is finished once the player chooses to exit.
     */
    public static void exit() {
        // Captured once, so the callback finishes the activity that was current when exit was
        // called, even if another has become current by then.
        final Activity activity = currentActivity();
        QGManager.getInstance().exit(activity, new QGManager.ExitCallback() {
            @Override
            public void onExit() {
                activity.finish();
            }
        });
    }

    /**
     * Looked up on every call rather than stored, so each lifecycle call follows whichever
     * activity is current.
     */
    private static Activity currentActivity() {
        return WrapperApplicationManager.getInstance().getCurrentActivity();
    }
}
