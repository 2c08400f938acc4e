/*
 * Handles the reply that supplies an invite code and share text, then starts the share. The
 * loading indicator is closed on both error and response. On a parsed reply, the code and message
 * are stored in preferences, and the message is shared to the platform chosen at construction,
 * with the activity's share listener as callback.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.InviteApplyBean;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

class InviteShareCallback extends HttpClient.DownloadListener {
    final Activity_Invite inviteActivity;
    /**
     * The platform the share goes to, chosen by the caller before the request was sent.
     */
    final SHARE_MEDIA shareMedia;

    InviteShareCallback(Activity_Invite inviteActivity0, SHARE_MEDIA share_media0) {
        inviteActivity = inviteActivity0;
        shareMedia = share_media0;
    }

    @Override
    public void onError(String result) {
        inviteActivity.closeLoding();
    }

    @Override
    public void onResponse(String result) {
        inviteActivity.closeLoding();
        InviteApplyBean invite = AppUtils.httpRequest(result, InviteApplyBean.class);
        if (invite != null) {
            // Stored before sharing so later screens can read the last code and message without a
            // new request.
            PrefsHelper.putString("key_sp_InviteCode", invite.getAPIDATA().getCode());
            PrefsHelper.putString("key_sp_share_invitations", invite.getAPIDATA().getMsg());
            // The same message text stored above is the shared text.
            new ShareAction(inviteActivity.activity).setPlatform(shareMedia).withText(invite.getAPIDATA().getMsg()).setCallback(inviteActivity.shareListener).share();
        }
    }
}
