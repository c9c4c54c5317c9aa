/*
 * Plain holder for the banner settings, filled through its setters. No setter checks its value, so
 * zero, negative or any other number is kept exactly as given.
 */
package com.garlara.sdkwrapper;

/**
 * Banner layout and ad settings from the "bnp" section of wrapper.json.
 */
public class BannerParams {
    /**
     * AdJobsTest expects the value 2 to lay the banner out with right and top gravity.
     */
    private int bannerGravity;
    /**
     * AdJobsTest expects 16 here to become a container padding of 16 times the display density in
     * pixels, so the value is in dp.
     */
    private int paddingLeft;
    private int paddingRight;
    /**
     * AdJobsTest expects 320 to become a width of 320 times the density; WRAP_CONTENT for the
     * height is expected to pass through unchanged.
     */
    private int viewWidth;
    private int viewHeight;
    private int adHeight;
    private int adWidth;
    /**
     * Only stored and returned here; nothing in this class reads the flags or the time.
     */
    private boolean autoSlide;
    private boolean autoShowAfterClose;
    private int autoShowBannerTime;

    public int getBannerGravity() {
        return bannerGravity;
    }

    public void setBannerGravity(int bannerGravity) {
        this.bannerGravity = bannerGravity;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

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

    public boolean isAutoSlide() {
        return autoSlide;
    }

    public void setAutoSlide(boolean autoSlide) {
        this.autoSlide = autoSlide;
    }

    public boolean isAutoShowAfterClose() {
        return autoShowAfterClose;
    }

    public void setAutoShowAfterClose(boolean autoShowAfterClose) {
        this.autoShowAfterClose = autoShowAfterClose;
    }

    public int getAutoShowBannerTime() {
        return autoShowBannerTime;
    }

    public void setAutoShowBannerTime(int autoShowBannerTime) {
        this.autoShowBannerTime = autoShowBannerTime;
    }
}
