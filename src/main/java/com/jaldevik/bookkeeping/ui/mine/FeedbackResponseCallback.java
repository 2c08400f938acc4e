/*
 * Handles the reply to the feedback POST for Activity_Setting_Feedback. Each path closes the
 * loading indicator first.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class FeedbackResponseCallback extends HttpClient.DownloadListener {
    final Activity_Setting_Feedback feedback;

    FeedbackResponseCallback(Activity_Setting_Feedback feedback) {
        this.feedback = feedback;
    }

    public void onError(String error) {
        // A failed request only closes the indicator. No message is shown, and the screen stays
        // open with the text still in place.
        this.feedback.closeLoding();
    }

    public void onResponse(String response) {
        this.feedback.closeLoding();
        Logger.t("httpRequest").d(response);
        HttpRequest request = HttpRequest.resolve(response);
        // Success is judged by AppUtils.isSuccess on the APISTATUS field. Otherwise the server's
        // APIDEC text is shown as the toast.
        if (AppUtils.isSuccess(request.getAPISTATUS())) {
            ToastUtil2.makeToast(this.feedback.getString(R.string.feedback_success));
            this.feedback.finish();
        } else {
            ToastUtil2.makeToast(request.getAPIDEC());
        }

    }
}
