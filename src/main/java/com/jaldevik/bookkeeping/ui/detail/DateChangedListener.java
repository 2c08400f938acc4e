/*
 * Stores each date the picker moves to in the fragment's pending year, month and day fields.
 * Nothing reaches the calendar until ConfirmDateClickListener copies them there.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.widget.DatePicker;

import com.orhanobut.logger.Logger;

class DateChangedListener implements DatePicker.OnDateChangedListener {

    final DetailFragment detail;

    DateChangedListener(DetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        Logger.d("year = " + year + "month = " + month + "day = " + dayOfMonth);

        detail.year = year;
        detail.month = month;
        detail.dayOfMonth = dayOfMonth;
    }
}
