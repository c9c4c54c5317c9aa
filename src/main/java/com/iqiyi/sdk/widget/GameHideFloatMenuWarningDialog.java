/*
 * Builds its own layout in code: a vertical LinearLayout holding the message and two buttons
 * inside the ThemeCommonDialog style. Confirming reaches the callback through the confirm button's
 * click handler. Every cancel reaches it through the single cancel listener set in the
 * constructor.
 */
package com.iqiyi.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyigame.plugin.utils.UICommonUtil;
import com.pps.dynamicload.library.R;

/**
 * Asks whether to hide the floating menu. Confirming calls onHideFloatMenu, cancelling (the
 * button or the back key) calls onCancel; either dismisses the dialog.
 */
public class GameHideFloatMenuWarningDialog extends Dialog {
    /**
     * Null until setFloatMenuWarningDialogCallBack is called; both paths check for null, so the
     * dialog still closes without a callback.
     */
    private FloatMenuHideWarningCallBack mCallBack;

    public interface FloatMenuHideWarningCallBack {
        void onHideFloatMenu();

        void onCancel();
    }

    public GameHideFloatMenuWarningDialog(Context context, String uid) {
        super(context, R.style.ThemeCommonDialog);
        // 16 dp converted to pixels, used both for the outer padding and for the gap under the
        // message.
        int padding = UICommonUtil.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        message.setPadding(0, 0, 0, padding);
        message.setText("隐藏悬浮窗后，下次启动游戏时会重新显示。确定隐藏吗？");
        root.addView(message);

        Button confirm = new Button(context);
        confirm.setText("确定隐藏");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    // Called before dismiss, and dismiss does not run the cancel listener, so
                    // confirming never also calls onCancel.
                    mCallBack.onHideFloatMenu();
                }
                dismiss();
            }
        });
        root.addView(confirm);

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the cancel listener below runs and the button
                // takes the same path as the back key.
                cancel();
            }
        });
        root.addView(cancel);

        // Dialog runs this on every cancel, whether it comes from the button or the back key, so
        // both end in the one callback.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCallBack != null) {
                    mCallBack.onCancel();
                }
            }
        });
        setContentView(root);
    }

    public void setFloatMenuWarningDialogCallBack(FloatMenuHideWarningCallBack callBack) {
        mCallBack = callBack;
    }
}
