/*
 * Reads three device identifiers: the phone's device id, the Wi-Fi MAC address and the Android id.
 * Each one comes back as "" rather than null when it is unavailable.
 */
package org.velreren.video.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

public class DeviceUtil {
    /**
     * What Android answers for the MAC address when it hides the real one.
     */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    /**
     * The phone's device id where the permission and the platform allow it, else "".
     */
    public static String getImei(Context context) {
        try {
            // Without READ_PHONE_STATE the method returns "" before TelephonyManager is asked at
            // all.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // Any exception, such as a SecurityException from getDeviceId on newer platforms, also
            // turns into "".
            return "";
        }
    }

    /**
     * The Wi-Fi MAC address, else "". Never null.
     */
    public static String getMacAddress(Context context) {
        try {
            // The application context is used to look up the Wi-Fi service.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            // The placeholder address is treated like no answer, so callers get "" in both cases.
            return mac == null || HIDDEN_MAC.equals(mac) ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // No try block here, so an exception from the content resolver reaches the caller; only a
        // null answer becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
