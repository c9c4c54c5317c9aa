/*
 * Stand-in for the AppLog analytics SDK (com.bytedance.applog), which cannot be had here: a plain
 * stand-in with only the members that the wrapper calls. Nothing is reported.
 */
package com.bytedance.applog;

public class InitConfig {
    private final String mAid;
    private final String mChannel;
    private int mUriConfig;
    private boolean mEnablePlay;

    public InitConfig(String aid, String channel) {
        mAid = aid;
        mChannel = channel;
    }

    public void setUriConfig(int uriConfig) {
        mUriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        mEnablePlay = enablePlay;
    }

    @Override
    public String toString() {
        return "aid:" + mAid + " channel:" + mChannel + " uri:" + mUriConfig + " play:" + mEnablePlay;
    }
}
