/*
 * Handles the server's reply to a phone-binding request from Activity_BindPhone, calling
 * closeLoding on every outcome. A success status saves the number under key_sp_mobile, shows the
 * bind_succes toast and finishes the screen with the number returned to the caller. A failing
 * status shows the server's description text as a toast and keeps the screen open.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.content.Intent;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class BindPhoneResponse extends HttpClient.DownloadListener {
    final Activity_BindPhone activity;
    final String phone;

    BindPhoneResponse(Activity_BindPhone activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onError(String msg) {
        activity.closeLoding();
    }

    @Override
    public void onResponse(String reponse) {
        activity.closeLoding();
        Logger.t("httpRequest").d(reponse);
        HttpRequest baseResults = HttpRequest.resolve(reponse);
        if (AppUtils.isSuccess(baseResults.getAPISTATUS())) {
            PrefsHelper.putString("key_sp_mobile", phone);
            ToastUtil2.makeToast(activity.getString(R.string.bind_succes));
            Intent intent = new Intent();
            intent.putExtra("Phone", phone);
            // The caller receives result code 2, not Activity.RESULT_OK, so its result check must
            // compare against 2 to read the "Phone" extra.
            activity.setResult(2, intent);
            activity.finish();
        } else {
            ToastUtil2.makeToast(baseResults.getAPIDEC());
        }
    }
}
