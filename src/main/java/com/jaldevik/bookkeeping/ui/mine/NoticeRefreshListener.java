/*
 * Restarts the notice list at page 1 on pull-to-refresh, so NoticeListCallback sees pageNum 1 and
 * replaces the adapter data instead of appending.
 */
package com.jaldevik.bookkeeping.ui.mine;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class NoticeRefreshListener implements OnRefreshListener {
    final Activity_NoticeList activity;

    NoticeRefreshListener(Activity_NoticeList activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.pageNum = 1;
        activity.reloadNotices();
    }
}
