/*
 * Pull-to-refresh resets AccountFragment to page 1 and reloads, which makes the callback replace
 * rather than append rows.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class AccountRefreshListener implements OnRefreshListener {
    final AccountFragment owner;

    AccountRefreshListener(AccountFragment accountFragment) {
        this.owner = accountFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        this.owner.page = 1;
        this.owner.loadData2();
    }
}
