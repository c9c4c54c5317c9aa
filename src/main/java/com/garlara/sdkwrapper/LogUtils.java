/*
 * Writes to the Android log under one fixed tag, but each method does nothing until
 * enableLog(true) turns on the shared static switch, which starts off.
 */
package com.garlara.sdkwrapper;

import android.util.Log;

public class LogUtils {
  private static final String TAG = "SDKWrapper";
  /**
   * This flag is process-wide and unsynchronized, and logging is off by default.
   */
  private static boolean sEnabledLog = false;

  public static void enableLog(boolean enabled) {
    sEnabledLog = enabled;
  }

  public static void e(String msg) {
    if (sEnabledLog) {
      Log.e(TAG, msg);
    }
  }

  public static void e(Throwable tr) {
    if (sEnabledLog) {
      Log.e(TAG, "", tr);
    }
  }

  public static void printStackTrace() {
    if (sEnabledLog) {
      // When enabled, prints the caller's current stack to standard error rather than through the
      // tagged Android log.
      new Exception().printStackTrace();
    }
  }

  public static void i(String msg) {
    if (sEnabledLog) {
      Log.i(TAG, msg);
    }
  }

  public static void v(String msg) {
    if (sEnabledLog) {
      Log.v(TAG, msg);
    }
  }

  public static void d(String msg) {
    if (sEnabledLog) {
      Log.d(TAG, msg);
    }
  }

  public static void w(String msg) {
    if (sEnabledLog) {
      Log.w(TAG, msg);
    }
  }
}
