/*
 * Close-icon handler for ActivityEnterDialog: it always dismisses the dialog, and only when the
 * dialog's type is 1 does it also report back through the dialog's callback.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.view.View;

class ActivityEnterCloseListener implements View.OnClickListener {
    final ActivityEnterDialog dialog;

    ActivityEnterCloseListener(ActivityEnterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // For type 1, closing counts like tapping the image, so callback must be set first; any
        // other type just closes.
        if (dialog.type == 1) {
            dialog.callback.callback("");
        }
    }
}
