/*
 * Offers two actions and a close icon. The save button opens a web page through
 * OpenVipEnterListener. The other button copies a stored string to the clipboard and opens another
 * app through OpenVipServiceListener. The close icon only dismisses. type chooses which of two
 * layouts, ll_ts or ll_kf, is made visible. onCreate sets the width to 70 percent of the display
 * when the dialog is first shown.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvivik.widget.view.MadeButton;
import com.jaldevik.bookkeeping.R;

public class OpenVipDialog extends Dialog {
    private MadeButton vipButton, wechatButton;
    private ImageView closeView;
    private LinearLayout tsLayout, kfLayout;

    EmailCallback callback;

    private Context context;
    private View rootView;
    private int type;

    public OpenVipDialog(Context context, int type) {
        super(context, R.style.dialog_untran);
        this.type = type;
        // type is stored before initViews runs because initViews reads it to choose the visible
        // layout.
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        rootView = View.inflate(context, R.layout.dialog_open_vip, null);
        vipButton = (MadeButton) rootView.findViewById(R.id.btn_save);
        wechatButton = (MadeButton) rootView.findViewById(R.id.btn_edit_wx);
        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        tsLayout = (LinearLayout) rootView.findViewById(R.id.ll_ts);
        kfLayout = (LinearLayout) rootView.findViewById(R.id.ll_kf);

        setContentView(rootView);
        // Only the chosen layout is set visible here, and the other keeps the visibility the
        // inflated layout gives it; type 0 shows ll_ts, and 1 or any other value shows ll_kf.
        if (type == 0) {
            tsLayout.setVisibility(View.VISIBLE);
        } else {
            kfLayout.setVisibility(View.VISIBLE);
        }
        setOnShowListener(new OpenVipShowListener(this));

        // The constructor's context is passed so that both listeners can start activities from it.
        vipButton.setOnClickListener(new OpenVipEnterListener(this, context));
        wechatButton.setOnClickListener(new OpenVipServiceListener(this, context));
        closeView.setOnClickListener(new OpenVipCloseListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Example: a 1080 px wide display gives (int)(1080 * 0.7F) = 756 px.
        lp.width = (int) (d.getWidth() * 0.7F);
        window.setAttributes(lp);
    }

    public void setSweeDialogInter(EmailCallback callback) {
        this.callback = callback;
    }

}
