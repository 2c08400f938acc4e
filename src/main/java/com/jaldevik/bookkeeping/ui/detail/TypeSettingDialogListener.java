/*
 * Handles the confirm dialog that leads to the type settings screen. Confirm dismisses the dialog
 * and opens Activity_TypeSetting for the bill's current type; cancel does nothing, not even
 * reporting the dialog as closed.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.app.Dialog;

import com.base.dialog.ConfirmDialogListener;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_TypeSetting;

class TypeSettingDialogListener implements ConfirmDialogListener {
    final Activity_Detail detail;

    TypeSettingDialogListener(Activity_Detail detail) {
        this.detail = detail;
    }

    @Override
    public void confirm(Dialog dialog1) {
        dialog1.dismiss();
        Activity_TypeSetting.start(detail.activity, detail.bill.getType());
    }

    @Override
    public void cancel() {
    }
}
