/*
 * Records each date picker change in the fragment's year, month and day fields without touching
 * mycalendar; the confirm listener applies them later.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.widget.DatePicker;

import com.orhanobut.logger.Logger;

/**
 * 时间选择变化监听
 */
class DatePickerChangeListener implements DatePicker.OnDateChangedListener {
    final BookkeepingFragment fragment;

    DatePickerChangeListener(BookkeepingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Logger.d(("year = " + year) + ("month = " + monthOfYear) + ("day = " + dayOfMonth));
        fragment.year = year;
        // monthOfYear is zero-based, as is Calendar's month field, so it is stored unchanged.
        fragment.month = monthOfYear;
        fragment.day = dayOfMonth;
    }
}
