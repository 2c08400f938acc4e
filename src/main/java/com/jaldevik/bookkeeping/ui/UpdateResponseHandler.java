/*
 * Builds home.updateInfo from the Android section of the update response: apk URL, message,
 * version and a force flag. It then hands the info to UpdateUtils.httpProcessVersionString with
 * mode 2. When that call returns false, key_sp_isfrist_make_money is set to true if it is not
 * already.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.bean.UpdateInfo;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.UpdateUtils;
import com.jaldevik.bookkeeping.bean.http.UpdateBean;
import com.jaldevik.bookkeeping.start.AppUtils;

class UpdateResponseHandler extends HttpClient.DownloadListener {

    final Activity_Home home;

    UpdateResponseHandler(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onResponse(String s) {
        UpdateBean requst = AppUtils.httpRequest(s, UpdateBean.class);
        if (requst != null) {
            home.updateInfo = new UpdateInfo();
            home.updateInfo.setUrl(requst.getAPIDATA().getAndroid().getApk());
            home.updateInfo.setUpdateMessage(requst.getAPIDATA().getAndroid().getContent());
            home.updateInfo.setVersion(requst.getAPIDATA().getAndroid().getVesion());
            // Only "1" marks the update as forced; any other string is not forced, and a null
            // value throws.
            if (requst.getAPIDATA().getAndroid().getUpdate().equals("1")) {
                home.updateInfo.setForce(true);
            } else {
                home.updateInfo.setForce(false);
            }
            if (!UpdateUtils.httpProcessVersionString(home.activity, home.updateInfo, 2)) {
                // The check avoids rewriting the flag when it is already true.
                if (!PrefsHelper.getBoolean("key_sp_isfrist_make_money")) {
                    PrefsHelper.putBoolean("key_sp_isfrist_make_money", true);
                }
            }
        }
    }

    @Override
    public void onError(String s) {

    }
}
