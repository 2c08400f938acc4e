/*
 * Pull-to-refresh resets GoldFragment to page 1 and reloads, so the callback replaces the rows
 * instead of appending.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class GoldRefreshListener implements OnRefreshListener {
    final GoldFragment owner;

    GoldRefreshListener(GoldFragment goldFragment) {
        this.owner = goldFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        this.owner.page = 1;
        this.owner.loadData3();
    }
}
