/*
 * Receives MPAndroidChart value-selection events for BillChartFragment but reacts to none of them.
 * Selecting an entry and clearing the selection both leave the fragment unchanged.
 */
package com.jaldevik.bookkeeping.ui.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

class ChartValueSelectListener implements OnChartValueSelectedListener {

    final BillChartFragment statisticsFragment;

    ChartValueSelectListener(BillChartFragment statisticsFragment) {
        this.statisticsFragment = statisticsFragment;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
