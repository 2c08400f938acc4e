/*
 * Handles the account list response for AccountFragment. It finishes the refresh or load-more
 * indicator according to the page just requested and the total page count, then replaces or
 * appends rows. An unparsed response or a network error goes through finishWithFailure instead.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.AccountListsBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.List;

class AccountListCallback extends HttpClient.DownloadListener {
    final AccountFragment owner;

    AccountListCallback(AccountFragment accountFragment) {
        this.owner = accountFragment;
    }

    @Override
    public void onResponse(String result) {
        AccountListsBean accountListsBean = AppUtils.httpRequest(result, AccountListsBean.class);
        if (accountListsBean != null) {
            // For example, with 3 total pages, page 1 or 2 just finishes the indicator, while page
            // 3 also marks that no more data exists; with a single page, page 1 does both.
            if (this.owner.page < accountListsBean.getAPIDATA().getTotalPage()) {
                if (this.owner.page == 1) {
                    this.owner.refreshLayout.finishRefresh();
                } else {
                    this.owner.refreshLayout.finishLoadMore();
                }
            } else if (this.owner.page == 1) {
                this.owner.refreshLayout.finishRefresh();
                this.owner.refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                this.owner.refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // An empty item list leaves the adapter's current rows untouched.
            List<AccountListsBean.APIDATABean.ItemsBean> items = accountListsBean.getAPIDATA().getItems();
            if (!CollectionUtil.isEmpty(items)) {
                if (this.owner.page == 1) {
                    this.owner.adapter.setNewData(items);
                } else {
                    this.owner.adapter.addData(items);
                }
            }
        } else {
            finishWithFailure();
        }
        // Runs after both success and failure, so an empty list shows the empty view either way.
        if (this.owner.adapter.getData().size() == 0) {
            this.owner.adapter.setEmptyView(this.owner.emptyView);
        }
    }

    @Override
    public void onError(String msg) {
        finishWithFailure();
    }

    private void finishWithFailure() {
        if (this.owner.page == 1) {
            this.owner.refreshLayout.finishRefresh();
        } else {
            // Undoes the increment made before this request, so the next load-more asks for the
            // same page again.
            this.owner.page--;
            this.owner.refreshLayout.finishLoadMore();
        }
    }
}
