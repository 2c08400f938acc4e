/*
 * Handles the server's reply after an avatar path is submitted for Activity_Info. An error and
 * every response both call closeLoding. A success status shows the image at avatarPath in
 * avatarView, stores the path under key_sp_facepath and calls notifyMineChanged.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ImageLoader;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class AvatarUploadCallback extends HttpClient.DownloadListener {
    final Activity_Info activity;
    final String avatarPath;

    AvatarUploadCallback(Activity_Info activity, String avatarPath) {
        this.activity = activity;
        this.avatarPath = avatarPath;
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
        // Only the parsed status decides success; a failing status changes nothing, so the old
        // avatar stays in place.
        if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            ImageLoader.getInstance().displayImage(activity.activity, avatarPath, activity.avatarView);
            PrefsHelper.putString("key_sp_facepath", avatarPath);
            activity.notifyMineChanged();
        }
    }
}
