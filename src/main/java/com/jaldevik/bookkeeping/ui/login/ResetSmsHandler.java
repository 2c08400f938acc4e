/*
 * Handles the reply to a request for a password-reset SMS code, closing the loading indicator and
 * toasting either a send-success string or the server's description.
 */
package com.jaldevik.bookkeeping.ui.login;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class ResetSmsHandler extends HttpClient.DownloadListener {
    final Activity_Reset activity;

    ResetSmsHandler(Activity_Reset activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        this.activity.closeLoding();
    }

    @Override
    public void onResponse(String response) {
        this.activity.closeLoding();
        // The raw reply body is logged under the "httpRequest" tag before parsing.
        Logger.t("httpRequest").d(response);
        HttpRequest request = HttpRequest.resolve(response);
        // Success is decided by AppUtils.isSuccess on APISTATUS alone.
        if (AppUtils.isSuccess(request.getAPISTATUS())) {
            ToastUtil2.makeToast(this.activity.getString(R.string.send_success));
        } else {
            ToastUtil2.makeToast(request.getAPIDEC());
        }
    }
}
