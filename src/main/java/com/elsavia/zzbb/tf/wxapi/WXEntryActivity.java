/*
 * Exposes the quickgamesdk entry activity, unchanged, under this app's wxapi package.
 */
package com.elsavia.zzbb.tf.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

public class WXEntryActivity extends QGWXEntryActivity {
}
