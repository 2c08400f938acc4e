/*
 * Handles the server's reply to the account-removal request from Activity_Cancel, dismissing
 * loadingDialog2 on every outcome. A success status calls AppUtils.exitApp, starts the login
 * screen from the activity's context and finishes the cancel screen. A failing status leaves the
 * user on this screen with no message.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.orhanobut.logger.Logger;

class DeleteUserCallback extends HttpClient.DownloadListener {
    final Activity_Cancel activity;

    DeleteUserCallback(Activity_Cancel activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String msg) {
        activity.loadingDialog2.dismiss();
    }

    @Override
    public void onResponse(String response) {
        Logger.t("USER").d("user remove:" + response);
        activity.loadingDialog2.dismiss();
        HttpRequest httpRequest = HttpRequest.resolve(response);
        if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            AppUtils.exitApp();
            Activity_Login.start(activity.activity);
            activity.finish();
        }
    }
}
