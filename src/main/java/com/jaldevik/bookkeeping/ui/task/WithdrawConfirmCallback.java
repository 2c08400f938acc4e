/*
 * Handles the reply from the withdrawal confirm screen. The loading indicator is closed on both
 * error and response. A success status shows the withdraw_success toast and finishes the activity.
 * Any other status shows the server's description and leaves the activity open.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class WithdrawConfirmCallback extends HttpClient.DownloadListener {
    final Activity_withdrawalConfirm activity;

    WithdrawConfirmCallback(Activity_withdrawalConfirm activity) {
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
        HttpRequest httpRequest = HttpRequest.resolve(result);
        if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            ToastUtil2.makeToast(activity.getString(R.string.withdraw_success));
            activity.finish();
        } else {
            ToastUtil2.makeToast(httpRequest.getAPIDEC());
        }
    }
}
