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

    private WeakReference<Application> sAppWeakRef;
    private WeakReference<Activity> sCurrentActivityWeakRef;

    private WrapperApplicationManager(){}

    public static WrapperApplicationManager getInstance(){
        return sInstance;
    }

    public Activity getCurrentActivity(){
        Activity currentActivity = null;
        if( null != sCurrentActivityWeakRef) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity){
        // Only the latest activity is tracked; the previous reference is dropped.
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

    /**
     * Must be called before SDKWrapperConfig.getInstance(), which reads its asset through this
     * application.
     */
    public void setApplication(Application context){
        sAppWeakRef = new WeakReference<Application>(context);
    }

    public Application getApplication(){
        Application context = null;
        if( null != sAppWeakRef ){
            context = sAppWeakRef.get();
        }
        return context;
    }
}
