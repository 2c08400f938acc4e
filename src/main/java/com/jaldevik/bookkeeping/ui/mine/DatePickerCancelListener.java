/*
 * Handles the cancel button of BillYearFragment's date dialog. It plays the click sound and
 * dismisses the dialog, leaving the fragment's calendar and data unchanged.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class DatePickerCancelListener implements View.OnClickListener {
    final BillYearFragment owner;
    final ViewDialog dialog;


    DatePickerCancelListener(BillYearFragment owner, ViewDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.owner.playClickSound();
        this.dialog.dismiss();
    }
}
