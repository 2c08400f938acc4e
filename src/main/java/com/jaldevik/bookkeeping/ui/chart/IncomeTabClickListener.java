/*
 * Switches BillChartFragment to income. It sets billType to 2, highlights the income tab and its
 * tag while clearing the expense ones, swaps the title and leader text, and refreshes through
 * uiTypeRefresh.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.view.View;

import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppUtils;

class IncomeTabClickListener implements View.OnClickListener {

    final BillChartFragment statisticsFragment;

    IncomeTabClickListener(BillChartFragment statisticsFragment) {
        this.statisticsFragment = statisticsFragment;
    }

    @Override
    public void onClick(View v) {
        statisticsFragment.billType = 2;
        statisticsFragment.incomeLayout.setBackgroundResource(R.drawable.bg_gradient_base_white);
        statisticsFragment.expenditureLayout.setBackground(null);
        statisticsFragment.incomeTag.setVisibility(View.VISIBLE);
        statisticsFragment.expenditureTag.setVisibility(View.GONE);
        statisticsFragment.titleView.setText("每日收入统计");
        AppUtils.setText(statisticsFragment.leaderView, statisticsFragment.getString(R.string.income_leader));
        // The refresh comes last so that it reads the new billType. The ranking adapter treats any
        // value other than 1 as income when choosing its default icon.
        statisticsFragment.uiTypeRefresh();
    }
}
