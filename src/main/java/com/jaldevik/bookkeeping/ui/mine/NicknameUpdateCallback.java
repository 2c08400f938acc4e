/*
 * Applies a nickname change after the server accepts it, calling closeLoding on every outcome. A
 * success status shows the new name in nickView in the ang_999999 colour, stores it under
 * key_sp_nickname and calls notifyMineChanged. A failing status leaves the view and preferences
 * untouched, so the old name stays visible.
 */
package com.jaldevik.bookkeeping.ui.mine;

import androidx.core.content.ContextCompat;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class NicknameUpdateCallback extends HttpClient.DownloadListener {
    final Activity_Info activity;
    final String nickname;

    NicknameUpdateCallback(Activity_Info activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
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
            activity.nickView.setText(nickname);
            activity.nickView.setTextColor(ContextCompat.getColor(activity.activity, R.color.ang_999999));
            PrefsHelper.putString("key_sp_nickname", nickname);
            activity.notifyMineChanged();
        }
    }
}
