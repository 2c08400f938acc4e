/*
 * Applies a day picked in the date picker to the shared calendar and the day field, then refreshes
 * the displayed date text.
 */
package com.jaldevik.bookkeeping.widget;

import java.util.Calendar;

class DaySelectListener implements DatePickerView.DatePickerSelectListener {

    final ChartWidget dialog;

    DaySelectListener(ChartWidget dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(String text) {
        dialog.current.set(Calendar.DATE, Integer.parseInt(text));
        dialog.dayCurr = text;
        dialog.updateDateText();
    }

}
