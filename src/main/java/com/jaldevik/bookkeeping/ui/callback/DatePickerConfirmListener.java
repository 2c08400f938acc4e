/*
 * Confirm handler for the date picker: it builds a date from EmailDialog's year, month and day
 * fields, writes it as yyyy-MM-dd into the start or end text view, then closes the picker.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

import java.text.SimpleDateFormat;

class DatePickerConfirmListener implements View.OnClickListener {
    final EmailDialog dialog;
    /**
     * The value 0 selects startDateView; any other value selects endDateView.
     */
    final int dateTarget;
    final ViewDialog pickerDialog;

    DatePickerConfirmListener(EmailDialog dialog, int dateTarget, ViewDialog pickerDialog) {
        this.dialog = dialog;
        this.dateTarget = dateTarget;
        this.pickerDialog = pickerDialog;
    }

    @Override
    public void onClick(View v) {
        // month is zero-based as in Calendar, and the yyyy-MM-dd pattern prints it one-based, so
        // month 0 appears as 01.
        dialog.calendar.set(dialog.year, dialog.month, dialog.day);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (dateTarget == 0) {
            dialog.startDateView.setText(format.format(dialog.calendar.getTime()));
        } else {
            dialog.endDateView.setText(format.format(dialog.calendar.getTime()));
        }

        pickerDialog.dismiss();
    }
}
