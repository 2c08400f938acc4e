/*
 * Cancel button of a ViewDialog in Activity_Detail: it reports the dialog as closed, then
 * dismisses it.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class DialogCancelListener implements View.OnClickListener {
    final Activity_Detail detail;
    final ViewDialog dialog;

    DialogCancelListener(Activity_Detail activity_Detail, ViewDialog viewDialog) {
        detail = activity_Detail;
        dialog = viewDialog;
    }

    @Override
    public void onClick(View v) {
        detail.onDialogClosed();
        dialog.dismiss();
    }
}
