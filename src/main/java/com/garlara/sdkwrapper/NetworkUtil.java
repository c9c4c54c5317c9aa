/*
 * Maps the active network that ConnectivityManager reports to a NetworkType value.
 */
package com.garlara.sdkwrapper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * NETWORK_NO when no network is connected, otherwise the kind of the active network.
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            // Any type other than Wi-Fi and mobile, such as Ethernet, becomes NETWORK_OTHER.
            default:
                return NetworkType.NETWORK_OTHER;
        }
    }
}
