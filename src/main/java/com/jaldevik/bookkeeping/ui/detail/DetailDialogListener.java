/*
 * Handles the detail screen's confirm dialog. Cancel hides the keyboard and finishes the activity
 * without calling saveChanges, while confirm hides the keyboard, calls saveChanges and dismisses
 * the dialog.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.app.Dialog;

import com.base.dialog.ConfirmDialogListener;

class DetailDialogListener implements ConfirmDialogListener {

    final Activity_Detail detailActivity;
    DetailDialogListener(Activity_Detail detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void cancel() {
        detailActivity.hideKeyboard();
        detailActivity.finish();
    }

    @Override
    public void confirm(Dialog dialog) {
        detailActivity.hideKeyboard();
        detailActivity.saveChanges();
        dialog.dismiss();
    }
}
