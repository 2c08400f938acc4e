package com.jaldevik.bookkeeping.ui.task;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Load-more for the account list asks for the next page.
 */
class AccountLoadMoreListener implements OnLoadMoreListener {
    final AccountFragment owner;

    AccountLoadMoreListener(AccountFragment accountFragment) {
        this.owner = accountFragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Page is raised before the request; the callback rolls it back if the request fails.
        this.owner.page++;
        this.owner.loadData2();
    }
}
