/*
 * Holds the fixed SDK version string that getSdkVersion returns.
 */
package org.velreren.video;

public class DeviceId {
    private static final String SDK_VERSION = "1.0.0";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
