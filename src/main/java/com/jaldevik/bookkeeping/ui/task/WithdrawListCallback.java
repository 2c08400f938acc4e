/*
 * Loads the withdrawal history. The loading indicator is closed on both outcomes. When the body
 * parses and carries data, that list replaces the record adapter's contents. A failed parse or
 * null data leaves the previous list on screen.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.WithdrawListVo;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class WithdrawListCallback extends HttpClient.DownloadListener {
    final Activity_withdraw_List activity;

    WithdrawListCallback(Activity_withdraw_List activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String e) {
        activity.closeLoding();
    }

    @Override
    public void onResponse(String result) {
        activity.closeLoding();
        Logger.t("httpRequest").d(result);
        WithdrawListVo withdrawListVo = AppUtils.httpRequest(result, WithdrawListVo.class);
        if (withdrawListVo != null && withdrawListVo.getAPIDATA() != null) {
            activity.recordAdapter.setNewData(withdrawListVo.getAPIDATA());
        }
    }
}
