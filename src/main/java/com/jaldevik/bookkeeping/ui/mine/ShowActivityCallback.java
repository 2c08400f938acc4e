/*
 * Handles the reply that decides whether the mine screen shows an activity entry. Both outcomes
 * close the loading indicator first. A parsed reply with status 1 shows the image, loads its icon
 * and stores the target URL in the fragment's activityUrl. Any other status hides the image.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ImageLoader;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.ShowActivityBean;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class ShowActivityCallback extends HttpClient.DownloadListener {
    final MineFragment mineFragment;

    ShowActivityCallback(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onError(String error) {
        mineFragment.closeLoding();
    }

    @Override
    public void onResponse(String content) {
        mineFragment.closeLoding();
        Logger.t("httpRequest__").d(content);
        final ShowActivityBean showActivityBean = AppUtils.httpRequest(content, ShowActivityBean.class);
        // An unparsed reply leaves the image visibility and activityUrl as they were.
        if (showActivityBean != null) {
            if (showActivityBean.getAPIDATA().getStatus() == 1) {
                mineFragment.activityImage.setVisibility(View.VISIBLE);
                // An empty icon URL falls back to the bundled animated drawable.
                if (TextUtils.isEmpty(showActivityBean.getAPIDATA().getIcon_url())){
                    ImageLoader.getInstance().displayImageGif(mineFragment.activity,R.drawable.speech_android,mineFragment.activityImage);
                }else {
                    ImageLoader.getInstance().displayImageGif(mineFragment.activity, showActivityBean.getAPIDATA().getIcon_url(), mineFragment.activityImage);
                }
                String activity_url = showActivityBean.getAPIDATA().getActivity_url();
                // When is_spell is "1", the token is appended, then the first non-empty of
                // nickname, WeChat nickname or mobile as nickName, then avatar, which is added
                // even when empty. Example: base X, token t, empty nickname, WeChat nickname w and
                // no face path give X?token=t&nickName=w&avatar=.
                if ("1".equals(showActivityBean.getAPIDATA().getIs_spell())) {
                    activity_url = activity_url + "?token=" + PrefsHelper.getString("key_sp_token");
                    if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_nickname"))) {
                        activity_url = activity_url + "&nickName=" + PrefsHelper.getString("key_sp_nickname");
                    } else if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_wx_nickname"))) {
                        activity_url = activity_url + "&nickName=" + PrefsHelper.getString("key_sp_wx_nickname");
                    }else if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_mobile"))) {
                        activity_url = activity_url + "&nickName=" + PrefsHelper.getString("key_sp_mobile");
                    }
                    if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_facepath"))) {
                        activity_url = activity_url + "&avatar=" + PrefsHelper.getString("key_sp_facepath");
                    } else {
                        activity_url = activity_url + "&avatar=" ;
                    }
                }
                mineFragment.activityUrl = activity_url;
            }else {
                mineFragment.activityImage.setVisibility(View.GONE);
            }
        }
    }
}
