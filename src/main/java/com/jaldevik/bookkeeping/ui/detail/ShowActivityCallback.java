package com.jaldevik.bookkeeping.ui.detail;

import android.text.TextUtils;
import android.view.View;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ImageLoader;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.ShowActivityBean;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

/**
 * Handles the reply to a download request, closing the fragment's loading indicator first on both
 * success and error. A parsed reply with status 1 shows the activity image and stores, in the
 * fragment's activityUrl, a link built from the activity URL and the saved profile. Any other
 * status hides the image. An error or a null parse result leaves the image as it was.
 */
class ShowActivityCallback extends HttpClient.DownloadListener {

    final DetailFragment detail;

    ShowActivityCallback(DetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onError(String error) {
        detail.closeLoding();
    }

    @Override
    public void onResponse(String decode) {
        detail.closeLoding();
        Logger.t("httpRequest").d(decode);
        ShowActivityBean bean = AppUtils.httpRequest(decode, ShowActivityBean.class);
        if (bean != null) {
            if (bean.getAPIDATA().getStatus() == 1) {
                detail.activityImage.setVisibility(View.VISIBLE);
                // An empty icon URL falls back to the bundled speech_android drawable.
                if (TextUtils.isEmpty(bean.getAPIDATA().getIcon_url())) {
                    ImageLoader.getInstance().displayImageGif(detail.activity, R.drawable.speech_android, detail.activityImage);
                } else {
                    ImageLoader.getInstance().displayImageGif(detail.activity, bean.getAPIDATA().getIcon_url(), detail.activityImage);
                }
                // The link always carries the saved token. It then adds a nickName taken from the
                // first non-empty of the nickname, the wx nickname and the mobile number, and
                // leaves it out when all three are empty. With only a mobile saved, for example,
                // the link ends "?token=…&nickName=<mobile>&avatar=".
                String url = bean.getAPIDATA().getActivity_url() + "?token=" + PrefsHelper.getString("key_sp_token");
                if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_nickname"))) {
                    url = url + "&nickName=" + PrefsHelper.getString("key_sp_nickname");
                } else if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_wx_nickname"))) {
                    url = url + "&nickName=" + PrefsHelper.getString("key_sp_wx_nickname");
                } else if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_mobile"))) {
                    url = url + "&nickName=" + PrefsHelper.getString("key_sp_mobile");
                }

                // The avatar parameter is always added, left empty when no face path is saved.
                if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_facepath"))) {
                    url = url + "&avatar=" + PrefsHelper.getString("key_sp_facepath");
                } else {
                    url = url + "&avatar=";
                }
                detail.activityUrl = url;
            } else {
                detail.activityImage.setVisibility(View.GONE);
            }
        }
    }
}
