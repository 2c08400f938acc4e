/*
 * Shows a bottom-anchored, screen-wide dialog from brarovik_pop_bottom with two option labels and
 * a close label. The constructor inflates and wires the whole view, so the option texts must be
 * passed in up front. Every tap dismisses the dialog first and then calls the
 * OnAlertClickListener: cancel for close, and item1 or item2 with this dialog for the options.
 */
package com.brarovik.adsdk.games.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarovik.adsdk.R;
import com.brarovik.adsdk.commonsdk.BrarovikInterface;

public class PhotoDialog extends Dialog {

    private View mDialogView;
    private Context context;

    private TextView tv_item1, tv_item2, tv_close;
    private String item1, item2;
    private String title;

    private BrarovikInterface.OnAlertClickListener listener;

    public PhotoDialog(@NonNull Context context, String title, String item1, String item2) {
        super(context, R.style.brarovik_dialog_untran);

        this.title = title;
        this.item1 = item1;
        this.item2 = item2;
        // item1 and item2 are assigned first because setCustomDialog copies them into the labels
        // straight away.
        setCustomDialog(context);
    }

    private void setCustomDialog(Context context) {
        this.context = context;
        mDialogView = View.inflate(context, R.layout.brarovik_pop_bottom, null);
        tv_item1 = mDialogView.findViewById(R.id.tv_item1);
        tv_item2 = mDialogView.findViewById(R.id.tv_item2);
        tv_close = mDialogView.findViewById(R.id.tv_close);
        setContentView(mDialogView);

        tv_item1.setText(item1);
        tv_item2.setText(item2);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // listener is read when the tap happens; setOnAlertItemClickListener must be
                // called before the dialog is shown.
                listener.cancel();
            }
        });

        tv_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Passes the dialog itself so the caller can tell which PhotoDialog raised the
                // choice.
                listener.item1(PhotoDialog.this);
            }
        });

        tv_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.item2(PhotoDialog.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, after the constructor has set the content. It pins the
        // window to the bottom and sets its width to the display width in pixels, so a
        // 1080-px-wide display gives a 1080-px window.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (display.getWidth());
        getWindow().setAttributes(lp);
    }

    public void setOnAlertItemClickListener(BrarovikInterface.OnAlertClickListener onAlertClickListener) {
        this.listener = onAlertClickListener;
    }
}
