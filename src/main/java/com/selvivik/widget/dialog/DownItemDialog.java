/*
 * Shows a full-width list anchored to the bottom of the screen, with an optional title, a cancel
 * button and one row per string from the Bundle. Rows take their text color from a parallel int
 * array and their array index as view id; clicking one reports it through DownItemClickListener
 * and dismisses, while cancel only dismisses. The window is reshaped in onCreate after
 * setContentView and given the AngDownDialogAnim animation style.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.R;
import com.base.dialog.DialogClickListener;

/**
 * 底部列表弹窗
 */
public class DownItemDialog extends Dialog {
    private String title;
    private String[] items;
    private int[] colors;

    private Context context;

    /**
     * Package-visible so DownItemClickListener can read it; while null, clicking a row only closes
     * the dialog.
     */
    DialogClickListener listener;

    public DownItemDialog(Context context, Bundle args) {
        super(context, R.style.AngDownViewDialog);
        this.context = context;

        if (args != null) {
            title = args.getString("title");
            items = args.getStringArray("string_array");
            colors = args.getIntArray("int_array");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.ang_view_dialog_down_item, null);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        TextView cancelBtn = view.findViewById(R.id.tv_cancel);
        // The label comes from the string resource, replacing any text set in the layout.
        cancelBtn.setText(context.getString(R.string.ang_cancel));
        cancelBtn.setOnClickListener(new DownCancelClickListener(this));

        LinearLayout itemLayout = view.findViewById(R.id.itemLayout);
        // Rows are built only when both arrays exist; colors[i] is read for each item, so colors
        // must be at least as long as items.
        if (items != null && colors != null) {
            for (int i = 0; i < items.length; i++) {
                TextView textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.ang_dp_40)));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, 0, 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.ang_sp_14));
                textView.setTextColor(colors[i]);
                textView.setText(items[i]);
                textView.setBackgroundResource(R.drawable.ang_click_item_selecter);
                // The id is the row's index, e.g. the first row has id 0, letting the listener
                // identify the row from the view.
                textView.setId(i);
                textView.setOnClickListener(new DownItemClickListener(this));

                // Dividers go between rows only, so n rows get n - 1 dividers.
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
        if (window != null) {
            // Clearing the decor padding and setting MATCH_PARENT width lets the sheet span the
            // full screen width, while WRAP_CONTENT keeps its height to the content.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Bottom gravity anchors the sheet to the bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.ang_white);
            window.setWindowAnimations(R.style.AngDownDialogAnim);
        }
    }

    public void setOnAlertItemClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

}
