/*
 * The kinds of connection that NetworkUtil.getNetworkType reports.
 */
package com.garlara.sdkwrapper;

public enum NetworkType {
    NETWORK_NO,
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_OTHER
}
