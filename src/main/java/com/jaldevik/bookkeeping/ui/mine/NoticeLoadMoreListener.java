/*
 * Moves Activity_NoticeList on to the next page and reloads; NoticeListCallback steps pageNum back
 * if that page fails to load.
 */
package com.jaldevik.bookkeeping.ui.mine;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class NoticeLoadMoreListener implements OnLoadMoreListener {
    final Activity_NoticeList activity;

    NoticeLoadMoreListener(Activity_NoticeList activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        activity.pageNum++;
        activity.reloadNotices();
    }
}
