/*
 * Close-icon handler for LoginTipDialog; it only dismisses the dialog and starts nothing else.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.view.View;

class LoginTipCloseListener implements View.OnClickListener {
    final LoginTipDialog dialog;

    LoginTipCloseListener(LoginTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
