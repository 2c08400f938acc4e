/*
 * Handles the confirm button of BillYearFragment's date dialog. It applies the fragment's stored
 * year, month and day to its calendar and reloads the data.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class DatePickerConfirmListener implements View.OnClickListener {
    final BillYearFragment owner;
    final ViewDialog dialog;


    DatePickerConfirmListener(BillYearFragment owner, ViewDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.owner.playClickSound();
        // If the picker was never changed, the fields still hold their earlier values. The
        // calendar is set before refreshData so the reload sees the chosen date.
        this.owner.calendar.set(this.owner.year, this.owner.month, this.owner.day);
        this.owner.refreshData();
        this.dialog.dismiss();
    }
}
