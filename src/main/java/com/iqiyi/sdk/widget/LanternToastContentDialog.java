/*
 * Lays out a bold 18 sp title, the content text and a close button in a vertical LinearLayout. The
 * caller passes the dialog theme in.
 */
package com.iqiyi.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.sdk.service.aidl.LanternNewsModel;
import com.iqiyigame.plugin.utils.UICommonUtil;

/**
 * Shows one lantern news item: its title, as the marquee shows it, its text and a close button.
 */
public class LanternToastContentDialog extends Dialog {

    public LanternToastContentDialog(Context context, int theme, LanternNewsModel lanternNewsModel) {
        super(context, theme);
        // 16 dp in pixels, used for the outer padding and the space above and below the content.
        int padding = UICommonUtil.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(18);
        // Html.fromHtml renders markup in the title as styled text, whereas the content below is
        // set as plain text, so tags in it show literally.
        title.setText(Html.fromHtml(lanternNewsModel.title));
        root.addView(title);

        TextView content = new TextView(context);
        content.setPadding(0, padding, 0, padding);
        content.setText(lanternNewsModel.content);
        root.addView(content);

        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; no callback or listener is told.
                dismiss();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
