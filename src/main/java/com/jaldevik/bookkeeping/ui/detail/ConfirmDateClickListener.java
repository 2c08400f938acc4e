/*
 * Applies the picked date. The pending fields are set on the calendar before reloadBills runs, so
 * the reload sees the new date, and the dialog closes last.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class ConfirmDateClickListener implements View.OnClickListener {

    final DetailFragment detail;
    final ViewDialog dialog;

    ConfirmDateClickListener(DetailFragment detail, ViewDialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        detail.resetState();
        // DatePicker months run from 0 to 11, as Calendar's do, so the month passes through
        // unchanged.
        detail.calendar.set(detail.year, detail.month, detail.dayOfMonth);
        detail.reloadBills(true);
        dialog.dismiss();
    }
}
