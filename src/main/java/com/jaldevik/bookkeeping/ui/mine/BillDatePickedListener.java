/*
 * Stores each date the picker reports into the bill screen's year, month and day fields without
 * reloading anything; DatePicker's zero-based month matches what Calendar.set expects.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.widget.DatePicker;

import com.orhanobut.logger.Logger;

class BillDatePickedListener implements DatePicker.OnDateChangedListener{
    final Activity_Bill bill;

    BillDatePickedListener(Activity_Bill activity_bill){
        bill = activity_bill;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        Logger.d("year = " + year + "month = " + month + "day = " + day);
        bill.year = year;
        bill.month = month;
        bill.day = day;
    }
}
