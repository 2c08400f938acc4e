/*
 * Forwards a tap on ChartFragment's year label to the bill-list fragment's date picker. It does
 * nothing while ledgerFragment is null.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.view.View;

class ShowDatePickerClickListener implements View.OnClickListener {

    final ChartFragment chartFragment;

    ShowDatePickerClickListener(ChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onClick(View v) {
        if (chartFragment.ledgerFragment != null) {
            chartFragment.ledgerFragment.showDatePicker();
        }
    }
}
