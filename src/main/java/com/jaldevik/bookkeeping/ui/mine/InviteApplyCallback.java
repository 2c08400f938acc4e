/*
 * Handles the invite reply: a parsed reply stores its code and message in preferences and, while
 * the fragment has an activity, refreshes it; errors are ignored.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.InviteApplyBean;
import com.jaldevik.bookkeeping.start.AppUtils;

class InviteApplyCallback extends HttpClient.DownloadListener {
    final MineFragment mineFragment;

    InviteApplyCallback(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onResponse(String content) {
        // A null result leaves the stored preferences and the screen unchanged.
        InviteApplyBean inviteApplyBean = AppUtils.httpRequest(content, InviteApplyBean.class);
        if (inviteApplyBean != null) {
            PrefsHelper.putString("key_sp_InviteCode", inviteApplyBean.getAPIDATA().getCode());
            PrefsHelper.putString("key_sp_share_invitations", inviteApplyBean.getAPIDATA().getMsg());
            if(mineFragment.getActivity()!=null)
                mineFragment.uiRefresh();
        }
    }

    @Override
    public void onError(String error) {
    }
}
