/*
 * Handles the reply to the registration submit from Activity_Register. A parsed LoginInfo is
 * reported as a registration, the user is signed in and the home screen opens. The phone captured
 * at construction is attached to the analytics event when present.
 */
package com.jaldevik.bookkeeping.ui.login;

import android.text.TextUtils;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.bean.http.LoginInfo;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.tendcloud.appcpa.TalkingDataAppCpa;

class RegisterSubmitHandler extends HttpClient.DownloadListener {
    final Activity_Register register;
    /**
     * The phone number entered at submit time, used only for the registration analytics call.
     */
    final String phone;

    RegisterSubmitHandler(Activity_Register register, String phone) {
        this.register = register;
        this.phone = phone;
    }

    @Override
    public void onError(String error) {
        this.register.closeLoding();
    }

    @Override
    public void onResponse(String response) {
        this.register.closeLoding();
        HttpRequest request = HttpRequest.resolve(response);
        LoginInfo retInfo=AppUtils.httpRequest(response,LoginInfo.class);
        if(retInfo!=null){
            // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
            // one-argument onRegister.
            if(TextUtils.isEmpty(phone)) {
                TalkingDataAppCpa.onRegister("bookkeeping_"+retInfo.getAPIDATA().getUser_id());
            }else{
                TalkingDataAppCpa.onRegister("bookkeeping_"+retInfo.getAPIDATA().getUser_id(),phone);
            }
            AppUtils.loginApp(retInfo);
            Activity_Home.start(register.activity, 6);
            // On success the server's description is still toasted, after the home screen has been
            // started.
            ToastUtil2.makeToast(request.getAPIDEC());
        }else{
            // A null LoginInfo means no sign-in; only the server's description is shown.
            ToastUtil2.makeToast(request.getAPIDEC());
        }
    }
}
