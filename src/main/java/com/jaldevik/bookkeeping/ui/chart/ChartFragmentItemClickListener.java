/*
 * Handles a tap on a ranking row inside BillChartFragment. If ScreenUtil.notDoubleClick() returns
 * true, the tap is ignored. Otherwise a click sound plays and the row opens either a drill-down
 * chart or a single bill.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.view.View;

import com.selvivik.dialog.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.BillRankingBean;
import com.jaldevik.bookkeeping.ui.detail.Activity_Detail;

class ChartFragmentItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final BillChartFragment statisticsFragment;

    ChartFragmentItemClickListener(BillChartFragment statisticsFragment) {
        this.statisticsFragment = statisticsFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ScreenUtil.notDoubleClick()) {
            return;
        }
        statisticsFragment.playClickSound();

        BillRankingBean item = (BillRankingBean) adapter.getData().get(position);
        // A selectedCategoryId of -1 marks the category-level list. The tap then opens
        // Activity_Chart_new for that category and passes the bill type, period type, time
        // interval and current period label, so the new screen shows the same range.
        if (statisticsFragment.selectedCategoryId == -1) {
            Activity_Chart_new.start(statisticsFragment.activity, statisticsFragment.billType, statisticsFragment.periodType, item.getCategoryId(), statisticsFragment.timeInterval, statisticsFragment.dataView.getText().toString());
        } else {
            // A filtered list holds single bills, so the row's fields are copied into a BillBean
            // for the detail screen.
            BillBean bean = new BillBean();
            bean.set_id(item.get_id());
            bean.setType(item.getType());
            bean.setAmount(item.getAmount());
            bean.setCategoryId(item.getCategoryId());
            bean.setDate(item.getDate());
            bean.setRemarks(item.getRemarks());
            bean.setAttachment(item.getAttachment());
            Activity_Detail.start(statisticsFragment.activity, bean);
        }
    }
}
