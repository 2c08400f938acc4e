/*
 * Confirm button handler for a TaskFragment dialog: runs the fragment's onDialogConfirm first,
 * then dismisses the dialog, so the action runs while the dialog is still shown.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class DialogConfirmClickListener implements View.OnClickListener {
    final TaskFragment owner;
    final ViewDialog dialog;

    DialogConfirmClickListener(TaskFragment taskFragment, ViewDialog dialog) {
        this.owner = taskFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.onDialogConfirm();
        this.dialog.dismiss();
    }
}
