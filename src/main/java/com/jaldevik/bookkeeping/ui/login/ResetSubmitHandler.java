/*
 * Handles the reply to the password-reset submit, closing the loading indicator and, on success,
 * toasting a confirmation and closing Activity_Reset.
 */
package com.jaldevik.bookkeeping.ui.login;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class ResetSubmitHandler extends HttpClient.DownloadListener {
    final Activity_Reset activity;

    ResetSubmitHandler(Activity_Reset activity) {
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
        if (AppUtils.isSuccess(request.getAPISTATUS())) {
            ToastUtil2.makeToast(this.activity.getString(R.string.reset_succes));
            // Finishing the screen only on success leaves the form open, with its input, after a
            // failed reset.
            this.activity.finish();
        } else {
            ToastUtil2.makeToast(request.getAPIDEC());
        }
    }
}
