/*
 * Handles the invite-list response for Activity_Invite. A parsed, non-empty item list replaces the
 * adapter's data; an empty one shows the activity's empty view instead. A null parse or an error
 * leaves the screen unchanged.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.InviteListsBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.List;

class InviteListCallback extends HttpClient.DownloadListener {
    final Activity_Invite inviteActivity;

    InviteListCallback(Activity_Invite inviteActivity0) {
        inviteActivity = inviteActivity0;
    }

    @Override
    public void onError(String result) {

    }

    @Override
    public void onResponse(String result) {
        InviteListsBean invite = AppUtils.httpRequest(result, InviteListsBean.class);
        if (invite != null) {
            // Assumes a parsed reply always carries APIDATA, since getItems is called on it
            // without a check.
            List<InviteListsBean.APIDATABean.ItemsBean> data = invite.getAPIDATA().getItems();
            boolean isEmpty = CollectionUtil.isEmpty(data);
            if (!isEmpty) {
                inviteActivity.adapter.setNewData(data);
            } else {
                // The adapter's current data is not cleared here, so rows from an earlier load
                // stay visible next to the empty view setting.
                inviteActivity.adapter.setEmptyView(inviteActivity.emptyView);
            }
        }
    }
}
