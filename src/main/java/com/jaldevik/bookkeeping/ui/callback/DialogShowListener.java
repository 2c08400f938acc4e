/*
 * Show listener tied to an EmailDialog; its onShow body is empty, so showing does nothing here.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final com.jaldevik.bookkeeping.ui.callback.EmailDialog dialog;

    DialogShowListener(EmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
