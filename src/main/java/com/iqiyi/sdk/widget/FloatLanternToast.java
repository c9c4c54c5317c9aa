/*
 * Shows lantern news titles one at a time in a scrolling banner, in its own window at the top of
 * the activity. showLanternToast(Activity, List) gets or creates the single instance and calls
 * show(), which adds the built view to the WindowManager. The marquee's finish callback marks the
 * current title read through GamePlatform and moves msgIndex on. The close icon and a tap on the
 * text end the banner through dismiss(). The static flag mShowMsgBoxToast is shared by every
 * instance, so only one banner window is added at a time.
 */
package com.iqiyi.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.service.aidl.LanternNewsModel;
import com.iqiyigame.plugin.utils.CPResourceUtil;
import com.iqiyigame.plugin.utils.GameLog;
import com.iqiyigame.plugin.utils.RomUtil;
import com.iqiyigame.plugin.utils.ScreenAdaptationUtil;
import com.iqiyigame.plugin.utils.UICommonUtil;
import com.pps.dynamicload.library.R;

import java.util.List;

/**
 * Floating marquee banner that scrolls lantern news titles one after another in a window attached
 * to the activity. A single instance is held in sFloatLanternToast and cleared when the banner is
 * closed, the last title has scrolled or its views could not be built.
 */
public class FloatLanternToast {
	private static final String TAG = "FloatLanternToast";
	private Activity mActivity;
    private   List<LanternNewsModel> mLanternNewsModels;
    private   LanternNewsModel mHostNewsModel;
    private WindowManager mWindowManager;
	private RelativeLayout mRlToast;
	private static FloatLanternToast sFloatLanternToast;

	public static long showToastMsgTime = 60 * 60 * 1000;
	public static long showBoxMsgTime =  2 * 60 * 60 * 1000;
	public static long waitingTimeAfterCloseBoxMsg = 60 * 1000;
	public static int showBoxMsgNumOneDay = 4;

	/**
	 * True while a banner view is added to the window manager. showLanternToast(int, int) sets it
	 * and hideLanternToast clears it. While it is true, the constructor skips building views and
	 * the add and remove paths do nothing.
	 */
	public static boolean mShowMsgBoxToast = false;
	/**
	 * One static set of window parameters. initWMLayoutParams fills in size, type and flags, and
	 * showLanternToast(int, int) writes x and y just before the view is added.
	 */
	public static WindowManager.LayoutParams sMsgBoxToastWmParams = new WindowManager.LayoutParams();

	/**
	 * Base top offset in px. show() adds a notch offset to it and resets it to 10 in its finally
	 * block, so offsets do not pile up across calls.
	 */
	private static int mLocationY = 10;
	/**
	 * Banner height in dp: 40, plus half the status bar height when the activity is not full
	 * screen. It is turned into pixels with dip2px.
	 */
	private int mHeight;
	MarqueeTextView textInfo;
	int displayWidth;
	/**
	 * Index into mLanternNewsModels of the title now scrolling. The finish callback moves it on,
	 * and dismiss() and onTextInfoPressed() read the model at this index.
	 */
	private int msgIndex=0;

	private FloatLanternToast(Activity activity, List<LanternNewsModel> lanternNewsModels) {
		mActivity = activity;
		mLanternNewsModels = lanternNewsModels;
		// While a banner is already showing, no views are built and mRlToast stays null, so show()
		// drops this instance.
		if (mShowMsgBoxToast) {
			return;
		}
		try {
			init(lanternNewsModels);
		} catch (Exception e) {
			GameLog.log_e(e.toString());
			// A half-built banner is not shown: show() drops this instance instead.
			mRlToast = null;
		}
	}

	/**
	 * Builds an instance only when none is held. Otherwise it returns the existing one and ignores
	 * the activity and list passed in.
	 */
	public synchronized static FloatLanternToast getInstance(Activity activity, List<LanternNewsModel> lanternNewsModels) {
		if (sFloatLanternToast == null) {
			sFloatLanternToast = new FloatLanternToast(activity, lanternNewsModels);
		}
		return sFloatLanternToast;
	}
	
	/**
	 * The window is as wide as the banner layout: displayWidth plus 8 dp. FLAG_NOT_FOCUSABLE
	 * leaves key input with the activity, and FLAG_NOT_TOUCH_MODAL lets touches outside the banner
	 * reach the windows behind it.
	 */
	private void initWMLayoutParams() {
		sMsgBoxToastWmParams.width = displayWidth + UICommonUtil.dip2px(mActivity, 8);
		sMsgBoxToastWmParams.height = UICommonUtil.dip2px(mActivity, mHeight);
		sMsgBoxToastWmParams.windowAnimations = android.R.style.Animation; // 设置动画
		sMsgBoxToastWmParams.gravity = Gravity.TOP;
		sMsgBoxToastWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		sMsgBoxToastWmParams.format = PixelFormat.RGBA_8888;   // 设置图片格式，效果为背景透明
		sMsgBoxToastWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
	}

	/**
	 * Builds the view tree: a 36 dp text band along the bottom-left, a close icon at the right and
	 * a megaphone icon at the left. Any exception here, such as one from an empty list, is caught
	 * by the constructor.
	 */
	public void init(final List<LanternNewsModel> lanternNewsModels) {
		mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		mHeight = 40;
		int iconHeight = 8;
		// Example: with a status bar height of 60, mHeight becomes 40 + 30 = 70, and the extra
		// height sits above the 36 dp text band.
		if (!isFullScreen()) {
			mHeight += UICommonUtil.getStatusBarHeight(mActivity) / 2;
			iconHeight += UICommonUtil.getStatusBarHeight(mActivity) / 2;
		}

		// Portrait uses 90% of the screen width and any other orientation 70%. For example, 1080px
		// in portrait gives 972px.
		if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
			displayWidth = (int) (mWindowManager.getDefaultDisplay().getWidth() * 0.9);
		} else {
			displayWidth = (int) (mWindowManager.getDefaultDisplay().getWidth() * 0.7);
		}


		int	width = displayWidth + UICommonUtil.dip2px(mActivity, 8);

		LinearLayout.LayoutParams item_param = new LinearLayout.LayoutParams(
				width, UICommonUtil.dip2px(mActivity, mHeight));

		mRlToast = new RelativeLayout(mActivity);
		mRlToast.setLayoutParams(item_param);

		// LOAD TextView

		RelativeLayout.LayoutParams text_l = new RelativeLayout.LayoutParams(
				displayWidth + UICommonUtil.dip2px(mActivity, 8),
				UICommonUtil.dip2px(mActivity, 36));
		// The text is pinned to the bottom-left, so any height beyond 36 dp stays empty at the top
		// of the window.
		text_l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		text_l.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		textInfo = new MarqueeTextView(mActivity, displayWidth - UICommonUtil.px2dip(mActivity, 20));
		textInfo.setSingleLine();
		textInfo.setGravity(Gravity.CENTER_VERTICAL);

		textInfo.setTextColor(Color.WHITE);
		textInfo.setLayoutParams(text_l);
		// 120 px of padding on each side keeps the text clear of the megaphone (60 px left margin)
		// and the close icon (60 px right margin).
		textInfo.setPadding(120, 0, 120, 0);
		textInfo.setBackgroundResource(CPResourceUtil.getDrawableId(mActivity, "lantern_toast_background"));
		// Needs a non-empty list. Titles are parsed as HTML, and the first one is read at
		// msgIndex, which is 0 on a new instance.
		textInfo.setText(Html.fromHtml(lanternNewsModels.get(msgIndex).title));
		textInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTextInfoPressed();
			}
		});
		textInfo.Start(new MarqueeTextView.OnScrollFinishCallBack() {
			@Override
			public void onFinish() {
				//不能在非ui线程操作
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 滚动完毕：当前消息设为已读，切换到队列中的下一条
						try {
							// The finished title is marked read before msgIndex moves on.
							if (lanternNewsModels!=null && lanternNewsModels.size()>0){
								GamePlatform.getInstance().setLanternNewsHasRead(mLanternNewsModels.get(msgIndex).msgId);
							}
							msgIndex++;
							// Example with 3 titles: after the second one finishes, msgIndex is 2
							// and the third title is shown. After the third, msgIndex is 3, which
							// equals the size, so the banner is removed and the singleton cleared.
							if (lanternNewsModels!=null && lanternNewsModels.size() > 0 && msgIndex < lanternNewsModels.size() ){
								textInfo.setText(Html.fromHtml(lanternNewsModels.get(msgIndex).title));
							}else if (msgIndex == lanternNewsModels.size()){
								textInfo.setText("");
								hideLanternToast();
								sFloatLanternToast = null ;
							}
						} 	catch (Exception e) {
							// Failures while moving to the next title are only logged, and the
							// banner stays as it is.
							GameLog.log_e("FloatLanternToast line 166 erro : " +e.toString());
						}
					}
				});
			}
		});
		mRlToast.addView(textInfo);


		// LOAD ImageView
		RelativeLayout.LayoutParams setting_param = new RelativeLayout.LayoutParams(
				UICommonUtil.dip2px(mActivity, 36),
				UICommonUtil.dip2px(mActivity, 36));
		setting_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		setting_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		setting_param.rightMargin = 60;

		ImageView closeIcon = new ImageView(mActivity);
		closeIcon.setImageResource(CPResourceUtil.getDrawableId(mActivity, "icon_msg_box_toast_close"));
		closeIcon.setLayoutParams(setting_param);
		// The 80 px left padding widens the tappable area to the left of the close image.
		closeIcon.setPadding(80, UICommonUtil.dip2px(mActivity, 13), 0, UICommonUtil.dip2px(mActivity, 13));
		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mRlToast.addView(closeIcon);
		// megaphone icon
		RelativeLayout.LayoutParams mega_param = new RelativeLayout.LayoutParams(
				UICommonUtil.dip2px(mActivity, 12),
				UICommonUtil.dip2px(mActivity, 12));
		mega_param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		mega_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, textInfo.getId());
		mega_param.leftMargin = 60;
		// Centres the 12 dp icon vertically in the 36 dp text band: (36 - 12) / 2 = 12 dp above
		// and below.
		mega_param.bottomMargin = (UICommonUtil.dip2px(mActivity, 36) - UICommonUtil.dip2px(mActivity, 12)) / 2;
		ImageView megaIcon = new ImageView(mActivity);
		megaIcon.setImageResource(CPResourceUtil.getDrawableId(mActivity, "icon_msg_box_toast_megaphone"));
		megaIcon.setLayoutParams(mega_param);
		mRlToast.addView(megaIcon);

		// This must come after the size fields are set above, because the shared window parameters
		// take displayWidth and mHeight from them.
		initWMLayoutParams();
	}

	/**
	 * Adds the banner at the given offset, with x = 0 and gravity TOP. An exception from addView
	 * reaches the catch in show().
	 */
	private void showLanternToast(int x, int y) {
		if (mShowMsgBoxToast) {
			return;
		}

		sMsgBoxToastWmParams.x = x;
		sMsgBoxToastWmParams.y = y;

		mWindowManager.addView(mRlToast, sMsgBoxToastWmParams);
		mShowMsgBoxToast = true;
	}

	private void updateLanternToast(int x, int y) {
		if (mShowMsgBoxToast) {
			return;
		}

		sMsgBoxToastWmParams.x = x;
		sMsgBoxToastWmParams.y = y;

		mWindowManager.updateViewLayout(mRlToast, sMsgBoxToastWmParams);
		mShowMsgBoxToast = true;
	}

	/**
	 * 	置不可见
	 */
	private void hideLanternToast() {
		// Removes the view only if this class recorded it as added, so calling this twice is
		// harmless.
		if (mShowMsgBoxToast) {
			mWindowManager.removeViewImmediate(mRlToast);
			mShowMsgBoxToast = false;
		}
	}
	
	private boolean isFullScreen() {
        WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();	
        // Reports full screen when the activity window's flags include FLAG_FULLSCREEN.
        return (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
	}

	/**
	 * runOnUiThread runs the dialog code at once when already on the UI thread and otherwise posts
	 * it. In either case the dialog is built for the model at msgIndex, and dismiss() then marks
	 * that model read and removes the banner.
	 */
	private void onTextInfoPressed() {
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LanternToastContentDialog dialog = new LanternToastContentDialog(mActivity, R.style.ThemeCommonDialog, mLanternNewsModels.get(msgIndex));
					dialog.show();
				}
			});

			dismiss();
		}catch (Exception e){
			GameLog.log_e(e.toString());
		}
	}

	/**
	 * Does nothing until init has created textInfo.
	 */
	public void setText(String text) {
		if (textInfo!=null)
			textInfo.setText(text);
	}

	public void show() {
		GameLog.log_d("FloatLanternToast, SHOW");
		if (mRlToast == null) {
			// Its views were not built: the next call builds a new instance.
			sFloatLanternToast = null;
			return;
		}

		try {
			// Notch offsets: an Oppo or MIUI notch moves the banner only in portrait, by 80 or 110
			// px. Any other notched device gets 80 px in every orientation. Example: MIUI in
			// portrait gives y = 10 + 110 = 120.
			if (RomUtil.isOppo() && ScreenAdaptationUtil.hasNotchInOppo(mActivity) ){
				if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
					mLocationY += 80;
					GameLog.log_d("FloatLanternToast, SHOW on oppo notch height");
				}
			}else if (RomUtil.isMiui() && RomUtil.hasNotchScreen(mActivity)) {
				if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
					mLocationY  += 110;
					GameLog.log_e("FloatLanternToast"+"SHOW MIUI_NOTCH_HEIGHT ");
				}
			} else if (RomUtil.hasNotchScreen(mActivity) && (! RomUtil.isMiui()) && (!RomUtil.isOppo())) {
				mLocationY += 80;
			}
			
			showLanternToast(0, mLocationY);
		} catch (Exception e) {
			GameLog.log_e(e.toString());
			GameLog.log_d("FloatLanternToast, SHOW err");
		} finally {
			mLocationY = 10;
		}
	}

	public void dismiss() {
		try {
			// Marks the title at msgIndex read, then removes the window and clears the singleton
			// so the next call builds a new banner.
			GamePlatform.getInstance().setLanternNewsHasRead(mLanternNewsModels.get(msgIndex).msgId);
			hideLanternToast();
			sFloatLanternToast =null ;
		} catch (Exception e) {
			GameLog.log_e(e.toString());
		}
	}

	/**
	 * Same as dismiss() but leaves read state unchanged.
	 */
	public  void dismissWithNoMsg() {
		try {

			hideLanternToast();
			sFloatLanternToast =null ;
		} catch (Exception e) {
			GameLog.log_e(e.toString());
		}
	}


	/**
	 * Entry point: the list is used only when no instance is held yet.
	 */
	public static void showLanternToast(Activity activity, final List<LanternNewsModel> lanternNewsModels) {
		getInstance(activity, lanternNewsModels).show();
	}
}
