/*
 * Closes the date-time picker on its cancel button, telling the caller through cancel() before the
 * dialog is dismissed.
 */
package com.selvivik.dialog;

import android.app.Dialog;
import android.view.View;

import com.base.dialog.SelectDialogListener;

final class DialogCancelClickListener implements View.OnClickListener {

    final SelectDialogListener listener;
    final Dialog dialog;

    DialogCancelClickListener(SelectDialogListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.cancel();
        dialog.dismiss();
    }
}
