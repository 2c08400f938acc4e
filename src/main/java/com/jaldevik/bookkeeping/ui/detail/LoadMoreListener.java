package com.jaldevik.bookkeeping.ui.detail;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.Calendar;

/**
 * A load-more moves the view one month back, mirroring RefreshListener.
 */
class LoadMoreListener implements OnLoadMoreListener {

    final DetailFragment detail;

    LoadMoreListener(DetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // step to the previous month, and step back if it is out of range
        detail.calendar.add(Calendar.MONTH, -1);
        // The calendar is moved back first so the range test sees the candidate month.
        if (detail.isMonthInRange(false)) {
            detail.loadBills(true, 2);
        } else {
            // This restores the month when the earlier one is out of range.
            detail.calendar.add(Calendar.MONTH, 1);
        }
        // This always ends the load-more state, whether or not bills were loaded.
        refreshLayout.finishLoadMore();
    }
}
