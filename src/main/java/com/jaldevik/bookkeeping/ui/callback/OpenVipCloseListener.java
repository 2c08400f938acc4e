/*
 * Close-icon handler for OpenVipDialog; it only dismisses the dialog and starts nothing else.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.view.View;

class OpenVipCloseListener implements View.OnClickListener {
    final OpenVipDialog dialog;

    OpenVipCloseListener(OpenVipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
