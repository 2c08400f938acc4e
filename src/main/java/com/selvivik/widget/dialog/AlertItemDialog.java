/*
 * Shows a centered list dialog built from a Bundle: the constructor reads an optional title and a
 * string array, and onCreate inflates the layout and adds one clickable row per string. Each row
 * gets its array index as view id and a shared AlertItemClickListener, which reports the clicked
 * row to the dialog's listener and then dismisses. The listener field is package-visible so that
 * click handler can read it at click time, so it may be set any time before a row is clicked.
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
import com.base.dialog.DialogClickListener;

/**
 * 自定义列表弹窗
 */
public class AlertItemDialog extends Dialog {
    private String title;
    private String[] items;

    private Context context;

    /**
     * Read by AlertItemClickListener when a row is clicked; while null, a click only closes the
     * dialog.
     */
    DialogClickListener listener;

    public AlertItemDialog(Context context, Bundle args) {
        super(context, R.style.AngAlertDialog);
        this.context = context;

        // A null Bundle leaves title and items null, which gives a dialog with no title and no
        // rows.
        if (args != null) {
            title = args.getString("title");
            items = args.getStringArray("string_array");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.ang_view_dialog_alert_item, null);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        // A null or empty title hides the title view instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        LinearLayout itemLayout = view.findViewById(R.id.itemLayout);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                TextView textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.ang_dp_40)));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.ang_dp_20), 0, 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.ang_dp_14));
                textView.setTextColor(context.getResources().getColorStateList(R.color.ang_click_item_color));
                textView.setText(items[i]);
                textView.setBackgroundResource(R.drawable.ang_click_item_selecter);
                // The id equals the row's position, e.g. the third string gets id 2, so the
                // listener can tell rows apart from the view alone.
                textView.setId(i);
                textView.setOnClickListener(new AlertItemClickListener(this));

                // A divider is added before every row except the first, so n rows get n - 1
                // dividers between them.
                if (i != 0) {
                    View lineView = new View(context);
                    lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.ang_px_1)));
                    lineView.setBackgroundColor(context.getResources().getColor(R.color.ang_color_line));
                    itemLayout.addView(lineView);
                }

                itemLayout.addView(textView);
            }
        }
        setContentView(view);

        Window window = this.getWindow();
        // Replacing the themed window background with transparent leaves only the inflated view
        // visible.
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.ang_transparent);
        }
    }

    public void setOnAlertItemClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

}
