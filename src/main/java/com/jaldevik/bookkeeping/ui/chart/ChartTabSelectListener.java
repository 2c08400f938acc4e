/*
 * Shows ChartFragment's year label on every tab except position 0, the statistics tab, where the
 * label is hidden.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.view.View;

import com.flyco.tablayout.listener.OnTabSelectListener;

class ChartTabSelectListener implements OnTabSelectListener {

    final ChartFragment chartFragment;

    ChartTabSelectListener(ChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onTabSelect(int position) {
        if (position == 0) {
            chartFragment.yearText.setVisibility(View.GONE);
        } else {
            chartFragment.yearText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reselecting a tab does nothing.
     */
    @Override
    public void onTabReselect(int position) {
    }
}
