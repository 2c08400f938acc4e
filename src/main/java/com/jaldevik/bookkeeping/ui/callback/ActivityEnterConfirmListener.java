/*
 * Tap handler for the dialog's image: it dismisses ActivityEnterDialog, then always calls the
 * dialog's callback with an empty string, so the callback must be set beforehand.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.view.View;

class ActivityEnterConfirmListener implements View.OnClickListener {
    final ActivityEnterDialog dialog;

    ActivityEnterConfirmListener(ActivityEnterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.callback.callback("");
    }
}
