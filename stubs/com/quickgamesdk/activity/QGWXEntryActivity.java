/*
 * Stand-in for the Quick channel SDK's WeChat reply activity, which cannot be had here: with no
 * WeChat SDK to hand the reply to, it finishes once started.
 */
package com.quickgamesdk.activity;

import android.app.Activity;
import android.os.Bundle;

public class QGWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
