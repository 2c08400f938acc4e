/*
 * Turns a server list of activities into cached reward settings: each item whose unique name is
 * one of six known names has its score written to preferences under a matching "key_sp_" key.
 * Names outside the switch are skipped. A null parse result or an empty list writes nothing, so
 * earlier cached values stay in effect. Failed requests are ignored as well.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.ActListsBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.List;

class ActivityListResponseHandler extends HttpClient.DownloadListener {

    final Activity_Home home;

    ActivityListResponseHandler(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onResponse(String s) {
        ActListsBean requst = AppUtils.httpRequest(s, ActListsBean.class);
        if (requst != null) {
            List<ActListsBean.APIDATABean.ItemsBean> items = requst.getAPIDATA().getItems();
            if (!CollectionUtil.isEmpty(items)) {
                for (ActListsBean.APIDATABean.ItemsBean item : items) {
                    // The string switch throws NullPointerException if getUniqueName returns null.
                    switch (item.getUniqueName()) {
                        case "invitermb":
                            PrefsHelper.putInt("key_sp_invitermb", item.getScore());
                            break;
                        case "invitegold":
                            PrefsHelper.putInt("key_sp_invitegold", item.getScore());
                            break;
                        case "card":
                            PrefsHelper.putInt("key_sp_card", item.getScore());
                            // "card" is the only case that also stores a second value, the step
                            // score.
                            PrefsHelper.putInt("key_sp_card_stepScore", item.getStepScore());
                            break;
                        case "bookkeeping":
                            PrefsHelper.putInt("key_sp_bookkeeping", item.getScore());
                            break;
                        case "share":
                            PrefsHelper.putInt("key_sp_share", item.getScore());
                            break;
                        case "invitebuild":
                            PrefsHelper.putInt("key_sp_invitebuild", item.getScore());
                            break;
                    }
                }
            }
        }

    }
}
