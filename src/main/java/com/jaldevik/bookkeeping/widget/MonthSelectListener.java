/*
 * Applies a picked month to the shared calendar, then rebuilds the days and the shown date.
 */
package com.jaldevik.bookkeeping.widget;

import java.util.Calendar;

class MonthSelectListener implements DatePickerView.DatePickerSelectListener {

    final ChartWidget dialog;

    MonthSelectListener(ChartWidget dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(String text) {
        // Setting day 1 first stops a day of 31 rolling a shorter month forward; the text "3"
        // becomes zero-based MONTH 2.
        dialog.current.set(Calendar.DATE, 1);
        dialog.current.set(Calendar.MONTH, Integer.parseInt(text) - 1);
        dialog.monthCurr = text;
        dialog.refreshDays();
        dialog.updateDateText();
    }

}
