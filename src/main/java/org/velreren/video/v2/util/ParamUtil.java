/*
 * Static helpers that build request parameters, preferring values from an injected IParamProvider
 * and otherwise falling back to built-in sources. Provider values only take effect for calls made
 * after setParamProvider.
 */
package org.velreren.video.v2.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.video.DeviceId;
import org.velreren.video.util.ApkUtil;
import org.velreren.video.util.DeviceUtil;
import org.velreren.video.util.udid.OpenUDID_manager;
import org.velreren.video.v2.IParamProvider;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParamUtil {
    /**
     * While null, every getter uses its built-in fallback.
     */
    private static IParamProvider sParamProvider = null;

    public static void setParamProvider(IParamProvider provider) {
        sParamProvider = provider;
    }

    public static String getChannelKey() {
        if (sParamProvider != null) {
            String channel = sParamProvider.getChannelKey();
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        }

        // Returned when no provider is set or the provider returns an empty key.
        return "YOUR_APP_KEY";
    }

    /**
     * 先调用提供的API获取openudid，若失败，则直接调用OpenUDID生成工具，仍为空时使用AndroidId
     */
    public static String getOpenUdid(Context context) {
        if (sParamProvider != null) {
            String id = sParamProvider.getOpenUdid(context);
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        String openUDID;
        // sync runs only while the manager is not yet initialized; later calls read the existing
        // value directly.
        if (OpenUDID_manager.isInitialized()) {
            openUDID = OpenUDID_manager.getOpenUDID();
        } else {
            OpenUDID_manager.sync(context);
            openUDID = OpenUDID_manager.getOpenUDID();
        }
        if (TextUtils.isEmpty(openUDID)) {
            openUDID = DeviceUtil.getAndroidId(context);
        }

        return openUDID;
    }

    /**
     * 获取所有需要的公共参数
     */
    public static Map<String, String> getCommonParams(Context context) {
        // Keeps insertion order: provider entries first, then the five fixed keys, which replace
        // any provider entries with the same name.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        if (sParamProvider != null) {
            // 构建公共参数
            Map<String, String> params = sParamProvider.getCommonParams(context);
            if (params != null && !params.isEmpty()) {
                map.putAll(params);
            }
        }

        map.put("app_key", getChannelKey());
        map.put("app_v", ApkUtil.getApkVersion(context));
        map.put("sdk_v", DeviceId.getSdkVersion());
        map.put("dev_os", Build.VERSION.RELEASE);
        // The model name is URI-encoded, so a space becomes "%20".
        map.put("dev_ua", Uri.encode(Build.MODEL));
        return map;
    }
}
