/*
 * Applies a picked year to the shared calendar, then refreshes the months, then the days, then the
 * shown date text.
 */
package com.jaldevik.bookkeeping.widget;

import java.util.Calendar;

class YearSelectListener implements DatePickerView.DatePickerSelectListener {

    final ChartWidget dialog;

    YearSelectListener(ChartWidget dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(String text) {
        dialog.current.set(Calendar.YEAR, Integer.parseInt(text));
        dialog.refreshMonths();
        dialog.refreshDays();
        dialog.updateDateText();
    }

}
