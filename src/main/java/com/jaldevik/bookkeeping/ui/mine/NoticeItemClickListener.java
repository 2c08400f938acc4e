/*
 * Opens a tapped notice on Activity_NoticeList and asks the server to mark unread messages as
 * read.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivik.dialog.ScreenUtil;
import com.jaldevik.bookkeeping.bean.http.NoticeBean;
import com.jaldevik.bookkeeping.ui.WebViewActivity;

class NoticeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final Activity_NoticeList activity;

    NoticeItemClickListener(Activity_NoticeList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns at once when ScreenUtil.notDoubleClick() reports true, before any other step
        // runs.
        if (ScreenUtil.notDoubleClick()) return;
        activity.closeLoding();
        NoticeBean.APIDATABean.ItemsBean bean = (NoticeBean.APIDATABean.ItemsBean) adapter.getData().get(position);
        if (bean != null) {
            // A notice with a non-empty url opens in WebViewActivity; one without a url opens
            // Activity_NoticaDetail with the item at the same position.
            if (!TextUtils.isEmpty(bean.getUrl())) {
                WebViewActivity.start(activity.activity, bean.getUrl());
            } else {
                Activity_NoticaDetail.start(activity.activity, (NoticeBean.APIDATABean.ItemsBean) adapter.getItem(position));
            }

            // Only category 2 items whose readStatus is not 1 send action "1". NoticeReadCallback
            // turns that action into readStatus 1 for the row on success.
            if (bean.getCategory() == 2 && bean.getReadStatus() != 1) {
                activity.noticeRead(bean.getId(), position, "1");
            }
        }
    }
}
