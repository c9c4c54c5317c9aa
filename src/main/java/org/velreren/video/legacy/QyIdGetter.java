/*
 * Resolves one device identifier and caches it in memory, in shared preferences and in files
 * through StorageHelper. getQyId goes through a single process-wide instance. It first looks for a
 * stored id: the in-memory record, then a JSON record of all ids (preferences, then file), then
 * the single-value preference key, an older preference file and a ".txt" file. When none is
 * usable, generateQyId gathers IMEI, MAC hash and openudid from caches or device sources and keeps
 * the first valid one. It then writes the whole record back as JSON, and "0" marks a missing value
 * throughout.
 */
package org.velreren.video.legacy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.security.MD5Util;
import org.velreren.video.util.DeviceUtil;
import org.velreren.video.v2.util.ParamUtil;
import org.velreren.video.v2.util.PrefUtil;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class QyIdGetter {
    /**
     * Key of the JSON record holding all four ids; used both as the preference key and as the file
     * name, without a ".txt" suffix.
     */
    private static final String ALL_KEY = "qyid_nodes";
    private static final String ID_SP_NAME = "deviceIds";
    private static final String QYID_KEY = "qyid_v1";
    private static final String IMEI_KEY = "imei_v1";
    private static final String MACADDR_MD5_KEY = "md5_mac_v1x";
    private static final String OPENUDID_KEY = "openudid_v1";
    /**
     * Marks a value that was looked up but not found; isValid treats it like an empty string.
     */
    private static final String DEFAULT_VALUE = "0";

    // 是否兼容老存储信息
    public static boolean IsCompatible = true;

    /**
     * Last known ids for this process; fields stay "" until the cached lookup or generation fills
     * them.
     */
    private QyIdInfo mIdInfo = new QyIdInfo();
    private StorageHelper mStorageHelper = null;

    /**
     * toString writes JSON and the JSONObject constructor reads it back, so both must use the same
     * four field names.
     */
    private static class QyIdInfo {
        String qyid = "";
        String imei = "";
        String macAddrMd5 = "";
        String openUdid = "";

        QyIdInfo() {
        }

        /**
         * optString yields "" for a missing key, so no field is null after parsing.
         */
        QyIdInfo(JSONObject in) {
            qyid = in.optString("qyid");
            imei = in.optString("imei");
            macAddrMd5 = in.optString("macAddrMd5");
            openUdid = in.optString("openUdid");
        }

        boolean isReady() {
            return isValid(qyid) || isValid(imei) || isValid(macAddrMd5) || isValid(openUdid);
        }

        // 更新内容，如果qyid不为空，则不更新qyid
        void update(QyIdInfo info) {
            if (TextUtils.isEmpty(qyid)) {
                qyid = info.qyid;
            }
            // The other three fields are overwritten even when the incoming values are empty.
            imei = info.imei;
            macAddrMd5 = info.macAddrMd5;
            openUdid = info.openUdid;
        }

        @Override
        public String toString() {
            JSONObject out = new JSONObject();
            try {
                out.put("qyid", qyid);
                out.put("imei", imei);
                out.put("macAddrMd5", macAddrMd5);
                out.put("openUdid", openUdid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return out.toString();
        }
    }

    private QyIdGetter() {
    }

    /**
     * InnerHolder is initialized on first call, so the instance is created lazily and only once by
     * class initialization.
     */
    private static QyIdGetter getInstance() {
        return InnerHolder.sInstance;
    }

    public static String getQyId(@NonNull Context context) {
        return getInstance().getQyIdInternal(context);
    }

    /**
     * An empty or "0" stored id triggers generation; generateQyId returns either a valid id or "",
     * so this never returns "0".
     */
    private String getQyIdInternal(Context context) {
        String qyid = getCachedQyId(context);
        if (TextUtils.isEmpty(qyid) || TextUtils.equals(qyid, DEFAULT_VALUE)) {
            qyid = generateQyId(context);
        }
        return qyid;
    }

    /**
     * Each tier that succeeds stores the id in mIdInfo.qyid, so later calls return at the first
     * check without reading storage.
     */
    private String getCachedQyId(Context context) {
        // 1.内存中
        if (isValid(mIdInfo.qyid)) {
            return mIdInfo.qyid;
        }

        // 2.SharedPreference中
        QyIdInfo info = getCachedAllData(context);
        if (info != null) {
            // Also copies the stored imei, MAC hash and openudid into memory, so generateQyId can
            // reuse them without reading storage again.
            mIdInfo.update(info);
            if (isValid(mIdInfo.qyid)) {
                return mIdInfo.qyid;
            }
        }

        String qyid = getFromSp(context, QYID_KEY);
        if (isValid(qyid)) {
            mIdInfo.qyid = qyid;
            return qyid;
        }

        // 兼容老版本
        qyid = getFromOldSp(context, "QIYI_QIYIID");
        if (isValid(qyid)) {
            mIdInfo.qyid = qyid;
            return qyid;
        }

        // 3.文件中
        qyid = getStorageHelper().getDataFromFile(context, QYID_KEY + ".txt");
        if (!TextUtils.isEmpty(qyid)) {
            mIdInfo.qyid = qyid;
            saveToSp(context, ALL_KEY, mIdInfo.toString());
            return qyid;
        }
        return "";
    }

    /**
     * Preferences take precedence over the file; null when neither holds a record with a valid
     * qyid.
     */
    private QyIdInfo getCachedAllData(Context context) {
        String allKeys = getFromSp(context, ALL_KEY);
        QyIdInfo info = parseInfo(allKeys);
        if (info != null && isValid(info.qyid)) {
            return info;
        }

        allKeys = getStorageHelper().getDataFromFile(context, ALL_KEY);
        info = parseInfo(allKeys);
        if (info != null && isValid(info.qyid)) {
            return info;
        }

        return null;
    }

    /**
     * Returns null for empty or "0" input, malformed JSON, or a record whose qyid is missing or
     * "0".
     */
    private QyIdInfo parseInfo(String input) {
        if (isValid(input)) {
            try {
                JSONObject in = new JSONObject(input);
                QyIdInfo info = new QyIdInfo(in);
                if (isValid(info.qyid)) {
                    return info;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 按imei - macaddr - openudid的优先级构建qyid，有更新时保存到SP和文件中
    private String generateQyId(Context context) {
        String qyid = "";
        boolean hasUpdate = false;

        // 先从SP等缓存中获取之前取到的所有数据
        if (TextUtils.isEmpty(mIdInfo.imei)) {
            mIdInfo.imei = getImei(context, false);
            hasUpdate = true;
        }
        if (TextUtils.isEmpty(mIdInfo.macAddrMd5)) {
            mIdInfo.macAddrMd5 = getMacAddrMd5(context, false);
            hasUpdate = true;
        }
        if (TextUtils.isEmpty(mIdInfo.openUdid)) {
            mIdInfo.openUdid = getOpenUdid(context, false);
            hasUpdate = true;
        }

        // 仍然不完整，调用API等重新获取
        if (!mIdInfo.isReady()) {
            mIdInfo.imei = getImei(context, true);
            mIdInfo.macAddrMd5 = getMacAddrMd5(context, true);
            mIdInfo.openUdid = getOpenUdid(context, true);
            hasUpdate = true;
        }

        // Priority is imei, then MAC hash, then openudid. The result is "" when none is valid. It
        // is kept in mIdInfo, so it is saved below and found again before any rebuild.
        if (isValid(mIdInfo.imei)) {
            qyid = mIdInfo.imei;
        } else if (isValid(mIdInfo.macAddrMd5)) {
            qyid = mIdInfo.macAddrMd5;
        } else if (isValid(mIdInfo.openUdid)) {
            qyid = mIdInfo.openUdid;
        }
        mIdInfo.qyid = qyid;

        // Set whenever a field was empty, so a fully filled record is not rewritten. Example: imei
        // cached, MAC and openudid empty; both are fetched and the record is saved to preferences
        // and to the ALL_KEY file.
        if (hasUpdate) {
            String info = mIdInfo.toString();
            saveToSp(context, ALL_KEY, info);
            getStorageHelper().saveDataToFile(context, ALL_KEY, info);
        }

        return qyid;
    }

    /**
     * An empty device result becomes "0", so the field is no longer empty and the first stage of
     * generateQyId does not fetch it again.
     */
    private String getImei(Context context, boolean skipCache) {
        String imei = "";
        if (!skipCache) {
            imei = getCachedImei(context);
        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        imei = DeviceUtil.getImei(context);
        if (TextUtils.isEmpty(imei)) {
            imei = DEFAULT_VALUE;
        }
        return imei;
    }

    private String getMacAddrMd5(Context context, boolean skipCache) {
        String macAddrMd5 = "";
        if (!skipCache) {
            macAddrMd5 = getCachedMacAddr(context);
        }
        if (!TextUtils.isEmpty(macAddrMd5)) {
            return macAddrMd5;
        }

        String addr = "";
        // Dashes, colons and spaces are removed and letters upper-cased before hashing. For
        // example, "aa:bb-cc dd" becomes "AABBCCDD", so differently formatted addresses hash the
        // same.
        String temp = DeviceUtil.getMacAddress(context).replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "").toUpperCase();
        if (!TextUtils.isEmpty(temp)) {
            addr = MD5Util.toMd5(temp);
        }

        if (TextUtils.isEmpty(addr)) {
            addr = DEFAULT_VALUE;
        }

        return addr;
    }

    /**
     * Unlike the IMEI and MAC getters, there is no "0" fallback; an uncached value comes straight
     * from ParamUtil.getOpenUdid.
     */
    private String getOpenUdid(Context context, boolean skipCache) {
        String openUdid = "";
        if (!skipCache) {
            openUdid = getCachedOpenUdid(context);
        }
        if (!TextUtils.isEmpty(openUdid)) {
            return openUdid;
        }

        return ParamUtil.getOpenUdid(context);
    }

    /**
     * Reads the preference key, then "imei_v1.txt"; the MAC and openudid lookups follow the same
     * order with their own keys.
     */
    private String getCachedImei(Context context) {
        String imei = getFromSp(context, IMEI_KEY);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        imei = getStorageHelper().getDataFromFile(context, IMEI_KEY + ".txt");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        return "";
    }

    private String getCachedMacAddr(Context context) {
        String macAddr = getFromSp(context, MACADDR_MD5_KEY);
        if (!TextUtils.isEmpty(macAddr)) {
            return macAddr;
        }

        macAddr = getStorageHelper().getDataFromFile(context, MACADDR_MD5_KEY + ".txt");
        if (!TextUtils.isEmpty(macAddr)) {
            return macAddr;
        }

        return "";
    }

    private String getCachedOpenUdid(Context context) {
        String openUdid = getFromSp(context, OPENUDID_KEY);
        if (!TextUtils.isEmpty(openUdid)) {
            return openUdid;
        }

        openUdid = getStorageHelper().getDataFromFile(context, OPENUDID_KEY + ".txt");
        if (!TextUtils.isEmpty(openUdid)) {
            return openUdid;
        }

        return openUdid;
    }

    /**
     * Both "" and "0" count as absent.
     */
    private static boolean isValid(String key) {
        return !TextUtils.isEmpty(key) && !TextUtils.equals(key, DEFAULT_VALUE);
    }

    private StorageHelper getStorageHelper() {
        if (mStorageHelper == null) {
            mStorageHelper = new StorageHelper();
        }

        return mStorageHelper;
    }

    private String getSpName() {
        return IsCompatible ? "base_core_file" : ID_SP_NAME;
    }

    private String getFromOldSp(Context context, String key) {
        return PrefUtil.getV1SpValue(context, "default_sharePreference", key);
    }

    private String getFromSp(Context context, String key) {
        return PrefUtil.getV1SpValue(context, getSpName(), key);
    }

    private void saveToSp(Context context, String key, String value) {
        PrefUtil.putV1SpValue(context, getSpName(), key, value);
    }

    private static class InnerHolder {
        private static QyIdGetter sInstance = new QyIdGetter();
    }
}
