/*
 * Applies the result of a notice read or delete request to the list once the server reports
 * success. Action "1" sets readStatus 1 on the row at position, "-1" removes that row, and any
 * other value changes nothing. Errors and failing statuses leave the list untouched.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.bean.http.NoticeBean;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class NoticeReadCallback extends HttpClient.DownloadListener {
    final Activity_NoticeList activity;
    final String action;
    final int position;

    NoticeReadCallback(Activity_NoticeList activity, String action, int position) {
        this.activity = activity;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onResponse(String reponse) {
        Logger.t("httpRequest").d(reponse);
        HttpRequest httpRequest = HttpRequest.resolve(reponse);
        if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            if ("1".equals(action)) {
                ((NoticeBean.APIDATABean.ItemsBean) activity.adapter.getData().get(position)).setReadStatus(1);
                activity.adapter.notifyDataSetChanged();
            } else if ("-1".equals(action)) {
                // position was captured when the row was pressed, and it is used directly as an
                // index into the adapter's current data list.
                activity.adapter.getData().remove(position);
                activity.adapter.notifyDataSetChanged();
                // Removing the last row brings up emptyView, in the same way NoticeListCallback
                // does after a load with no rows.
                if (activity.adapter.getData().size() == 0) {
                    activity.adapter.setEmptyView(activity.emptyView);
                }
            }
        }
    }
}
