/*
 * Customer-service dialog whose layout, show listener and copy-button listener are all wired in
 * the constructor. onCreate then resizes the window so it is seven tenths of the display's width.
 * Separate listener classes receive this dialog, and the button listener also receives the
 * context.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.selvivik.widget.view.MadeButton;
import com.jaldevik.bookkeeping.R;

public class CustomerServiceDialog extends Dialog {
    private Context context;
    EmailCallback interListener;
    String title;
    String message;
    private View contentView;
    private MadeButton wxButton;

    /**
     * Because initView runs here, the content view already exists before onCreate sizes the
     * window.
     */
    public CustomerServiceDialog(Context context, String title, String message) {
        super(context, R.style.dialog_untran);
        this.title = title;
        this.message = message;
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes(); // 获取对话框当前的参数值
        layoutParams.width = (int) (display.getWidth() * 0.7F); // 宽度为屏幕宽度的70%
        getWindow().setAttributes(layoutParams);

    }

    public void setSweeDialogInter(EmailCallback listener) {
        interListener = listener;
    }

    private void initView(Context context){
        this.context = context;
        // The layout is inflated with no parent, so setContentView decides its placement and the
        // button lookup below finds it.
        contentView = View.inflate(context, R.layout.dialog_home_kf, null);
        wxButton = contentView.findViewById(R.id.btn_open_wx);
        setContentView(contentView);
        setOnShowListener(new WechatDialogShowListener(this));
        wxButton.setOnClickListener(new WechatDialogCopyListener(this,context));
    }
}
