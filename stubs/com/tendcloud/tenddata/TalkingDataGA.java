/*
 * Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata), which cannot be had
 * here: a plain stand-in with only the members that the wrapper calls. Nothing is reported.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class TalkingDataGA {
    private static final String TAG = "TalkingDataGA";
    private static String sAppKey;
    private static String sChannel;
    private static String sDeviceId;

    public static void init(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
        Log.i(TAG, "init key:" + appKey + " channel:" + channel);
    }

    /**
     * An id made on the first call and kept for the process.
     */
    public static synchronized String getDeviceId() {
        if (sDeviceId == null) {
            sDeviceId = UUID.randomUUID().toString();
        }
        return sDeviceId;
    }
}
