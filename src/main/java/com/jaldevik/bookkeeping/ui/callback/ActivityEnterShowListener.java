/*
 * Show listener that ActivityEnterDialog attaches to itself; it holds that dialog and runs no
 * statements when the dialog is shown.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.content.DialogInterface;

class ActivityEnterShowListener implements DialogInterface.OnShowListener {
    final ActivityEnterDialog dialog;

    ActivityEnterShowListener(ActivityEnterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
