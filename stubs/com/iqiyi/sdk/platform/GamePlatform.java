/*
 * Stand-in for the iQiyi game platform SDK (com.iqiyi.sdk.platform), a sign-in service that is
 * not rebuilt here: init logs a guest in, the side bar is only logged and remembered, and exit
 * answers at once as if the player confirmed it.
 */
package com.iqiyi.sdk.platform;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GamePlatform {
    private static final String TAG = "GamePlatform";
    private static final GamePlatform sInstance = new GamePlatform();

    private Application mApplication;
    private String mUid;
    private int mLastSideBarPage;
    private int mLastSideBarPosition;
    private final List<String> mReadLanternNews = new ArrayList<>();

    public interface LoginCallback {
        void onLogin(String uid);
    }

    public interface ExitCallback {
        void onExit();
    }

    public static GamePlatform getInstance() {
        return sInstance;
    }

    public void initApp(Application application) {
        mApplication = application;
        Log.i(TAG, "initApp");
    }

    public void init(Activity activity, String gameId, LoginCallback callback) {
        mUid = "guest-" + UUID.randomUUID().toString().substring(0, 8);
        Log.i(TAG, "init game " + gameId + ", guest " + mUid + " logged in");
        callback.onLogin(mUid);
    }

    public boolean isLogin() {
        return mUid != null;
    }

    public void exit(Activity activity, ExitCallback callback) {
        Log.i(TAG, "exit");
        callback.onExit();
    }

    public void openSideBar(int page, int position) {
        mLastSideBarPage = page;
        mLastSideBarPosition = position;
        Log.i(TAG, "openSideBar page:" + page + " position:" + position);
    }

    public void setLanternNewsHasRead(String msgId) {
        mReadLanternNews.add(msgId);
        Log.i(TAG, "lantern news read " + msgId);
    }

    public int getLastSideBarPage() {
        return mLastSideBarPage;
    }

    public int getLastSideBarPosition() {
        return mLastSideBarPosition;
    }

    public List<String> getReadLanternNews() {
        return mReadLanternNews;
    }
}
