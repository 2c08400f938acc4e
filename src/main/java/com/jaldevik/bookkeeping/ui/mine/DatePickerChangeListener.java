/*
 * Copies each date change from the picker into BillYearFragment's year, month and day fields,
 * which DatePickerConfirmListener applies on confirm.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.widget.DatePicker;

import com.orhanobut.logger.Logger;

class DatePickerChangeListener implements DatePicker.OnDateChangedListener {
    final BillYearFragment owner;

    DatePickerChangeListener(BillYearFragment owner) {
        this.owner = owner;
    }

    public void onDateChanged(DatePicker picker, int year, int month, int day) {
        Logger.d("year = " + year + "month = " + month + "day = " + day);
        this.owner.year = year;
        // The month is DatePicker's zero-based value, so March arrives as 2, which Calendar.set
        // accepts as is.
        this.owner.month = month;
        this.owner.day = day;
    }
}
