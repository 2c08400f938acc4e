/*
 * Handles the reply to a code-sending request for the bind-phone screen. The loading indicator is
 * closed on both error and response, and the parsed API status then picks a success toast or the
 * server's description.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class SendCodeCallback extends HttpClient.DownloadListener {
    final Activity_BindPhone phone;

    SendCodeCallback(Activity_BindPhone activity_bindPhone) {
        phone = activity_bindPhone;
    }

    @Override
    public void onError(String error) {
        // On error no toast is shown; only the loading indicator is closed.
        phone.closeLoding();
    }

    @Override
    public void onResponse(String response) {
        phone.closeLoding();
        Logger.t("httpRequest").d(response);
        HttpRequest httpRequest = HttpRequest.resolve(response);
        if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            ToastUtil2.makeToast(phone.getString(R.string.send_success));
        } else {
            ToastUtil2.makeToast(httpRequest.getAPIDEC());
        }
    }
}
