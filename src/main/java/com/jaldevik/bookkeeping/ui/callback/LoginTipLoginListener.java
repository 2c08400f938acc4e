/*
 * Login-button handler for LoginTipDialog: it dismisses the dialog first, then opens the login
 * screen through Activity_Login.start with the context the dialog was built with.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.content.Context;
import android.view.View;

import com.jaldevik.bookkeeping.ui.login.Activity_Login;

class LoginTipLoginListener implements View.OnClickListener {
    final LoginTipDialog dialog;
    final Context context;

    LoginTipLoginListener(LoginTipDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Activity_Login.start(context);
    }
}
