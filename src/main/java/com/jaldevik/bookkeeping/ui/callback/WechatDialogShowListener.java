/*
 * Show listener that CustomerServiceDialog attaches to itself; it keeps that dialog and runs no
 * statements when the dialog is shown.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.content.DialogInterface;

class WechatDialogShowListener implements DialogInterface.OnShowListener {
    final CustomerServiceDialog dialog;

    WechatDialogShowListener(CustomerServiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
