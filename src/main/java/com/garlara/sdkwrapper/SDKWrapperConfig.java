package com.garlara.sdkwrapper;

import org.json.JSONObject;

/**
 * Process-wide settings read once from the asset wrapper.json. The file uses short key codes; the
 * setter calls in parseFromJson show which code fills which field.
 */
public class SDKWrapperConfig {
    /**
     * Values for showAdStrategy. "sas" is read with optInt, so a missing or non-numeric value
     * gives 0, which is AD_STRATEGY_SHOW_SPLASH.
     */
    public static final int AD_STRATEGY_SHOW_SPLASH = 0;
    public static final int AD_STRATEGY_SHOW_INTERSTITIAL = 1;

    private static SDKWrapperConfig sConfig = null;

    private String tdKey;
    private String tdChannel;
    private String projectId;

    private String bannerId;
    private String interstitialId;
    private String fullscreenId;
    private String rewardedId;
    private String startupSplashId;
    private String interstitialAfterFullscreen;
    private String interstitialAfterRewarded;
    private String splashAdAfterFullscreen;
    private String splashAdAfterRewarded;

    private String autoShowInterstitialId;
    /**
     * Interval values are kept as the raw strings from the JSON; nothing here checks that they are
     * numeric.
     */
    private String autoShowInterstitialInterval;
    private String autoShowFullscreenId;
    private String autoShowFullscreenInterval;
    private String autoShowSplashId;
    private String autoShowSplashInterval;

    private boolean noAds;
    private boolean popupPrivacy;

    private BannerParams bannerParams;
    private InterstitialParams interstitialParams;
    private int showAdStrategy;
    private int popBoxTime;
    private String mainActivity;
    private boolean checkNetwork;

    private boolean use233; //使用233功能
    private String key233;
    private String id233Reward;
    private String id233Fullscreen;

    private boolean useIqy; //使用爱奇异异站功能
    private String iqyGameId;

    private boolean useQuick; //使用Qick支付
    private String qkProductCode;
    private String qkProductKey;

    private boolean useApplog; //使用头条数据分析
    private String applogId;

    private String unityGameObject;
    private String unityCallbackFunction;

    private boolean loggable;



    private SDKWrapperConfig() {

    }

    public String getTdKey() {
        return tdKey;
    }

    public void setTdKey(String tdKey) {
        this.tdKey = tdKey;
    }

    public String getTdChannel() {
        return tdChannel;
    }

    public void setTdChannel(String tdChannel) {
        this.tdChannel = tdChannel;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public String getInterstitialAfterFullscreen() {
        return interstitialAfterFullscreen;
    }

    public void setInterstitialAfterFullscreen(String interstitialAfterFullscreen) {
        this.interstitialAfterFullscreen = interstitialAfterFullscreen;
    }

    public String getInterstitialAfterRewarded() {
        return interstitialAfterRewarded;
    }

    public void setInterstitialAfterRewarded(String interstitialAfterRewarded) {
        this.interstitialAfterRewarded = interstitialAfterRewarded;
    }

    public String getFullscreenId() {
        return fullscreenId;
    }

    public void setFullscreenId(String fullscreenId) {
        this.fullscreenId = fullscreenId;
    }

    public String getRewardedId() {
        return rewardedId;
    }

    public void setRewardedId(String rewardedId) {
        this.rewardedId = rewardedId;
    }

    public String getStartupSplashId() {
        return startupSplashId;
    }

    public void setStartupSplashId(String startupSplashId) {
        this.startupSplashId = startupSplashId;
    }

    public String getSplashAdAfterFullscreen() {
        return splashAdAfterFullscreen;
    }

    public void setSplashAdAfterFullscreen(String splashAdAfterFullscreen) {
        this.splashAdAfterFullscreen = splashAdAfterFullscreen;
    }

    public String getSplashAdAfterRewarded() {
        return splashAdAfterRewarded;
    }

    public void setSplashAdAfterRewarded(String splashAdAfterRewarded) {
        this.splashAdAfterRewarded = splashAdAfterRewarded;
    }

    public BannerParams getBannerParams() {
        return bannerParams;
    }

    public void setBannerParams(BannerParams bannerParams) {
        this.bannerParams = bannerParams;
    }

    public InterstitialParams getInterstitialParams() {
        return interstitialParams;
    }

    public void setInterstitialParams(InterstitialParams interstitialParams) {
        this.interstitialParams = interstitialParams;
    }

    public boolean isNoAds() {
        return noAds;
    }

    public void setNoAds(boolean noAds) {
        this.noAds = noAds;
    }

    public boolean isPopupPrivacy() {
        return popupPrivacy;
    }

    public void setPopupPrivacy(boolean popupPrivacy) {
        this.popupPrivacy = popupPrivacy;
    }

    public int getShowAdStrategy() {
        return showAdStrategy;
    }

    public void setShowAdStrategy(int showAdStrategy) {
        this.showAdStrategy = showAdStrategy;
    }

    public boolean isUse233() {
        return use233;
    }

    public void setUse233(boolean use233) {
        this.use233 = use233;
    }

    public String getKey233() {
        return key233;
    }

    public void setKey233(String key233) {
        this.key233 = key233;
    }

    public boolean isUseIqy() {
        return useIqy;
    }

    public void setUseIqy(boolean useIqy) {
        this.useIqy = useIqy;
    }

    public String getIqyGameId() {
        return iqyGameId;
    }

    public void setIqyGameId(String iqyGameId) {
        this.iqyGameId = iqyGameId;
    }

    public boolean isUseQuick() {
        return useQuick;
    }

    public void setUseQuick(boolean useQuick) {
        this.useQuick = useQuick;
    }

    public String getQkProductCode() {
        return qkProductCode;
    }

    public void setQkProductCode(String qkProductCode) {
        this.qkProductCode = qkProductCode;
    }

    public String getQkProductKey() {
        return qkProductKey;
    }

    public void setQkProductKey(String qkProductKey) {
        this.qkProductKey = qkProductKey;
    }

    public boolean isUseApplog() {
        return useApplog;
    }

    public void setUseApplog(boolean useApplog) {
        this.useApplog = useApplog;
    }

    public String getApplogId() {
        return applogId;
    }

    public void setApplogId(String applogId) {
        this.applogId = applogId;
    }

    public boolean isLoggable() {
        return loggable;
    }

    public void setLoggable(boolean loggable) {
        this.loggable = loggable;
    }

    public String getUnityGameObject() {
        return unityGameObject;
    }

    public void setUnityGameObject(String unityGameObject) {
        this.unityGameObject = unityGameObject;
    }

    public String getUnityCallbackFunction() {
        return unityCallbackFunction;
    }

    public void setUnityCallbackFunction(String unityCallbackFunction) {
        this.unityCallbackFunction = unityCallbackFunction;
    }

    public int getPopBoxTime() {
        return popBoxTime;
    }

    public void setPopBoxTime(int popBoxTime) {
        this.popBoxTime = popBoxTime;
    }

    public String getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(String mainActivity) {
        this.mainActivity = mainActivity;
    }

    public boolean isCheckNetwork() {
        return checkNetwork;
    }

    public void setCheckNetwork(boolean checkNetwork) {
        this.checkNetwork = checkNetwork;
    }

    public String getAutoShowInterstitialId() {
        return autoShowInterstitialId;
    }

    public void setAutoShowInterstitialId(String autoShowInterstitialId) {
        this.autoShowInterstitialId = autoShowInterstitialId;
    }

    public String getAutoShowInterstitialInterval() {
        return autoShowInterstitialInterval;
    }

    public void setAutoShowInterstitialInterval(String autoShowInterstitialInterval) {
        this.autoShowInterstitialInterval = autoShowInterstitialInterval;
    }

    public String getAutoShowFullscreenId() {
        return autoShowFullscreenId;
    }

    public void setAutoShowFullscreenId(String autoShowFullscreenId) {
        this.autoShowFullscreenId = autoShowFullscreenId;
    }

    public String getAutoShowFullscreenInterval() {
        return autoShowFullscreenInterval;
    }

    public void setAutoShowFullscreenInterval(String autoShowFullscreenInterval) {
        this.autoShowFullscreenInterval = autoShowFullscreenInterval;
    }

    public String getAutoShowSplashId() {
        return autoShowSplashId;
    }

    public void setAutoShowSplashId(String autoShowSplashId) {
        this.autoShowSplashId = autoShowSplashId;
    }

    public String getAutoShowSplashInterval() {
        return autoShowSplashInterval;
    }

    public void setAutoShowSplashInterval(String autoShowSplashInterval) {
        this.autoShowSplashInterval = autoShowSplashInterval;
    }

    public String getId233Reward() {
        return id233Reward;
    }

    public void setId233Reward(String id233Reward) {
        this.id233Reward = id233Reward;
    }

    public String getId233Fullscreen() {
        return id233Fullscreen;
    }

    public void setId233Fullscreen(String id233Fullscreen) {
        this.id233Fullscreen = id233Fullscreen;
    }

    /**
     * Lazy and unsynchronized: two threads calling this for the first time at once can each parse
     * the file, and the last assignment wins. Once set, the config is never reloaded, even if
     * parsing stopped part way.
     */
    public static SDKWrapperConfig getInstance() {
        if (null == sConfig) {
            sConfig = parseFromJson();
        }
        return sConfig;
    }


    /**
     * Any exception after the asset read is caught and the partly filled object is returned.
     * Fields set before the failure keep their values; later ones keep Java defaults (null, false,
     * 0). If the JSON text itself does not parse, every field stays at those defaults.
     */
    private static SDKWrapperConfig parseFromJson() {
        SDKWrapperConfig config = new SDKWrapperConfig();
        // This read sits outside the try. If no Application was registered, getApplication()
        // returns null and the call throws out of getInstance. sConfig then stays null, so a later
        // call tries again.
        String jsonStr = FileUtils.getFromAssets(WrapperApplicationManager.getInstance().getApplication().getApplicationContext(), "wrapper.json");
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Read first so the logging switch is applied before any other key is handled.
            config.setLoggable(jsonObject.optBoolean("lg"));
            LogUtils.enableLog(config.isLoggable());
            // optString gives "" for a missing key, so these ids are empty rather than null once
            // parsing reaches them.
            config.setTdKey(jsonObject.optString("tdk"));
            config.setTdChannel(jsonObject.optString("tdc"));
            config.setProjectId(jsonObject.optString("id"));
            config.setBannerId(jsonObject.optString("bn"));
            config.setInterstitialId(jsonObject.optString("in"));
            config.setFullscreenId(jsonObject.optString("fv"));
            config.setRewardedId(jsonObject.optString("rv"));
            config.setStartupSplashId(jsonObject.optString("sp"));
            config.setInterstitialAfterFullscreen(jsonObject.optString("inf"));
            config.setInterstitialAfterRewarded(jsonObject.optString("inr"));
            config.setSplashAdAfterFullscreen(jsonObject.optString("spf"));
            config.setSplashAdAfterRewarded(jsonObject.optString("spr"));
            config.setNoAds(jsonObject.optBoolean("na"));
            config.setShowAdStrategy(jsonObject.optInt("sas"));
            config.setPopupPrivacy(jsonObject.optBoolean("sprvc"));
            config.setPopBoxTime(jsonObject.optInt("pbt"));
            config.setMainActivity(jsonObject.optString("main"));
            config.setCheckNetwork(jsonObject.optBoolean("network"));
            config.setAutoShowFullscreenId(jsonObject.optString("asf"));
            config.setAutoShowFullscreenInterval(jsonObject.optString("asf1"));
            config.setAutoShowInterstitialId(jsonObject.optString("asi"));
            config.setAutoShowInterstitialInterval(jsonObject.optString("asi1"));
            config.setAutoShowSplashId(jsonObject.optString("asp"));
            config.setAutoShowSplashInterval(jsonObject.optString("asp1"));


            // When the key exists, its value must be an object. Otherwise optJSONObject returns
            // null, the next call throws, and the catch ends parsing with every later section
            // skipped.
            if (jsonObject.has("233")) {
                JSONObject jobj233 = jsonObject.optJSONObject("233");
                config.setUse233(jobj233.optBoolean("on"));
                config.setKey233(jobj233.optString("key"));
                config.setId233Fullscreen(jobj233.optString("fv"));
                config.setId233Reward(jobj233.optString("rv"));
            } else {
                // Set off explicitly when the section is absent; iqy, qk and ttlog below follow
                // the same rule.
                config.setUse233(false);
            }

            if (jsonObject.has("iqy")) {
                JSONObject jobjIqy = jsonObject.optJSONObject("iqy");
                config.setUseIqy(jobjIqy.optBoolean("on"));
                config.setIqyGameId(jobjIqy.optString("id"));
            } else {
                config.setUseIqy(false);
            }

            if (jsonObject.has("qk")) {
                JSONObject jobjQk = jsonObject.optJSONObject("qk");
                config.setUseQuick(jobjQk.optBoolean("on"));
                config.setQkProductCode(jobjQk.optString("code"));
                config.setQkProductKey(jobjQk.optString("key"));
            } else {
                config.setUseQuick(false);
            }

            if (jsonObject.has("ttlog")) {
                JSONObject jobjAppLog = jsonObject.optJSONObject("ttlog");
                config.setUseApplog(jobjAppLog.optBoolean("on"));
                config.setApplogId(jobjAppLog.optString("id"));
            } else {
                config.setUseApplog(false);
            }

            // There is no else branch: without a "unity" section the game object and callback stay
            // null, not "".
            if ( jsonObject.has("unity") ){
                JSONObject unityObj = jsonObject.optJSONObject("unity");
                config.setUnityGameObject(unityObj.optString("gobj"));
                config.setUnityCallbackFunction(unityObj.optString("gfunc"));
            }

            // optJSONObject returns null for a missing or non-object "bnp", and bannerParams then
            // stays null. The same holds for "iparas" below.
            JSONObject bobj = jsonObject.optJSONObject("bnp");
            if (null != bobj) {
                BannerParams bp = new BannerParams();
                // Attached before it is filled, so if a later read throws, the config still holds
                // a partly set BannerParams.
                config.setBannerParams(bp);
                bp.setBannerGravity(bobj.optInt("bnpg"));
                bp.setPaddingLeft(bobj.optInt("bnpl"));
                bp.setPaddingRight(bobj.optInt("bnpr"));
                bp.setViewWidth(bobj.optInt("bnvw"));
                bp.setViewHeight(bobj.optInt("bnvh"));
                // bnah is the one required banner key. getInt throws when it is absent or not a
                // number, which skips the remaining banner keys and the whole iparas section.
                bp.setAdHeight(bobj.getInt("bnah"));
                bp.setAdWidth(bobj.optInt("bnaw"));
                bp.setAutoSlide(bobj.optBoolean("bnas"));
                bp.setAutoShowAfterClose(bobj.optBoolean("bnasc"));
                bp.setAutoShowBannerTime(bobj.optInt("bnasbt"));
            }
            JSONObject iobj = jsonObject.optJSONObject("iparas");
            if (null != iobj) {
                InterstitialParams iparas = new InterstitialParams();
                config.setInterstitialParams(iparas);
                iparas.setAdHeight(iobj.optInt("iah"));
                iparas.setAdWidth(iobj.optInt("iaw"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }
}
