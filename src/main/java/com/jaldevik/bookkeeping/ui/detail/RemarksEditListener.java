/*
 * Applies the remarks dialog's result to the bill in Activity_Detail. Unchanged non-empty text
 * only toasts. Any other text marks a change, replaces the remarks and shows them.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.base.dialog.InputDialogListener;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppUtils;

class RemarksEditListener implements InputDialogListener {
    final Activity_Detail detail;
    final String originalText;

    RemarksEditListener(Activity_Detail detail2, String s) {
        detail = detail2;
        originalText = s;
    }

    @Override
    public void cancel() {
        detail.onDialogClosed();
    }

    @Override
    public void confirm(Dialog dialog, String s) {
        detail.onDialogClosed();
        // An empty original never counts as unchanged, so any input, even empty input, is saved.
        if (!TextUtils.isEmpty(originalText) && originalText.equals(s)) {
            ToastUtil2.makeToast(R.string.text_original_content);
            return;
        }
        detail.markContentChanged();
        detail.bill.setRemarks(s);
        // Typed remarks replace any voice note: the bill's audio is cleared and the audio row is
        // hidden.
        detail.bill.setAudio(null);
        detail.audioView.setVisibility(View.GONE);
        // Empty remarks clear the view directly instead of passing through AppUtils.setText.
        if (!TextUtils.isEmpty(detail.bill.getRemarks())) {
            AppUtils.setText(detail.remarksView, detail.bill.getRemarks());
        } else {
            detail.remarksView.setText("");
        }
    }
}
