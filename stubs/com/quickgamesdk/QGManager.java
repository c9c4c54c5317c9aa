/*
 * Stand-in for the Quick channel SDK (com.quickgamesdk), which cannot be had here: a plain
 * stand-in with only the members that the wrapper calls. There is no login or payment; exit
 * answers at once as if the player confirmed it.
 */
package com.quickgamesdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class QGManager {
    private static final String TAG = "QGManager";
    private static final QGManager sInstance = new QGManager();

    public interface InitCallback {
        void onInitFinished(boolean success, String message);
    }

    public interface ExitCallback {
        void onExit();
    }

    public static QGManager getInstance() {
        return sInstance;
    }

    /**
     * Succeeds for a non-empty product code and key.
     */
    public void init(Activity activity, String productCode, String productKey, InitCallback callback) {
        boolean success = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
        Log.i(TAG, "init " + productCode + " success:" + success);
        callback.onInitFinished(success, success ? "success" : "missing product code or key");
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void exit(Activity activity, ExitCallback callback) {
        Log.i(TAG, "exit");
        callback.onExit();
    }
}
