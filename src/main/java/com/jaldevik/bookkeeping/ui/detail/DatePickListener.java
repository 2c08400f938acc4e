/*
 * Copies each date chosen on the detail screen's picker into pickYear, pickMonth and pickDay, and
 * marks the content as changed. The month is stored as DatePicker delivers it, counted from zero,
 * so March arrives as 2.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.widget.DatePicker;

import com.orhanobut.logger.Logger;

class DatePickListener implements DatePicker.OnDateChangedListener {

    final Activity_Detail detailActivity;

    DatePickListener(Activity_Detail detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onDateChanged(DatePicker picker, int year, int month, int dayOfMonth) {
        Logger.d("year = " + year + "month = " + month + "day = " + dayOfMonth);
        detailActivity.markContentChanged();
        detailActivity.pickYear = year;
        detailActivity.pickMonth = month;
        detailActivity.pickDay = dayOfMonth;
    }
}
