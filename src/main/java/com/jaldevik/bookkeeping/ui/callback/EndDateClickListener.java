/*
 * Click listener that asks its EmailDialog to open the date picker with argument 1; the start-date
 * listener passes 0.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.view.View;

class EndDateClickListener implements View.OnClickListener {
    final EmailDialog dialog;

    EndDateClickListener(EmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showDatePicker(1);
    }
}
