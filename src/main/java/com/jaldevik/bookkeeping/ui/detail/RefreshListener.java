package com.jaldevik.bookkeeping.ui.detail;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Calendar;

/**
 * A pull-to-refresh moves the view one month forward.
 */
class RefreshListener implements OnRefreshListener {

    final DetailFragment detail;

    RefreshListener(DetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // step to the next month, and step back if it is out of range
        detail.calendar.add(Calendar.MONTH, 1);
        // The calendar is advanced before the check, so the range test sees the candidate month.
        if (detail.isMonthInRange(true)) {
            detail.loadBills(true, 1);
        } else {
            // This undoes the advance so the calendar stays on the last valid month.
            detail.calendar.add(Calendar.MONTH, -1);
        }
        // This runs on both paths, so the refresh indicator never stays spinning.
        refreshLayout.finishRefresh();
    }
}
