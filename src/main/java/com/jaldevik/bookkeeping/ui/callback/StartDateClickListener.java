/*
 * Click listener that asks its EmailDialog to open the date picker with argument 0, the
 * counterpart of the end-date listener.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.view.View;

class StartDateClickListener implements View.OnClickListener {
    final EmailDialog dialog;

    StartDateClickListener(EmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showDatePicker(0);
    }
}
