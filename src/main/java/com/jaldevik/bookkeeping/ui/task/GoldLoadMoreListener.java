/*
 * Load-more raises GoldFragment's page before loading, so the request asks for the next page;
 * GoldListCallback lowers it again if that request fails.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class GoldLoadMoreListener implements OnLoadMoreListener {
    final GoldFragment owner;

    GoldLoadMoreListener(GoldFragment goldFragment) {
        this.owner = goldFragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        this.owner.page++;
        this.owner.loadData3();
    }
}
