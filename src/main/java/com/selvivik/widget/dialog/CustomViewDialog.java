/*
 * Shows a centered dialog whose content is inflated from a layout resource id taken from the
 * Bundle, optionally writes a title into that layout's tv_dialog_content view, and gives the
 * window a transparent background.
 */
package com.selvivik.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.base.R;

/**
 * 自定义视图弹窗
 */
public class CustomViewDialog extends Dialog {

    private String title;
    private int layoutId;
    private Context context;

    public CustomViewDialog(Context context, Bundle args) {
        super(context, R.style.AngAlertDialog);
        this.context = context;

        if (args != null) {
            title = args.getString("title");
            layoutId = args.getInt("resource_id");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // When a title is given the layout must contain a TextView with this id; with an empty
        // title the layout's own text is left as it is.
        TextView titleTextView = view.findViewById(R.id.tv_dialog_content);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }

        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.ang_transparent);
        }
    }

}
