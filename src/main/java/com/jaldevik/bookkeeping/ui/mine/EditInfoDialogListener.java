/*
 * Receives the text entered in the nickname input dialog on Activity_Info and decides whether to
 * send it, calling closeLoding on both buttons.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.app.Dialog;
import android.text.TextUtils;

import com.selvivik.dialog.ToastUtil2;
import com.base.dialog.InputDialogListener;
import com.jaldevik.bookkeeping.R;

class EditInfoDialogListener implements InputDialogListener {
    final Activity_Info activity;
    final String originalContent;

    EditInfoDialogListener(Activity_Info activity, String originalContent) {
        this.activity = activity;
        this.originalContent = originalContent;
    }

    @Override
    public void cancel() {
        activity.closeLoding();
    }

    @Override
    public void confirm(Dialog dialog, String data) {
        activity.closeLoding();
        // An update is sent when there was no earlier value or the entry differs; entering "abc"
        // over "abc" only shows the text_original_content toast.
        if (TextUtils.isEmpty(originalContent) || !originalContent.equals(data)) {
            activity.updateNickname(data);
        } else {
            ToastUtil2.makeToast(R.string.text_original_content);
        }
    }
}
