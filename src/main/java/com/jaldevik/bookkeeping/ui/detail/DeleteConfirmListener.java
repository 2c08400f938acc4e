/*
 * Handles the delete-confirmation dialog of Activity_Detail: cancel only reports the dialog as
 * closed, while confirm deletes the bill, reports the change and finishes the screen.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.app.Dialog;

import com.base.dialog.ConfirmDialogListener;
import com.jaldevik.bookkeeping.db.sync.BillSyncManager;

class DeleteConfirmListener implements ConfirmDialogListener {
    final Activity_Detail detail;

    DeleteConfirmListener(Activity_Detail detail) {
        this.detail = detail;
    }

    @Override
    public void cancel() {
        detail.onDialogClosed();
    }

    @Override
    public void confirm(Dialog dialog) {
        detail.onDialogClosed();
        // The change is reported after the delete and before finish, so it goes out while the
        // activity is still running.
        BillSyncManager.delete(detail.bill);
        detail.notifyBillChanged();
        detail.finish();
    }
}
