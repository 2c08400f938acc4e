/*
 * Handles the gold log response for GoldFragment in the same way AccountListCallback handles
 * account records. It closes the refresh or load-more indicator based on page versus total pages,
 * then replaces rows on page 1 and appends them otherwise. Parse failures and network errors both
 * go through finishWithFailure.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.GoldListsBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.List;

class GoldListCallback extends HttpClient.DownloadListener {
    final GoldFragment owner;

    GoldListCallback(GoldFragment goldFragment) {
        this.owner = goldFragment;
    }

    @Override
    public void onResponse(String result) {
        GoldListsBean goldListsBean = AppUtils.httpRequest(result, GoldListsBean.class);
        if (goldListsBean != null) {
            // Example: with 2 total pages, page 1 only finishes the refresh, and page 2 marks that
            // no more data exists.
            if (this.owner.page < goldListsBean.getAPIDATA().getTotalPage()) {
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
            List<GoldListsBean.APIDATABean.ItemsBean> items = goldListsBean.getAPIDATA().getItems();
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
        // Checked after success and failure alike, so an empty list always ends with the empty
        // view shown.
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
            // Rolls back the increment from GoldLoadMoreListener, so the failed page is requested
            // again next time.
            this.owner.page--;
            this.owner.refreshLayout.finishLoadMore();
        }
    }
}
