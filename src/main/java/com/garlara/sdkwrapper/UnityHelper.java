package com.garlara.sdkwrapper;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class UnityHelper {
    /**
     * Packs function, message and position into one JSON string for the configured game object and
     * callback. With org.json, a null value removes its key. UnityPlayer is found by reflection,
     * and any failure, including a missing Unity runtime, is logged and swallowed.
     */
    public static void unitySendMessage(String function, String message, String positionId){
        try{
            String gameObjectName = SDKWrapperConfig.getInstance().getUnityGameObject();
            String gameFunctionName = SDKWrapperConfig.getInstance().getUnityCallbackFunction();
            JSONObject jobj = new JSONObject();
            jobj.put("function", function);
            jobj.put("message", message);
            jobj.put("position", positionId);

            Class<?> clazz = Class.forName("com.unity3d.player.UnityPlayer");
            Method md = clazz.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
            // For a static method the receiver argument is ignored, so passing the Class object
            // has no effect.
            md.invoke(clazz, gameObjectName, gameFunctionName, jobj.toString());
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    /**
     * Reads the current activity's mUnityPlayer from the nearest class that declares it. Returns
     * null when no activity is registered or no searched class declares it. The class whose
     * superclass is Object is never searched, and each miss logs an exception.
     */
    public static Object getUnityPlayer(){
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        Object unityPlayerObj = null;
        if( null != activity ){
            Class<?> clazz = activity.getClass();
            // Walk up the class hierarchy looking for the field
            while (!"java.lang.Object".equals(clazz.getSuperclass().getName())){
                Field unityPlayerField;
                try{
                    unityPlayerField = clazz.getDeclaredField("mUnityPlayer");
                    unityPlayerField.setAccessible(true);
                    unityPlayerObj = unityPlayerField.get(activity);
                    break;
                }catch (Exception e){
                    LogUtils.e(e);
                    clazz = clazz.getSuperclass();
                }
            }
        }
        return unityPlayerObj;
    }

    /**
     * Same walk for mContainer; for an activity extending WrapperActivity this finds its
     * container.
     */
    public static Object getContainer(){
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();
        Object container = null;
        if( null != activity ){
            Class<?> clazz = activity.getClass();
            while (!"java.lang.Object".equals(clazz.getSuperclass().getName())){
                Field containerField;
                try{
                    containerField = clazz.getDeclaredField("mContainer");
                    containerField.setAccessible(true);
                    container = containerField.get(activity);
                    break;
                }catch (Exception e){
                    LogUtils.e(e);
                    clazz = clazz.getSuperclass();
                }
            }
        }
        return container;
    }
}
