/*
 * Listener handed to the UMeng share action from the invite screen. All four callbacks are empty,
 * so start, success, error and cancel of a share lead to no further action in the app.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class InviteShareListener implements UMShareListener {
    final Activity_Invite inviteActivity;

    InviteShareListener(Activity_Invite inviteActivity0) {
        inviteActivity = inviteActivity0;
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }
}
