/*
 * Switches BillChartFragment to expenses. It sets billType to 1, moves the highlighted background
 * and tag to the expense tab, swaps the title and leader text, then calls uiTypeRefresh so the
 * chart and ranking reload.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.view.View;

import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppUtils;

class ExpenseTabClickListener implements View.OnClickListener {

    final BillChartFragment statisticsFragment;

    ExpenseTabClickListener(BillChartFragment statisticsFragment) {
        this.statisticsFragment = statisticsFragment;
    }

    @Override
    public void onClick(View v) {
        statisticsFragment.billType = 1;
        statisticsFragment.expenditureLayout.setBackgroundResource(R.drawable.bg_gradient_base_white);
        statisticsFragment.incomeLayout.setBackground(null);
        statisticsFragment.expenditureTag.setVisibility(View.VISIBLE);
        statisticsFragment.incomeTag.setVisibility(View.GONE);
        statisticsFragment.titleView.setText("每日支出统计");
        AppUtils.setText(statisticsFragment.leaderView, statisticsFragment.getString(R.string.expenditure_leader));
        // billType must be set before this refresh, because both the ranking adapter's default
        // icon and the drill-down read it.
        statisticsFragment.uiTypeRefresh();
    }
}
