/*
 * Show listener that OpenVipDialog attaches to itself; it keeps that dialog and runs no statements
 * when the dialog appears.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.content.DialogInterface;

class OpenVipShowListener implements DialogInterface.OnShowListener {
    final OpenVipDialog dialog;

    OpenVipShowListener(OpenVipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
