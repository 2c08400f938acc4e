/*
 * Handles the server reply to the combined login-or-register request from Activity_Login. It
 * closes the loading indicator, signs the user in from the parsed LoginInfo, reports the matching
 * analytics event and opens the home screen; otherwise it toasts the server's description.
 */
package com.jaldevik.bookkeeping.ui.login;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.bean.http.LoginInfo;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.tendcloud.appcpa.TalkingDataAppCpa;

class LoginRegisterHandler extends HttpClient.DownloadListener {
    final Activity_Login activity;

    LoginRegisterHandler(Activity_Login activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        // A failed request only dismisses the loading indicator; no message is shown here.
        this.activity.closeLoding();
    }

    @Override
    public void onResponse(String response) {
        this.activity.closeLoding();
        // Parsed on its own so the APIDEC description is still available for the toast when
        // LoginInfo parsing yields null.
        HttpRequest request = HttpRequest.resolve(response);
        LoginInfo retInfo=AppUtils.httpRequest(response,LoginInfo.class);
        if(retInfo!=null){
            // A getNewRegister() of 1 is reported as a registration and -1 as a login. Any other
            // value reports neither event, but sign-in and navigation still happen.
            if(retInfo.getAPIDATA().getNewRegister()==1) {
                TalkingDataAppCpa.onRegister("bookkeeping_"+retInfo.getAPIDATA().getUser_id());
            }else if(retInfo.getAPIDATA().getNewRegister()==-1){
                TalkingDataAppCpa.onLogin("bookkeeping_"+retInfo.getAPIDATA().getUser_id());
            }
            AppUtils.loginApp(retInfo);
            Activity_Home.start(activity.activity, 6);
        }else{
            ToastUtil2.makeToast(request.getAPIDEC());
        }
    }
}
