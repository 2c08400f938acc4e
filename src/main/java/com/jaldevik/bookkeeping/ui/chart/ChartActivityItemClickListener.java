/*
 * Handles a tap on a ranking row in Activity_Chart_new. The tap either drills into a category or
 * opens a single bill. If ScreenUtil.notDoubleClick() returns true, the tap is dropped before any
 * sound plays or any screen opens.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.view.View;

import com.selvivik.dialog.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.BillRankingBean;
import com.jaldevik.bookkeeping.ui.detail.Activity_Detail;

class ChartActivityItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final Activity_Chart_new activity;

    ChartActivityItemClickListener(Activity_Chart_new activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ScreenUtil.notDoubleClick()) {
            return;
        }
        activity.playClickSound();

        BillRankingBean item = (BillRankingBean) adapter.getData().get(position);
        // A categoryId of -1 means the screen lists whole categories. The tap then reopens
        // Activity_Chart for the row's category, keeping the same chart and date types.
        if (activity.categoryId == -1) {
            Activity_Chart.start(activity.activity, activity.chartType, activity.dateType, item.getCategoryId());
        } else {
            // Otherwise each row is one bill, so its fields are copied into a new BillBean for the
            // detail screen.
            BillBean bean = new BillBean();
            bean.set_id(item.get_id());
            bean.setType(item.getType());
            bean.setAmount(item.getAmount());
            bean.setCategoryId(item.getCategoryId());
            bean.setDate(item.getDate());
            bean.setRemarks(item.getRemarks());
            bean.setAttachment(item.getAttachment());
            Activity_Detail.start(activity.activity, bean);
        }
    }
}
