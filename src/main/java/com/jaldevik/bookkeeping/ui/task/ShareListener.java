/*
 * Share-result listener. A completed share is reported to TalkingData together with the stored
 * user id. If the "share" task is not yet over, the reward is then requested through
 * share.actApply. Start, error and cancel events are ignored.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {

    private final Activity_Share share;

    ShareListener(Activity_Share share) {
        this.share = share;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        TalkingDataAppCpa.onShare("bookkeeping_" + PrefsHelper.getLong("key_sp_userid"), "分享收益图片");
        if (!AppUtils.isTaskOver("share")) {
            long activityId = AppUtils.getActivityId("share");
            // An activity id of -1 is skipped, so no apply request is sent for it.
            if (activityId != -1) {
                share.actApply(activityId, "share");
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
