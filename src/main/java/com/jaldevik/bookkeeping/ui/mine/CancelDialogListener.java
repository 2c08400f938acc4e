/*
 * Answers the account-cancellation confirm dialog: declining finishes Activity_Cancel, while
 * confirming dismisses the dialog first and then calls cancelAccount.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.app.Dialog;

import com.base.dialog.ConfirmDialogListener;

class CancelDialogListener implements ConfirmDialogListener {
    final Activity_Cancel activity;

    CancelDialogListener(Activity_Cancel activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        activity.finish();
    }

    @Override
    public void confirm(Dialog dialog) {
        dialog.dismiss();
        activity.cancelAccount();
    }
}
