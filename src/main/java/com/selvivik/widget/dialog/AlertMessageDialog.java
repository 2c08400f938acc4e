/*
 * Shows a centered message dialog with an optional title, an optional message and up to two
 * buttons, all read from a Bundle in the constructor and laid out in onCreate. Buttons come from
 * parallel string and color arrays; each gets an AlertButtonClickListener carrying its index, so
 * the first acts as cancel and the second as confirm through the shared listener field.
 */
package com.selvivik.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.R;
import com.base.dialog.ConfirmDialogListener;

/**
 * 自定义信息展示弹窗
 */
public class AlertMessageDialog extends Dialog {
    private String title;
    private String message;
    private String[] items;
    private int[] colors;

    private Context context;

    /**
     * Read by AlertButtonClickListener; while null, button clicks do nothing and the dialog stays
     * open.
     */
    ConfirmDialogListener listener;

    public AlertMessageDialog(Context context, Bundle args) {
        super(context, R.style.AngAlertDialog);
        this.context = context;

        if (args != null) {
            title = args.getString("title");
            message = args.getString("message");
            items = args.getStringArray("string_array");
            colors = args.getIntArray("int_array");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.ang_view_dialog_alert_msg, null);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        TextView messageTextView = view.findViewById(R.id.messageTextView);

        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
        } else {
            messageTextView.setVisibility(View.GONE);
        }

        LinearLayout buttonLayout = view.findViewById(R.id.buttonLayout);
        // Both arrays must be present or no buttons are added; colors is indexed by the button
        // position, so it needs at least as many entries as buttons shown.
        if (items != null && colors != null) {
            for (int i = 0; i < items.length; i++) {
                // Strings past the second are ignored, e.g. three items give only two buttons.
                if (i >= 2) { // 最多添加2条按钮
                    break;
                }

                TextView textView = new TextView(context);
                // Weight 1 on each button makes the buttons share the layout's space evenly.
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.ang_dp_44), 1));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.ang_dp_14));
                textView.setTextColor(colors[i]);
                textView.setText(items[i]);
                textView.setBackgroundResource(R.drawable.ang_click_item_selecter);
                // The index passed here decides the action: 0 cancels and dismisses, 1 confirms.
                textView.setOnClickListener(new AlertButtonClickListener(this, i));

                // A thin full-height divider is placed only between the first and second buttons.
                if (i != 0) {
                    View lineView = new View(context);
                    lineView.setLayoutParams(new LinearLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.ang_px_1), ViewGroup.LayoutParams.MATCH_PARENT));
                    lineView.setBackgroundColor(context.getResources().getColor(R.color.ang_color_line));
                    buttonLayout.addView(lineView);
                }

                buttonLayout.addView(textView);
            }
        }
        setContentView(view);

        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.ang_transparent);
        }
    }

    public void setOnAlertClickListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

}
