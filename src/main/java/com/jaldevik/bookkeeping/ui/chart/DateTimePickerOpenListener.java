/*
 * Builds a fresh ChartWidget period picker on each click, stores it on BillChartFragment and
 * routes the chosen result through ChartPeriodPickCallback.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.view.View;

import com.jaldevik.bookkeeping.widget.ChartWidget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DateTimePickerOpenListener implements View.OnClickListener {

    final BillChartFragment statisticsFragment;

    DateTimePickerOpenListener(BillChartFragment statisticsFragment) {
        this.statisticsFragment = statisticsFragment;
    }

    @Override
    public void onClick(View v) {
        // The latest selectable value is the current minute. The date part of that value alone
        // becomes the value the picker opens on.
        String end_time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String dateRB = end_time.split(" ")[0];
        /**
         * 这里的参数说明：
         * 参数1：activity
         * 参数2：下拉框的标题名
         * 参数3：回调方法（选择日期后调用）
         * 参数4：滚动选项的最早值
         * 参数5：滚动选项的最晚值
         */
        statisticsFragment.chartWidget = new ChartWidget(statisticsFragment.activity, "选择时间", new ChartPeriodPickCallback(this), "1930-01-01 00:00", end_time);
        statisticsFragment.chartWidget.showSpecificTime(1);
        statisticsFragment.chartWidget.setIsLoop(false); //循环滚动
        statisticsFragment.chartWidget.setDayIsLoop(true);
        statisticsFragment.chartWidget.setMonIsLoop(true);
        statisticsFragment.chartWidget.show(dateRB);
    }
}
