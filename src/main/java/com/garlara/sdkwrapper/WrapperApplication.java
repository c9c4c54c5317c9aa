package com.garlara.sdkwrapper;

import android.app.Application;

/**
 * The application named in the manifest. It registers itself before SDKWrapper.initApp, which
 * loads the config through it.
 */
public class WrapperApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        WrapperApplicationManager.getInstance().setApplication(this);
        SDKWrapper.initApp();
    }
}
