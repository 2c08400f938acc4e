/*
 * Show listener that WithdrawDialog attaches to itself; it keeps that dialog and runs no
 * statements when the dialog is shown.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.content.DialogInterface;

class WithdrawShowListener implements DialogInterface.OnShowListener {
    final WithdrawDialog dialog;

    WithdrawShowListener(WithdrawDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
