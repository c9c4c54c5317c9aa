package com.garlara.sdkwrapper;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * Eager process-wide holder. Both references are weak, so it keeps neither the application nor the
 * activity alive. The getters return null before the matching setter is called or after
 * collection.
 */
public class WrapperApplicationManager {
    private static WrapperApplicationManager sInstance = new WrapperApplicationManager();

    private WeakReference<Application> mAppWeakRef;
    private WeakReference<Activity> mCurrentActivityWeakRef;

    private WrapperApplicationManager(){}

    public static WrapperApplicationManager getInstance(){
        return sInstance;
    }

    public Activity getCurrentActivity(){
        Activity currentActivity = null;
        if( null != mCurrentActivityWeakRef) {
            currentActivity = mCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity){
        // Only the latest activity is tracked; the previous reference is dropped.
        mCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

    /**
     * Must be called before SDKWrapperConfig.getInstance(), which reads its asset through this
     * application.
     */
    public void setApplication(Application application){
        mAppWeakRef = new WeakReference<Application>(application);
    }

    public Application getApplication(){
        Application application = null;
        if( null != mAppWeakRef ){
            application = mAppWeakRef.get();
        }
        return application;
    }
}
