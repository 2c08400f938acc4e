/*
 * Applies the amount dialog's result to the bill open in Activity_Detail. Unchanged text only
 * raises a toast. Any other text marks the screen as changed, is parsed into the bill, and is
 * shown back in formatted form.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.app.Dialog;
import android.text.TextUtils;

import com.base.dialog.InputDialogListener;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppUtils;

class AmountEditListener implements InputDialogListener {
    final Activity_Detail detail;
    final String originalText;

    AmountEditListener(Activity_Detail detail, String s) {
        this.detail = detail;
        originalText = s;
    }

    @Override
    public void cancel() {
        detail.onDialogClosed();
    }

    @Override
    public void confirm(Dialog dialog, String s) {
        detail.onDialogClosed();
        // Only a non-empty original can count as unchanged, and the test compares strings. With an
        // original of "12.5", the input "12.5" returns early, but "12.50" goes through as a
        // change.
        if (!TextUtils.isEmpty(originalText) && originalText.equals(s)) {
            ToastUtil2.makeToast(R.string.text_original_content);
            return;
        }
        detail.markContentChanged();
        // s must parse as a double, since Double.valueOf throws NumberFormatException otherwise.
        detail.bill.setAmount(Double.valueOf(s));
        AppUtils.setText(detail.amountView, AppUtils.doubleTrans(detail.bill.getAmount()));
    }
}
