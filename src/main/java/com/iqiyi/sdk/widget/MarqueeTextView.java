package com.iqiyi.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Single-line text that scrolls leftwards across the given width. Each time the text has left on
 * the left, the callback is told and whatever text the view holds then scrolls in from the right.
 */
public class MarqueeTextView extends TextView implements Runnable {
    private static final int STEP_PX = 3;
    private static final long FRAME_MS = 16;

    private final int mWidth;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnScrollFinishCallBack mCallBack;
    private int mOffset;
    private boolean mDetached = false;

    public interface OnScrollFinishCallBack {
        void onFinish();
    }

    public MarqueeTextView(Context context, int width) {
        super(context);
        mWidth = width;
    }

    public void Start(OnScrollFinishCallBack callBack) {
        mCallBack = callBack;
        mOffset = -mWidth;
        mHandler.removeCallbacks(this);
        mHandler.post(this);
    }

    @Override
    public void run() {
        if (mDetached) {
            return;
        }
        mOffset += STEP_PX;
        if (mOffset > getPaint().measureText(getText().toString())) {
            mOffset = -mWidth;
            scrollTo(mOffset, 0);
            if (mCallBack != null) {
                mCallBack.onFinish();
            }
        } else {
            scrollTo(mOffset, 0);
        }
        // The callback may have taken the view off the window.
        if (!mDetached) {
            mHandler.postDelayed(this, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDetached = true;
        mHandler.removeCallbacks(this);
    }
}
