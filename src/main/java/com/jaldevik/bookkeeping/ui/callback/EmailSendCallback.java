/*
 * Handles the reply to EmailDialog.sendEmail. It logs the raw text and parses it with
 * HttpRequest.resolve. If AppUtils.isSuccess accepts the status, it shows a sent-check-your-inbox
 * toast; otherwise it shows the text from getAPIDEC. onError shows nothing.
 */
package com.jaldevik.bookkeeping.ui.callback;

import com.selvivik.dialog.HttpClient.DownloadListener;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class EmailSendCallback extends DownloadListener {
    final EmailDialog dialog;

    EmailSendCallback(EmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        Logger.t("httpRequest__").d(response);
        HttpRequest httpRequest = HttpRequest.resolve(response);
        if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            ToastUtil2.makeToast("已发送！请到邮箱进行查收！");
        } else {
            ToastUtil2.makeToast(httpRequest.getAPIDEC());
        }
    }

    @Override
    public void onError(String error) {

    }
}
