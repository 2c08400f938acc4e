/*
 * Answers the logout confirm dialog on Activity_Info, calling closeLoding on both buttons.
 * Confirming calls AppUtils.exitApp, starts the login screen, finishes the info screen and only
 * then dismisses the dialog.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.app.Dialog;

import com.base.dialog.ConfirmDialogListener;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;

class LogoutDialogListener implements ConfirmDialogListener {
    final Activity_Info activity;

    LogoutDialogListener(Activity_Info activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        activity.closeLoding();
    }

    @Override
    public void confirm(Dialog dialog) {
        activity.closeLoding();
        AppUtils.exitApp();
        Activity_Login.start(activity.activity);
        activity.finish();
        dialog.dismiss();
    }
}
