/*
 * Copies each DatePicker change into the EmailDialog's year, month and day fields.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.widget.DatePicker;

import com.orhanobut.logger.Logger;

class DateChangedListener implements DatePicker.OnDateChangedListener {
    final EmailDialog dialog;

    DateChangedListener(EmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year1, int monthOfYear, int dayOfMonth) {
        Logger.d("year = "+year1+"month = "+monthOfYear+"day = "+dayOfMonth);
        dialog.year = year1;
        // monthOfYear is stored exactly as DatePicker reports it, zero-based.
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
    }
}
