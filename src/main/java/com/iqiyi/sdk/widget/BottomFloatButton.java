package com.iqiyi.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.iqiyigame.plugin.utils.CPResourceUtil;
import com.iqiyigame.plugin.utils.UICommonUtil;

/**
 * Drop target at the bottom of the activity's window while the floating menu is dragged. x_1,
 * x_2, y_1 and y_2 are its bounds in window coordinates, set when it is added to the window.
 */
public class BottomFloatButton extends TextView {
    private static final int SIZE_DP = 64;
    private static final int BOTTOM_MARGIN_DP = 24;

    public int x_1;
    public int x_2;
    public int y_1;
    public int y_2;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private boolean mAdded = false;

    public BottomFloatButton(Context context) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setText("隐藏");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // A selector: grey normally, red while selected (the menu is over it).
        setBackgroundResource(CPResourceUtil.getDrawableId(context, "bottom_float_button"));
        setVisibility(View.GONE);

        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        mParams.format = PixelFormat.TRANSLUCENT;
        // It only shows where to drop; the drag itself stays with the menu.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    public void addToWindow() {
        if (mAdded) {
            return;
        }
        Context context = getContext();
        Display display = mWindowManager.getDefaultDisplay();
        int size = UICommonUtil.dip2px(context, SIZE_DP);
        x_1 = (display.getWidth() - size) / 2;
        x_2 = x_1 + size;
        y_2 = display.getHeight() - UICommonUtil.getStatusBarHeight(context) - UICommonUtil.dip2px(context, BOTTOM_MARGIN_DP);
        y_1 = y_2 - size;
        mParams.x = x_1;
        mParams.y = y_1;
        mParams.width = size;
        mParams.height = size;
        mWindowManager.addView(this, mParams);
        mAdded = true;
    }

    public void removeFromWindow() {
        if (mAdded) {
            mWindowManager.removeViewImmediate(this);
            mAdded = false;
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    public void setAnimation() {
        setSelected(true);
    }

    public void closeAnimation() {
        setSelected(false);
    }
}
