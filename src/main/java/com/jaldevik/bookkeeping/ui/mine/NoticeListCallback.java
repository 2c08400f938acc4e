/*
 * Handles one page of the notice list for Activity_NoticeList, whose pageNum the refresh and
 * load-more listeners set before each request. It ends the matching refresh or load-more state,
 * writes the items into the adapter, and shows emptyView when the adapter holds no rows.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.NoticeBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.List;

class NoticeListCallback extends HttpClient.DownloadListener {
    final Activity_NoticeList activity;

    NoticeListCallback(Activity_NoticeList activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String msg) {
        finishWithFailure();
    }

    /**
     * On failure, page 1 only ends the refresh. A later page also rolls pageNum back: a failed
     * load of page 3 leaves pageNum at 2, so the next load-more asks for page 3 again.
     */
    private void finishWithFailure() {
        if (activity.pageNum == 1) {
            activity.refreshLayout.finishRefresh();
        } else {
            activity.pageNum--;
            activity.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResponse(String response) {
        NoticeBean noticeBean = AppUtils.httpRequest(response, NoticeBean.class);
        if (noticeBean != null) {
            // With totalPage 5, pages 1 to 4 end normally, while page 5 or beyond also marks the
            // layout as having no more data, which stops further load-more.
            if (activity.pageNum < noticeBean.getAPIDATA().getTotalPage()) {
                if (activity.pageNum == 1) {
                    activity.refreshLayout.finishRefresh();
                } else {
                    activity.refreshLayout.finishLoadMore();
                }
            } else {
                if (activity.pageNum == 1) {
                    activity.refreshLayout.finishRefresh();
                    activity.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    activity.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            List<NoticeBean.APIDATABean.ItemsBean> datas = noticeBean.getAPIDATA().getItems();
            if (!CollectionUtil.isEmpty(datas)) {
                // Page 1 replaces the adapter data and later pages append to it; an empty page
                // keeps the current rows.
                if (activity.pageNum == 1) {
                    activity.adapter.setNewData(datas);
                } else {
                    activity.adapter.addData(datas);
                }
            }
        } else {
            // A null result from AppUtils.httpRequest is treated the same as a network error.
            finishWithFailure();
        }

        if (activity.adapter.getData().size() == 0) {
            activity.adapter.setEmptyView(activity.emptyView);
        }
    }
}
