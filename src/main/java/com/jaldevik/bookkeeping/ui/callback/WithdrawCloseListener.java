/*
 * Close-icon handler for WithdrawDialog; it only dismisses the dialog and never calls the
 * callback.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.view.View;

class WithdrawCloseListener implements View.OnClickListener {
    final WithdrawDialog dialog;

    WithdrawCloseListener(WithdrawDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
