/*
 * Stores the selected tab position as pickMode, which ConfirmClickListener reads, then asks the
 * ChartWidget to show that mode; reselecting a tab does nothing.
 */
package com.jaldevik.bookkeeping.widget;

import com.flyco.tablayout.listener.OnTabSelectListener;

class TabSelectListener implements OnTabSelectListener {

    final ChartWidget dialog;

    TabSelectListener(ChartWidget dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTabSelect(final int position) {
        dialog.pickMode = position;
        dialog.showSpecificTime(position);
    }

    @Override
    public void onTabReselect(int index) {
    }

}
