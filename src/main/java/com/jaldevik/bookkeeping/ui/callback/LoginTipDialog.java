/*
 * Prompts the user to log in. The constructor inflates the layout, finds the login button and the
 * close icon, and attaches their listeners. The login button dismisses the dialog and opens the
 * login screen using the context passed to the constructor. The close icon only dismisses.
 * onCreate narrows the window to 80 percent of the display width when the dialog is first shown.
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

import com.selvivik.widget.view.MadeButton;
import com.jaldevik.bookkeeping.R;

public class LoginTipDialog extends Dialog {
    private MadeButton loginButton;
    private ImageView closeView;

    EmailCallback callback;

    private Context context;
    private View rootView;

    public LoginTipDialog(Context context) {
        super(context, R.style.dialog_untran);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        rootView = View.inflate(context, R.layout.dialog_login_tip, null);
        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        loginButton = (MadeButton) rootView.findViewById(R.id.btn_login);

        setContentView(rootView);

        setOnShowListener(new LoginTipShowListener(this));

        // The constructor's context is passed on, so the login screen is started from that
        // context.
        loginButton.setOnClickListener(new LoginTipLoginListener(this, context));
        closeView.setOnClickListener(new LoginTipCloseListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Example: a 1080 px wide display gives (int)(1080 * 0.8F) = 864 px.
        lp.width = (int) (d.getWidth() * 0.8F);
        window.setAttributes(lp);
    }

    public void setSweeDialogInter(EmailCallback callback) {
        this.callback = callback;
    }
}
