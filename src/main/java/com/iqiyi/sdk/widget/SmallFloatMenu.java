/*
 * Keeps a draggable floating menu button in an overlay window attached to an Activity, along with
 * a bottom drop target that hides the menu. getInstance caches one instance per context.
 * showpopwindow or showpopwindowWithPos add the view through a WindowManager on the UI thread. A
 * main-looper Handler then switches the icon in two timed stages to a half-hidden and then a
 * lightly hidden look at its screen edge. The touch listener tracks drags, snaps the icon to the
 * left or right edge on release, opens a sidebar on a tap and shows a warning dialog when the icon
 * is dropped on the bottom target. Window state lives in static fields and is shared by every
 * instance, including showingFloatMenu, the layout params and the touch coordinates. The host
 * forwards onActivityResume and onActivityPause.
 */
package com.iqiyi.sdk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyigame.plugin.utils.GameConfigs;
import com.iqiyigame.plugin.utils.GameLog;
import com.iqiyigame.plugin.utils.RomUtil;
import com.iqiyigame.plugin.utils.ScreenAdaptationUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Callers get instances through getInstance. The constructor needs the context to be an Activity,
 * because isPortraitOrientation casts it.
 */
public class SmallFloatMenu {
    private Context context;
    private BottomFloatButton mBottomFloatButton;
    private static String TAG = SmallFloatMenu.class.getSimpleName();
    private static SmallFloatMenu mSmallFloatMenu;
    //•    当前状态（0:显示中，1:没有显示 2:隐藏状态）
    private int currentHideStatus;
    /**
     * Hide stages kept in currentHideStatus: NO_HIDE shows the full icon, HIDE is the first timed
     * stage and LIGHT_HIDE is the final one, after which hideHalfFloatMenu schedules nothing more.
     */
    private static final int STATUS_NO_HIDE = 0;
    private static final int STATUS_HIDE = 1;
    private static final int STATUS_LIGHT_HIDE = 2;
    /**
     * Last flag given to updateFloatMenuIcon, a FloatMenuView status code. The click handler maps
     * it to a sidebar code, and the Handler picks plain or red-dot hide icons by comparing it with
     * STATUS_NORMAL.
     */
    private int updateStatus = 0;

    /**
     * When true, onActivityResume does not bring the menu back, even for a logged-in user.
     */
    public boolean changeAccount = false;
    private static final int MSG_HIDE_FLOAT_MENU = 1;
    private static final int MSG_LIGHT_HIDE_FLOAT_MENU = 2;
    /**
     * Delay in milliseconds before each hide stage. The two stages run back to back, so a fresh
     * icon reaches the light-hidden look about 4000 ms after it is shown or released.
     */
    private static final int hideRabbitTime = 2000; // ms
    /**
     * Passed to the hide warning dialog built in removeSmallFloatMenu; set through setUID.
     */
    private String uid;

    private FloatMenuView mFloatMenuView;
    /**
     * Static, so every instance writes x and y into the same params object that addView and
     * updateViewLayout use. It is only replaced when the constructor has to fetch a new
     * WindowManager.
     */
    private static WindowManager.LayoutParams sliderImageButtonWmParams;
    // 悬浮框的状态,toggle
    private static boolean showingFloatMenu;
    // 屏幕窗口对象
    private static WindowManager mWindowManager;

    /**
     * Both maps are cleared before each put, so each holds at most one entry, for the context seen
     * most recently.
     */
    private static Map<Context, SmallFloatMenu> hashMapSmallFloatMenu = new HashMap<>();
    private static Map<Context, WindowManager> hashMapWindowManager = new HashMap<>();


    /**
     * Half the display height. Code that needs the full height multiplies it by 2, and portrait
     * placement uses it directly as the vertical middle.
     */
    private float displayHeight;

    /**
     * Static last positions, taken from the placement in createPopu or showpopwindowWithPos, or
     * from the raw finger position while dragging. isLeft reads xInScreen to choose the edge.
     */
    private static float xInScreen;
    private static float yInScreen;
    /**
     * Target window y. updateLocation clamps only the window position, not this value, so a reshow
     * uses whatever was last stored here.
     */
    private float yLocation;
    /**
     * Arguments from the last showpopwindowWithPos, or 999 for both after showpopwindow. The
     * dialog dismiss listener reads them to restore the menu the same way.
     */
    private int startPosX = 0;
    private int startPosY = 0;
    /**
     * Vertical drag limits set in createPopu: 0 to the full display height, both shifted down by
     * 80 px when the vendor and notch checks pass in portrait.
     */
    private float yMoveMin;
    private float yMoveMax;

    private float displayWidth;

    // 用户是否正在触摸悬浮框
    private boolean isTouching = false;
    /**
     * Static. It is set after the hide animation in removeSmallFloatMenu and blocks both show
     * methods until a new instance is constructed.
     */
    private static boolean isNoShow = false;

    /**
     * Messages run on the main thread. A message that arrives during a touch, or before the view
     * exists, is dropped and not rescheduled; the touch's UP or CANCEL path restarts the timer
     * instead.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(isTouching) return;
            if (mFloatMenuView == null) return;

            if (context == null) return;

            switch (msg.what) {
                case MSG_HIDE_FLOAT_MENU:
                    // The second stage is queued first, so the chain continues even if setting the
                    // icon below throws.
                    mHandler.sendEmptyMessageDelayed(MSG_LIGHT_HIDE_FLOAT_MENU, hideRabbitTime);
                    try {
                        // Normal status gives the plain edge icons and any other status gives the
                        // red-dot variant. The side comes from isLeft: a last x of 500 on a
                        // 1080-wide display (1000 < 1080) gets the left variant.
                        if (isLeft()&&updateStatus==FloatMenuView.STATUS_NORMAL) {
                            mFloatMenuView.setStatus(FloatMenuView.STATUS_HIDE_LEFT);
                        } else if(!isLeft()&&updateStatus==FloatMenuView.STATUS_NORMAL){
                            mFloatMenuView.setStatus(FloatMenuView.STATUS_HIDE_RIGHT);
                        } else if(isLeft()){
                            mFloatMenuView.setStatus(FloatMenuView.STATUS_HIDE_LEFT_RED_DOT);
                        } else {mFloatMenuView.setStatus(FloatMenuView.STATUS_HIDE_RIGHT_RED_DOT);}
                        currentHideStatus = STATUS_HIDE;
                        // The bottom drop target is hidden together with the first stage.
                        mBottomFloatButton.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        GameLog.log_e( TAG +" 532 "+e.toString());
                    }
                    break;
                case MSG_LIGHT_HIDE_FLOAT_MENU:
                    if (isLeft()&&updateStatus==FloatMenuView.STATUS_NORMAL) {
                        mFloatMenuView.setStatus(FloatMenuView.STATUS_LIGHT_HIDE_LEFT);
                    } else if(!isLeft()&&updateStatus==FloatMenuView.STATUS_NORMAL){
                        mFloatMenuView.setStatus(FloatMenuView.STATUS_LIGHT_HIDE_RIGHT);
                    } else if(isLeft()){
                        mFloatMenuView.setStatus(FloatMenuView.STATUS_LIGHT_HIDE_LEFT_RED_DOT);
                    } else {mFloatMenuView.setStatus(FloatMenuView.STATUS_LIGHT_HIDE_RIGHT_RED_DOT);}
                    // Final stage; hideHalfFloatMenu schedules nothing further from here.
                    currentHideStatus = STATUS_LIGHT_HIDE;
                    break;
            }
        }
    };

    private boolean portraitOrientation;

    @SuppressLint("NewApi")
    private SmallFloatMenu(Context context) {
        this.context = context;
        // 取得系統的WINDOW_SERVICE
        mWindowManager = hashMapWindowManager.get(context);
        // The WindowManager is reused only when the same context asks again. A new context
        // replaces the cached one and gets fresh layout params.
        if (mWindowManager ==null){
            mWindowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            sliderImageButtonWmParams = new WindowManager.LayoutParams();
            hashMapWindowManager.clear();
            hashMapWindowManager.put(context, mWindowManager);
        }
        // Read here too, so that a first showpopwindowWithPos has the display size to place by.
        displayHeight = mWindowManager.getDefaultDisplay().getHeight() / 2.0f;
        displayWidth = mWindowManager.getDefaultDisplay().getWidth();
        // The params are reset on every construction, even when the static object is reused.
        initWMLayoutParams(sliderImageButtonWmParams);
        mBottomFloatButton = new BottomFloatButton(context);
        if (mFloatMenuView != null && context != null) {
            try {
                hideFloatMenu();
                mFloatMenuView = null;
            } catch (Exception e) {
               GameLog.log_e( TAG +" 122 "+e.toString());
            }
        }
        // Read once here; later placement keeps using this value even if the requested orientation
        // changes afterwards.
        portraitOrientation = isPortraitOrientation();
        // A new instance lifts the block left by an earlier hide through the warning dialog.
        isNoShow = false;
    }

    @SuppressLint("NewApi")
    public static SmallFloatMenu getInstance(Context context) {
        // A context not found in the map gets a new instance, and the cached one for any other
        // context is forgotten.
        mSmallFloatMenu = hashMapSmallFloatMenu.get(context);
        if (mSmallFloatMenu ==null){
            mSmallFloatMenu = new SmallFloatMenu(context);
            hashMapSmallFloatMenu.clear();
            hashMapSmallFloatMenu.put(context,mSmallFloatMenu);
        }
        return mSmallFloatMenu;

    }


    private void initWMLayoutParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 窗口的宽和高
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.windowAnimations = android.R.anim.slide_in_left;
        // Top-left gravity makes x and y plain offsets from the top-left corner, which is what the
        // edge snapping to 0 or displayWidth and the y clamping work with.
        layoutParams.gravity = Gravity.START|Gravity.TOP;
        // 设置window type
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_TOUCH_MODAL passes touches outside the icon to the window behind it, and
        // NOT_FOCUSABLE keeps key input there as well.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    private void showFloatMenu(int x, int y) {
        // The static flag stops the same view from being added twice, which WindowManager rejects
        // with an exception.
        if (showingFloatMenu) {
            return;
        }
        sliderImageButtonWmParams.x = x;
        sliderImageButtonWmParams.y = y;
        mWindowManager.addView(mFloatMenuView, sliderImageButtonWmParams);
        showingFloatMenu = true;
    }

    private void updateFloatMenu(int x, int y) {
        // Skipped when the view is not attached, since updateViewLayout needs an attached view.
        if (!showingFloatMenu) {
            return;
        }
        sliderImageButtonWmParams.x = x;
        sliderImageButtonWmParams.y = y;
        mWindowManager.updateViewLayout(mFloatMenuView, sliderImageButtonWmParams);
    }

    private void hideFloatMenu() {
        if (showingFloatMenu) {
            // Removed at once and the flag cleared, so showFloatMenu can add the same view again
            // later.
            mWindowManager.removeViewImmediate(mFloatMenuView);
            showingFloatMenu = false;
        }
    }

    @SuppressLint("NewApi")
    public void showpopwindow() {
        // Also does nothing when the context is not an Activity, because the work below only runs
        // through runOnUiThread.
        if (isNoShow || showingFloatMenu) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBottomFloatButton != null){
                        mBottomFloatButton.addToWindow();
                    }
                    // No view yet. 999 for both is the default-position marker that createPopu and
                    // the dialog dismiss listener check.
                    if (mFloatMenuView == null) {
                        startPosX = 999;
                        startPosY = 999;
                        createPopu(startPosX, startPosY);
                    } else {
                        try {
                            // Reshown at the edge nearest the last x and at the stored, unclamped
                            // yLocation.
                            showFloatMenu(getSmallFloatMenuX(), (int) yLocation);
                        } catch (Exception e) {
                            e.printStackTrace();
                            GameLog.log_e( TAG + " 243 " + e.toString());
                        }
                    }
                    // Starts the two-stage hide timer from the current hide status.
                    hideHalfFloatMenu();
                }
            });
        }
    }

    @SuppressLint("NewApi")
    public void showpopwindowWithPos(final int x, final int y) {
        // Stored before the guard, so a later dialog dismissal replays these arguments even when
        // this call returns early.
        startPosX = x;
        startPosY = y;
        if (isNoShow || showingFloatMenu) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBottomFloatButton != null){
                        mBottomFloatButton.addToWindow();
                    }
                    // x must be -1 (left) or 1 (right), and y is a percentage measured up from the
                    // bottom. Example: displayHeight 960 (1920 tall) and y 25 give 1920 -
                    // 1920*25/100 = 1440; y 0 gives the bottom, 1920, and y 100 the top, 0.
                    if ((x == -1 || x == 1) && y >= 0 && y <= 100) {
                        yLocation = displayHeight * 2 - (displayHeight * 2 * y / 100);
                        if (x == -1) {
                            xInScreen = 0;
                        } else {
                            xInScreen = displayWidth;
                        }
                    } else {
                        // Invalid arguments show a toast and stop, even though the bottom drop
                        // target was already added above.
                        Toast.makeText(context, " x  y is erro,init sliderBar false", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mFloatMenuView == null) {
                        // The computed coordinates go to createPopu as they are.
                        createPopu((int) xInScreen, (int) yLocation);
                    } else {
                        try {
                            showFloatMenu((int) xInScreen, (int) yLocation);
                        } catch (Exception e) {
                            e.printStackTrace();
                            GameLog.log_e( TAG + " 243 " + e.toString());
                        }
                    }
                    hideHalfFloatMenu();
                }
            });
        }
    }

    private void hidePopWindow() {
        try {
            // Each removal has its own try, so a failure removing the icon still lets the drop
            // target be removed.
            if (showingFloatMenu) hideFloatMenu();
        } catch (Exception e) {
            e.printStackTrace();
            GameLog.log_e( TAG+" 264 "+e.toString());
        }
        try {
            if (mBottomFloatButton != null) mBottomFloatButton.removeFromWindow();
        }catch (Exception e) {
            e.printStackTrace();
            GameLog.log_e( TAG+" 272 "+e.toString());
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createPopu(int x, int y) {
        // A new view starts fully shown, so the next hideHalfFloatMenu begins with the first
        // stage.
        currentHideStatus = STATUS_NO_HIDE;
        try {
            // Display size is read again here, so placement uses the size at creation time.
            displayHeight = mWindowManager.getDefaultDisplay().getHeight() / 2.0f;
            displayWidth = mWindowManager.getDefaultDisplay().getWidth();
            mFloatMenuView = new FloatMenuView(context);
            mFloatMenuView.setBackground(null);
            mFloatMenuView.setPadding(0, 0, 0, 0);
            // 999 for both means default: the edge x chosen by isLeft, and for y the middle in
            // portrait or 65 px in landscape.
            if (x == 999 && y == 999) {
                showFloatMenu(getSmallFloatMenuX(), getDefaultYLocation());
            } else {
                showFloatMenu(x, y);
            }
            // yInScreen records the y actually used, so the yLocation copied below matches the
            // window.
            if (y == 999) {
                yInScreen = getDefaultYLocation();
            } else {
                yInScreen = y;
            }

            yMoveMax = 2 * displayHeight;
            yMoveMin = 0;

            // The drag band moves down 80 px in this case. For example, a display 1920 tall gives
            // a band from 80 to 2000.
            if (RomUtil.isOppo() && ScreenAdaptationUtil.hasNotchInOppo(context) && portraitOrientation) {
                yMoveMin = 80;
                yMoveMax += yMoveMin;
            }

            yLocation = yInScreen;
        } catch (Exception e) {
            e.printStackTrace();
            GameLog.log_d(TAG + " createPopu Exception: " + e.getMessage());
        }

        // Called outside the try, so the listener is attached whenever the view exists, even if
        // placing it failed.
        dragAndDropFunc();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void dragAndDropFunc() {
        try {
            mFloatMenuView.setOnTouchListener(new View.OnTouchListener() {
                float xInView;
                float yInView;
                float xDownInScreen;
                float yDownInScreen;
                int viewHeight;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Looked up by reflection on every event; it is 0 if that lookup fails.
                    int statusBarHeight = getStatusBarHeight();
                    // Any touch clears the tip flag, so after release a non-normal status shows
                    // the red dot rather than its specific tip.
                    GameConfigs.showMsgTips = false;
                    currentHideStatus = STATUS_NO_HIDE;
                    // Set for every event and cleared only on UP and CANCEL. While it is true, the
                    // Handler ignores hide messages.
                    isTouching = true;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Only the first-stage message is removed here; a pending second-stage
                            // message is ignored by the Handler while the touch lasts.
                            mHandler.removeMessages(MSG_HIDE_FLOAT_MENU);
                            mFloatMenuView.setStatus(FloatMenuView.STATUS_NORMAL);
                            xDownInScreen = event.getRawX();
                            yDownInScreen = event.getRawY();
                            // Offset of the finger inside the view. It is subtracted later so the
                            // icon does not jump to put its corner under the finger.
                            xInView = event.getX();
                            yInView = event.getY();
                            viewHeight = v.getHeight();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            xInScreen = event.getRawX();
                            yInScreen = event.getRawY();

                            if (yInScreen >= mWindowManager.getDefaultDisplay().getHeight()) {
                                yInScreen = mWindowManager.getDefaultDisplay().getHeight();
                            }

                            float x_abs = Math.abs(xDownInScreen - xInScreen);
                            float y_abs = Math.abs(yDownInScreen - yInScreen);
                            // Moving starts only after the finger travels 30 px from the down
                            // point. For example, dx 18 and dy 24 give exactly 30 and start a
                            // drag.
                            if (Math.sqrt(x_abs * x_abs + y_abs * y_abs) >= 30) {

                                // Portrait subtracts the status bar height from y; landscape
                                // subtracts it from x instead.
                                if (portraitOrientation) {
                                    yLocation = yInScreen - yInView - statusBarHeight;
                                    updateLocation((int) (xInScreen - xInView));
                                } else {
                                    yLocation = yInScreen - yInView;
                                    updateLocation((int) (xInScreen - xInView - statusBarHeight));
                                }

                                mBottomFloatButton.show();
                            }
                            // Hit test against the drop target's rectangle, using y minus the
                            // status bar height. Entering the rectangle plays its animation and
                            // leaving it closes the animation.
                            if (xInScreen >= mBottomFloatButton.x_1 && xInScreen <= mBottomFloatButton.x_2
                                    && yInScreen - statusBarHeight >= mBottomFloatButton.y_1 && yInScreen - statusBarHeight <= mBottomFloatButton.y_2) {
                                mBottomFloatButton.setAnimation();
                            } else {
                                mBottomFloatButton.closeAnimation();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            isTouching = false;
                            xInScreen = event.getRawX();
                            yInScreen = event.getRawY();
                            if (yInScreen >= mWindowManager.getDefaultDisplay().getHeight()) {
                                yInScreen = mWindowManager.getDefaultDisplay().getHeight();
                            }
                            x_abs = Math.abs(xDownInScreen - xInScreen);
                            y_abs = Math.abs(yDownInScreen - yInScreen);
                            // A travel of 30 px or less counts as a tap, so exactly 30 is a drag
                            // during MOVE but a tap here.
                            if (Math.sqrt(x_abs * x_abs + y_abs * y_abs) <= 30) {
                                onFloatMenuClicked();
                            } else {
                                if (xInScreen >= mBottomFloatButton.x_1 && xInScreen <= mBottomFloatButton.x_2
                                        && yInScreen - statusBarHeight >= mBottomFloatButton.y_1 && yInScreen - statusBarHeight <= mBottomFloatButton.y_2) {
                                    // Dropped on the target: the warning dialog decides whether
                                    // the menu is hidden.
                                    removeSmallFloatMenu(mFloatMenuView);
                                } else {
                                    // Anywhere else, the icon snaps to the nearer side by the
                                    // release x, keeping yLocation within the clamp.
                                    updateLocation(getSmallFloatMenuX());
                                }
                            }
                            // Reapplies the stored status and, through hideHalfFloatMenu, restarts
                            // the hide timer.
                            updateFloatMenuIcon(updateStatus);
                            mBottomFloatButton.dismiss();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // A cancelled gesture ends the touch too: snap and restart the timer.
                            isTouching = false;
                            updateLocation(getSmallFloatMenuX());
                            hideHalfFloatMenu();
                            break;
                        default:
                            break;
                    }
                    // Consuming every event keeps the whole gesture coming to this listener.
                    return true;
                }
            });
        } catch (Exception e) {
            GameLog.log_e( TAG+" 396 "+e.toString());
        }
    }

    /**
     * Clamps y into [yMoveMin, yMoveMax]. Example: yMoveMax 1920 and yLocation 2000 places the
     * window at 1920; yLocation -10 places it at yMoveMin.
     */
    private void updateLocation(int xLocation) {
        if (showingFloatMenu && context!=null) {
            if(yLocation > yMoveMin&& yLocation < yMoveMax) {
                updateFloatMenu(xLocation, (int) yLocation);
            }else {
                if (yLocation <=yMoveMin){
                    updateFloatMenu(xLocation, (int) yMoveMin);
                }else{
                    updateFloatMenu(xLocation, (int) yMoveMax);
                }
            }
        }
    }

    private boolean isLeft() {
        // Example: on a 1080-wide display, an x of 500 is left (1000 < 1080) and an x of 540 is
        // right.
        return xInScreen * 2 < displayWidth;
    }

    private int getSmallFloatMenuX() {
        // The edges are 0 or the full width; with START|TOP gravity, the window's left side is
        // placed at that x.
        return isLeft() ? 0 : (int) displayWidth;
    }

    private void onFloatMenuClicked() {
        Log.e("channel","  updateStatussss"+updateStatus);
        // RED_DOT, NORMAL and any unlisted status open the sidebar with 100. The other listed
        // statuses pass 103, 101, 105 or 106, all with the same position.
        switch (updateStatus) {
            case FloatMenuView.STATUS_RED_DOT:
            default:
                GamePlatform.getInstance().openSideBar(100, FloatMenuView.POSITION_SIDEBAR);
                break;
            case FloatMenuView.STATUS_HAS_VOUCHER:
            case FloatMenuView.STATUS_HAS_WELFARE:
                GamePlatform.getInstance().openSideBar(103, FloatMenuView.POSITION_SIDEBAR);
                break;
            case FloatMenuView.STATUS_HAS_PRIVILEGE:
                GamePlatform.getInstance().openSideBar(101, FloatMenuView.POSITION_SIDEBAR);
                break;
            case FloatMenuView.STATUS_HAS_NEWS:
                GamePlatform.getInstance().openSideBar(105, FloatMenuView.POSITION_SIDEBAR);
                break;
            case FloatMenuView.STATUS_HAS_ACTIVITY:
                GamePlatform.getInstance().openSideBar(106, FloatMenuView.POSITION_SIDEBAR);
                break;
        }
    }


    public void updateFloatMenuIcon(final int flag) {
        if (mFloatMenuView == null) {
            GameLog.log_e(TAG+", updateFloatMenuIcon mFloatMenuView==null");
        } else if (context ==null){
            GameLog.log_e(TAG+", updateFloatMenuIcon context==null");
        }
        // The runnable below casts context to Activity, so the context must be one.
        if (mFloatMenuView == null || context ==null){
            return;
        }

        GameLog.log_d(TAG+", updateFloatMenuIcon , flag :" + flag);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored on the UI thread, so the Handler and the click path read the status that
                // was last set on screen.
                updateStatus = flag;
                try {
                    // With showMsgTips true, a specific status shows its own icon; otherwise it
                    // falls back to the red dot. NORMAL and unknown flags show the plain icon.
                    switch (flag) {
                        case FloatMenuView.STATUS_NORMAL:
                        default:
                            mFloatMenuView.setStatus(FloatMenuView.STATUS_NORMAL);
                            break;
                        case FloatMenuView.STATUS_HAS_ACTIVITY:
                            if(GameConfigs.showMsgTips){
                                mFloatMenuView.setStatus(FloatMenuView.STATUS_HAS_ACTIVITY);
                            } else {
                                setRedDotStatus();
                            }
                            break;
                        case FloatMenuView.STATUS_HAS_NEWS:
                            if(GameConfigs.showMsgTips){
                                mFloatMenuView.setStatus(FloatMenuView.STATUS_HAS_NEWS);
                            } else {
                                setRedDotStatus();
                            }
                            break;
                        case FloatMenuView.STATUS_HAS_PRIVILEGE:
                            if(GameConfigs.showMsgTips){
                                mFloatMenuView.setStatus(FloatMenuView.STATUS_HAS_PRIVILEGE);
                            } else {
                                setRedDotStatus();
                            }
                            break;
                        case FloatMenuView.STATUS_HAS_WELFARE:
                            if(GameConfigs.showMsgTips){
                                mFloatMenuView.setStatus(FloatMenuView.STATUS_HAS_WELFARE);
                            } else {
                                setRedDotStatus();
                            }
                            break;
                        case FloatMenuView.STATUS_HAS_VOUCHER:
                            if(GameConfigs.showMsgTips){
                                mFloatMenuView.setStatus(FloatMenuView.STATUS_HAS_VOUCHER);
                            } else {
                                setRedDotStatus();
                            }
                            break;
                        case FloatMenuView.STATUS_RED_DOT:
                            setRedDotStatus();
                            break;
                        case FloatMenuView.STATUS_HAS_BACKPACK:
                            if(GameConfigs.showMsgTips) {
                                mFloatMenuView.setStatus(FloatMenuView.STATUS_HAS_BACKPACK);
                            } else {
                                setRedDotStatus();
                            }
                            break;
                        case FloatMenuView.STATUS_HAS_CUSTOMER_SERVICE_MSG:
                            if(GameConfigs.showMsgTips) {
                                mFloatMenuView.setStatus(FloatMenuView.STATUS_HAS_CUSTOMER_SERVICE_MSG);
                            } else {
                                setRedDotStatus();
                            }
                            break;
                    }
                    // Cleared after use, so a specific tip shows only on the first update after
                    // the flag is set, until resetAllStatus sets it again.
                    GameConfigs.showMsgTips = false;
                    currentHideStatus = STATUS_NO_HIDE;
                    //设置为半隐藏状态
                    hideHalfFloatMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                   GameLog.log_e( TAG+" 497 "+e.toString());
                }
            }
        });

    }

    // 显示红点悬浮窗小图标
    private void setRedDotStatus() {
        mFloatMenuView.setStatus(FloatMenuView.STATUS_RED_DOT);
    }


    private void hideHalfFloatMenu() {
        // Both messages are removed first, so calling this again restarts the chain instead of
        // queueing a second one.
        mHandler.removeMessages(MSG_HIDE_FLOAT_MENU);
        mHandler.removeMessages(MSG_LIGHT_HIDE_FLOAT_MENU);
        GameLog.log_d(TAG + ",hideHalfFloatMenu, currentHideStatus :" + currentHideStatus);

        // Example from fully shown: the first stage comes at 2000 ms and the light stage at 4000
        // ms. From the first stage only the light stage is queued, and from light hide nothing is.
        switch (currentHideStatus) {
            case STATUS_HIDE:
                mHandler.sendEmptyMessageDelayed(MSG_LIGHT_HIDE_FLOAT_MENU, hideRabbitTime);
                break;
            case STATUS_LIGHT_HIDE:
                break;
            case STATUS_NO_HIDE:
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_FLOAT_MENU, hideRabbitTime);
                break;
        }
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reads the internal status_bar_height resource id by reflection. Any failure is
            // printed and 0 is returned, which drops the status-bar correction from the drag math.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int id = (Integer) field.get(o);
            statusBarHeight = context.getResources().getDimensionPixelSize(id);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeSmallFloatMenu(final View view) {
        // The dialog drives the menu's visibility: showing it hides the icon and drop target, and
        // dismissing it puts them back.
        GameHideFloatMenuWarningDialog dialog = new GameHideFloatMenuWarningDialog(context, uid);
        //生命周期主动调用
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onActivityPause();
            }
        });
        //生命周期主动调用
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The 999 marker from showpopwindow restores the default spot: the left edge and
                // the default y.
                if (startPosX == 999 && startPosY == 999) {
                    xInScreen = 0;
                    yLocation = getDefaultYLocation();
                    showpopwindow();
                } else {
                    showpopwindowWithPos(startPosX, startPosY);
                }
                // Reapplying the status also restarts the hide timer.
                updateFloatMenuIcon(updateStatus);
                mBottomFloatButton.dismiss();
            }
        });
        dialog.setFloatMenuWarningDialogCallBack(new GameHideFloatMenuWarningDialog.FloatMenuHideWarningCallBack() {

            @Override
            public void onHideFloatMenu() {
                // Shrinks the icon to nothing over 500 ms before it is removed.
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
                animatorSet.setDuration(500);
                animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                animatorSet.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Set before hidePopWindow, so later show calls on any instance return
                        // early, because the flag is static.
                        isNoShow = true;
                        hidePopWindow();
                    }
                });
                animatorSet.start();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();

    }

    //生命周期主动调用
    public void onActivityResume() { // 恢复显示
        try {
            // Not shown for a logged-out user or while changeAccount is set.
            if (GamePlatform.getInstance().isLogin() && !changeAccount) {
                GameLog.log_d(TAG + " onActivityResume showPopWindow" + yLocation);
                showpopwindow();
                // Clears a touch left unfinished by the pause, so Handler messages are no longer
                // dropped.
                isTouching = false;
                hideHalfFloatMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
            GameLog.log_e( TAG + " on resume " + e.toString());
        }
    }

    //生命周期主动调用
    public void onActivityPause() { // 关闭栋部浮动框
        try {
            // Only for a logged-in user. It removes the icon and the drop target but keeps the
            // view for the next showpopwindow.
            if (GamePlatform.getInstance().isLogin()) {
                GameLog.log_d(TAG + " onActivityPause hidePopWindow");
                hidePopWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
           GameLog.log_e( TAG + " on pause " + e.toString());
        }
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    private int getDefaultYLocation() {
        // Portrait uses the vertical middle (half the height); landscape uses a fixed 65 px from
        // the top.
        return portraitOrientation ? (int) displayHeight : 65;
    }

    private boolean isPortraitOrientation() {
        // Uses the requested orientation, so only PORTRAIT and SENSOR_PORTRAIT count. Any other
        // value, unspecified included, is treated as landscape.
        int o = ((Activity) this.context).getRequestedOrientation();
        return o == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    public void resetAllStatus() {
        // Dropping the view makes the next show call build a new one through createPopu, and the
        // tip flag lets the next icon update show a specific tip.
        hidePopWindow();
        mFloatMenuView = null;
        GameConfigs.showMsgTips = true;
    }
}
