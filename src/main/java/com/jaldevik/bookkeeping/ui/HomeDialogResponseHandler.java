/*
 * Decides whether to show the home ad dialog from the fetched config, going by its open mode. Mode
 * 1 shows it unless key_sp_game_dialog is true. Mode 2 shows it unless the stored day equals
 * today's yyyy-MM-dd date. Mode 3 always shows it, and any other mode shows nothing. The response
 * is logged as JSON before parsing, and a request error closes the loading indicator.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.DateUtil;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.ShowDialogBean;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class HomeDialogResponseHandler extends HttpClient.DownloadListener {

    final Activity_Home home;

    HomeDialogResponseHandler(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onError(String message) {
        home.closeLoding();
    }


    @Override
    public void onResponse(String s) {
        Logger.t("httpRequest----").json(s);
        ShowDialogBean requst = AppUtils.httpRequest(s, ShowDialogBean.class);
        if (requst != null) {
            if (requst.getAPIDATA().getOpen_mode() == 1) {
                if (!PrefsHelper.getBoolean("key_sp_game_dialog")) {
                    home.showAdDialog(requst);
                }
            } else if (requst.getAPIDATA().getOpen_mode() == 2) {
                // Example: a stored day equal to today's date suppresses the dialog; any other
                // stored value lets it show.
                if (!PrefsHelper.getString("key_sp_game_dialog_day").equals(DateUtil.getDate("yyyy-MM-dd"))) {
                    home.showAdDialog(requst);
                }

            } else if (requst.getAPIDATA().getOpen_mode() == 3) {
                home.showAdDialog(requst);
            }
        }
    }
}
