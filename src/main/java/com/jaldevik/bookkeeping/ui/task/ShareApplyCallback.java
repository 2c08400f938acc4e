/*
 * Handles the reply to applying for a share task reward. When the body parses into an ApplyBean,
 * the task is marked carried out, a reward toast is shown for the "share" type, and the sync_info
 * broadcast is sent. Otherwise a "4000" status still marks the task carried out, and the mine
 * broadcast is sent. Errors are ignored.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.view.Gravity;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.ApplyBean;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;

class ShareApplyCallback extends HttpClient.DownloadListener {

    private final Activity_Share share;
    private final String shareType;

    ShareApplyCallback(Activity_Share share, String shareType) {
        this.share = share;
        this.shareType = shareType;
    }

    @Override
    public void onError(String e) {

    }

    @Override
    public void onResponse(String result) {
        // The raw status is resolved before the typed parse because the failure branch needs it
        // once the parse has returned null.
        HttpRequest httpRequest = HttpRequest.resolve(result);
        ApplyBean applyBean = AppUtils.httpRequest(result, ApplyBean.class);
        if (applyBean != null) {
            AppUtils.setTaskCarryOut(shareType);
            if (shareType.equals("share")) {// 分享礼奖
                // The toast text is built from three parts: the sharing_success_gold string, the
                // count stored under key_sp_share (0 when absent), and the gold string. It is
                // shown centred with the gold_c icon.
                ToastUtil2.makeCustomToast(R.drawable.gold_c,
                        CustomApp.getContext().getString(R.string.sharing_success_gold) +
                                PrefsHelper.getInt("key_sp_share", 0) +
                                CustomApp.getContext().getString(R.string.gold), true, Gravity.CENTER);
            }
            AppUtils.sendBroadcast("android.bookkeeping.action.sync_info");
        } else {
            // On this path a "4000" status marks the task the same way the success path does, but
            // it sends only the mine broadcast and shows no toast.
            if (httpRequest.getAPISTATUS().equals("4000")) {
                AppUtils.setTaskCarryOut(shareType);
            }
            AppUtils.sendBroadcast("android.bookkeeping.action.mine");
        }
    }
}
