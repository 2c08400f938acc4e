/*
 * Show listener that LoginTipDialog attaches to itself; it keeps that dialog and runs no
 * statements when the dialog appears.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.content.DialogInterface;

class LoginTipShowListener implements DialogInterface.OnShowListener {
    final LoginTipDialog dialog;

    LoginTipShowListener(LoginTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
