/*
 * Applies a gender change after the server accepts it, calling closeLoding on every outcome. A
 * success status sets the label from the sex code and saves the code under key_sp_sex.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class SexUpdateCallback extends HttpClient.DownloadListener {
    final Activity_Info activity;
    final int sex;

    SexUpdateCallback(Activity_Info activity, int sex) {
        this.activity = activity;
        this.sex = sex;
    }

    @Override
    public void onError(String msg) {
        activity.closeLoding();
    }

    @Override
    public void onResponse(String reponse) {
        activity.closeLoding();
        Logger.t("httpRequest").d(reponse);
        HttpRequest httpRequest = HttpRequest.resolve(reponse);
        if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            // Code 1 shows ang_man and code 2 shows ang_woman; any other code leaves the label as
            // it was but is still stored.
            if (sex == 1) {
                AppUtils.setText(activity.sexView, activity.getString(R.string.ang_man));
            } else if (sex == 2) {
                AppUtils.setText(activity.sexView, activity.getString(R.string.ang_woman));
            }
            PrefsHelper.putInt("key_sp_sex", sex);
        }
    }
}
