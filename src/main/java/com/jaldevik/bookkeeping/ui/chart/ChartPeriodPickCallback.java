/*
 * Receives the period chosen in the ChartWidget opened by DateTimePickerOpenListener. It writes
 * the period into BillChartFragment as periodType, timeInterval and the dataView label, then calls
 * uiTypeRefresh so the chart reloads. Status 0 means a day range, 1 a month and 2 a year. Any
 * other status leaves the state untouched and only refreshes.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.annotation.SuppressLint;
import android.util.Log;

import com.selvivik.dialog.DateUtil;
import com.jaldevik.bookkeeping.date.DateRangeUtils;
import com.jaldevik.bookkeeping.widget.ChartWidget;

class ChartPeriodPickCallback implements ChartWidget.DateTimePickCallback {

    final DateTimePickerOpenListener outerListener;

    ChartPeriodPickCallback(DateTimePickerOpenListener dateTimePickerOpenListener) {
        this.outerListener = dateTimePickerOpenListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void handle(int status, String date1, String date2) {

        Log.e("nan", date1 + "---" + date2);
        // date3 is the day after date2, so the day range ends one unit before the start of date3
        // and covers all of date2.
        String date3 = DateUtil.nDaysAfterOneDateString(date2, 1);
        if (status == 0) {//日
            outerListener.statisticsFragment.periodType = 0;
            // The day case edits the existing timeInterval in place, whereas the month and year
            // cases replace it with a new object from DateRangeUtils.
            outerListener.statisticsFragment.timeInterval.setStartTime(Long.parseLong(DateUtil.date2TimeStamp(date1, "yyyy-MM-dd")));
            outerListener.statisticsFragment.timeInterval.setEndTime(Long.parseLong(DateUtil.date2TimeStamp(date3, "yyyy-MM-dd")) - 1);
            outerListener.statisticsFragment.dataView.setText(DateUtil.stringToDate(date1) + "-" + DateUtil.stringToDate(date2));
        } else if (status == 1) {//月
            outerListener.statisticsFragment.periodType = 1;
            // Month and year ranges are built from date2 alone; date1 is not used for them.
            outerListener.statisticsFragment.timeInterval = DateRangeUtils.getMonthInterval(DateUtil.getDate2(date2), 1);
            outerListener.statisticsFragment.dataView.setText(date2.split("-")[0] + "年" + date2.split("-")[1] + "月");
        } else if (status == 2) {//年
            outerListener.statisticsFragment.periodType = 2;
            outerListener.statisticsFragment.timeInterval = DateRangeUtils.getYearInterval(DateUtil.getDate2(date2));
            outerListener.statisticsFragment.dataView.setText(date2.split("-")[0] + "年");
        }
        outerListener.statisticsFragment.uiTypeRefresh();
    }
}
