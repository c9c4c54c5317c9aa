/*
 * Side-bar menu button whose icon, extra content image and left margin change with a status code.
 * The constructor inflates the layout, finds the two images and starts in STATUS_NORMAL. setStatus
 * picks one drawable per status, shows the content image only for statuses 2 to 6, and wires its
 * click to open the side bar. Drawables are looked up under the "iqiyi_" prefixed name first and
 * then under the plain name.
 */
package com.iqiyi.sdk.widget;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyigame.plugin.utils.CPResourceUtil;
import com.iqiyigame.plugin.utils.UICommonUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FloatMenuView extends FrameLayout {
    private ImageView mIvIcon;
    private ImageView mIvContent;

    /**
     * Prepended by getValidDrawableId, which falls back to the plain name when no prefixed
     * drawable is found.
     */
    private static final String PRE_STRING = "iqiyi_"; //资源文件统一加的前缀

    /**
     * Source-only IntDef that lint uses to check position arguments. POSITION_MSG_TIPS is the
     * value the content-image clicks pass to openSideBar.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ POSITION_SIDEBAR,POSITION_MSG_TIPS})
    public @interface POSITION {
    };

    /**
     * The STATUS IntDef is checked only by lint, so at run time any other int reaches the default
     * branch of setStatus.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ STATUS_NORMAL, STATUS_RED_DOT, STATUS_HAS_VOUCHER, STATUS_HAS_WELFARE, STATUS_HAS_PRIVILEGE, STATUS_HAS_NEWS, STATUS_HAS_ACTIVITY, STATUS_HIDE_LEFT, STATUS_HIDE_RIGHT, STATUS_HIDE_LEFT_RED_DOT, STATUS_HIDE_RIGHT_RED_DOT, STATUS_LIGHT_HIDE_LEFT, STATUS_LIGHT_HIDE_RIGHT, STATUS_LIGHT_HIDE_LEFT_RED_DOT, STATUS_LIGHT_HIDE_RIGHT_RED_DOT, STATUS_HAS_BACKPACK, STATUS_HAS_CUSTOMER_SERVICE_MSG })
    public @interface STATUS {
    };

    public static final int POSITION_SIDEBAR = 1001;
    public static final int POSITION_MSG_TIPS = 1002;  //消息

    /**
     * Codes 0 to 6 and 15 to 16 use a 4 dp left margin. The hide codes 7 to 14 use 0 dp, so the
     * icon sits flush with the edge.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_RED_DOT = 1;
    public static final int STATUS_HAS_VOUCHER = 2;
    public static final int STATUS_HAS_WELFARE = 3;
    public static final int STATUS_HAS_PRIVILEGE = 4;
    public static final int STATUS_HAS_NEWS = 5;
    public static final int STATUS_HAS_ACTIVITY = 6;
    public static final int STATUS_HIDE_LEFT = 7;
    public static final int STATUS_HIDE_RIGHT = 8;
    public static final int STATUS_HIDE_LEFT_RED_DOT = 9;
    public static final int STATUS_HIDE_RIGHT_RED_DOT = 10;

    public static final int STATUS_LIGHT_HIDE_LEFT = 11;
    public static final int STATUS_LIGHT_HIDE_RIGHT = 12;
    public static final int STATUS_LIGHT_HIDE_LEFT_RED_DOT = 13;
    public static final int STATUS_LIGHT_HIDE_RIGHT_RED_DOT = 14;
    public static final int STATUS_HAS_BACKPACK = 15;
    public static final int STATUS_HAS_CUSTOMER_SERVICE_MSG = 16;


    public FloatMenuView(@NonNull Context context) {
        this(context, null);
    }

    public FloatMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot set to true, inflate returns this view, so findViewById searches the
        // inflated children. Both ids must exist there, because setStatus uses both images at
        // once.
        View view = LayoutInflater.from(context).inflate(CPResourceUtil.getLayoutId(context, "view_float_menu"), this, true);
        mIvIcon = view.findViewById(CPResourceUtil.getId(context, "iv_float_menu_icon"));
        mIvContent = view.findViewById(CPResourceUtil.getId(context, "iv_float_menu_content"));

        setStatus(STATUS_NORMAL);
    }

    /**
     * Every branch sets the icon drawable, the content image visibility and the left margin, so a
     * call fully replaces the previous status.
     */
    public void setStatus(@STATUS int status) {
        switch (status) {
            case STATUS_NORMAL:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_menu"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(4);
                break;

            case STATUS_RED_DOT:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_menu_red_dot"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(4);
                break;

            // Codes 2 to 6 show the red-dot icon plus a content image. Each call sets a new click
            // listener that opens the side bar with that status's own code (102, 103, 101, 105 or
            // 106).
            case STATUS_HAS_VOUCHER:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_menu_red_dot"));
                mIvContent.setVisibility(View.VISIBLE);
                mIvContent.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_has_voucher"));
                mIvContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GamePlatform.getInstance().openSideBar(102, POSITION_MSG_TIPS);//代金券
                    }
                });
                setMarginLeft(4);
                break;

            case STATUS_HAS_WELFARE:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_menu_red_dot"));
                mIvContent.setVisibility(View.VISIBLE);
                mIvContent.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_has_welfare"));
                mIvContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GamePlatform.getInstance().openSideBar(103, POSITION_MSG_TIPS);//福利专区
                    }
                });
                setMarginLeft(4);
                break;

            case STATUS_HAS_PRIVILEGE:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_menu_red_dot"));
                mIvContent.setVisibility(View.VISIBLE);
                mIvContent.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_has_privilege"));
                mIvContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GamePlatform.getInstance().openSideBar(101, POSITION_MSG_TIPS);//VIP特权
                    }
                });
                setMarginLeft(4);
                break;
            case STATUS_HAS_NEWS:

                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_menu_red_dot"));
                mIvContent.setVisibility(View.VISIBLE);
                mIvContent.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_has_news"));
                mIvContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GamePlatform.getInstance().openSideBar(105, POSITION_MSG_TIPS);//新闻推送
                    }
                });
                setMarginLeft(4);
                break;
            case STATUS_HAS_ACTIVITY:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_menu_red_dot"));
                mIvContent.setVisibility(View.VISIBLE);
                mIvContent.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_has_activity"));
                mIvContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GamePlatform.getInstance().openSideBar(106, POSITION_MSG_TIPS);//活动推送
                    }
                });
                setMarginLeft(4);
                break;
            // Hidden states 7 to 14 each have their own icon, hide the content image and drop the
            // left margin to 0.
            case STATUS_HIDE_LEFT:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_hide_left"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(0);
                break;
            case STATUS_HIDE_RIGHT:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_hide_right"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(0);
                break;
            case STATUS_HIDE_LEFT_RED_DOT:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_hide_left_red_dot"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(0);
                break;
            case STATUS_HIDE_RIGHT_RED_DOT:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_hide_right_red_dot"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(0);
                break;
            case STATUS_LIGHT_HIDE_LEFT:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_light_hide_left"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(0);
                break;
            case STATUS_LIGHT_HIDE_RIGHT:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_light_hide_right"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(0);
                break;
            case STATUS_LIGHT_HIDE_LEFT_RED_DOT:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_light_hide_left_red_dot"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(0);
                break;
            case STATUS_LIGHT_HIDE_RIGHT_RED_DOT:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_light_hide_right_red_dot"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(0);
                break;
            // Codes 15 and 16 look the same as STATUS_RED_DOT: red-dot icon, no content image, 4
            // dp margin.
            case STATUS_HAS_BACKPACK:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_menu_red_dot"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(4);
                break;
            case STATUS_HAS_CUSTOMER_SERVICE_MSG:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_menu_red_dot"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(4);
                break;

            // Unknown codes get the normal menu icon but a 0 dp margin, not the 4 dp that
            // STATUS_NORMAL uses.
            default:
                mIvIcon.setImageResource(getValidDrawableId(getContext(),"icon_side_bar_menu"));
                mIvContent.setVisibility(View.GONE);
                setMarginLeft(0);
                break;
        }
    }

    /**
     * The cast needs the icon's parent in the inflated layout to be a LinearLayout. Otherwise it
     * throws ClassCastException. The margin is in dp, so 4 dp at density 2.0 becomes 8 px.
     */
    private void setMarginLeft(int left) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvIcon.getLayoutParams();
        layoutParams.leftMargin = UICommonUtil.dip2px(getContext(), left);
        mIvIcon.setLayoutParams(layoutParams);
    }


    /**
     * Example: "icon_side_bar_menu" is looked up first as "iqiyi_icon_side_bar_menu". Only if that
     * gives 0 is the plain name tried, and 0 is returned when neither name is found.
     */
    private int getValidDrawableId(Context ctx, String paramString) {
        int drawableId = CPResourceUtil.getDrawableId(ctx, PRE_STRING + paramString);//加前缀区分
        if (drawableId == 0) {
            drawableId = CPResourceUtil.getDrawableId(ctx, paramString);
        }
        return drawableId;
    }
}
