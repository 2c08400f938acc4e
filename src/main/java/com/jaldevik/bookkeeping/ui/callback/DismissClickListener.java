/*
 * Click listener that closes the EmailDialog it was built with, calling dismiss on every tap.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final EmailDialog dialog;

    DismissClickListener(EmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
