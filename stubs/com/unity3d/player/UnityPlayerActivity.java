/*
 * Stand-in for the Unity engine's launcher activity (com.unity3d.player), which is not rebuilt
 * here: it shows an empty UnityPlayer as its content and runs no game.
 */
package com.unity3d.player;

import android.os.Bundle;

import com.garlara.sdkwrapper.WrapperActivity;

public class UnityPlayerActivity extends WrapperActivity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
