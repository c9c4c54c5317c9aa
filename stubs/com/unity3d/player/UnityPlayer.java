/*
 * Stand-in for the Unity engine's player view (com.unity3d.player), which is not rebuilt here: an
 * empty FrameLayout, and a UnitySendMessage that keeps and logs every message sent to the game.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    private static final List<String> sMessages = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + " " + message;
        sMessages.add(line);
        Log.i(TAG, line);
    }

    /**
     * Every message received, in order, as "gameObject.method message".
     */
    public static List<String> getMessages() {
        return sMessages;
    }
}
