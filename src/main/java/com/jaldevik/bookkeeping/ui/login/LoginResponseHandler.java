/*
 * Handles the server reply to a plain login from Activity_Login. On a parsed LoginInfo it reports
 * a login event, signs the user in through AppUtils.loginApp and opens the home screen; otherwise
 * it toasts the server's description.
 */
package com.jaldevik.bookkeeping.ui.login;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.bean.http.LoginInfo;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.tendcloud.appcpa.TalkingDataAppCpa;

class LoginResponseHandler extends HttpClient.DownloadListener {
    final Activity_Login activity;

    LoginResponseHandler(Activity_Login activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        this.activity.closeLoding();
    }

    @Override
    public void onResponse(String response) {
        // Dismisses the loading indicator before parsing, so it closes whether the reply succeeds
        // or not.
        this.activity.closeLoding();
        HttpRequest request = HttpRequest.resolve(response);
        LoginInfo retInfo=AppUtils.httpRequest(response,LoginInfo.class);
        if(retInfo!=null){
            // Every successful reply counts as a login here, with the user id prefixed by
            // "bookkeeping_".
            TalkingDataAppCpa.onLogin("bookkeeping_"+retInfo.getAPIDATA().getUser_id());
            AppUtils.loginApp(retInfo);
            Activity_Home.start(activity.activity, 6);
        }else{
            ToastUtil2.makeToast(request.getAPIDEC());
        }
    }
}
