/*
 * Plain holder for interstitial width and height; both setters keep any value unchecked.
 */
package com.garlara.sdkwrapper;

/**
 * Interstitial size from the "iparas" section of wrapper.json.
 */
public class InterstitialParams {
    private int adHeight;
    private int adWidth;

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }
}
