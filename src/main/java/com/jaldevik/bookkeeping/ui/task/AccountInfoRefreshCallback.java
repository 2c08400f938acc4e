/*
 * Handles the account-info reply for the withdraw screen. When the body parses into an
 * AccountInfoBean, the cash balance is saved to preferences as a string under key_sp_cashBalance
 * and the activity is asked to redraw through uiRefresh. Errors are ignored, so the screen keeps
 * the figures it already had.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.AccountInfoBean;
import com.jaldevik.bookkeeping.start.AppUtils;

class AccountInfoRefreshCallback extends HttpClient.DownloadListener {
    final Activity_withdraw activity;

    AccountInfoRefreshCallback(Activity_withdraw activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String e) {

    }

    @Override
    public void onResponse(String result) {
        AccountInfoBean accountBean = AppUtils.httpRequest(result, AccountInfoBean.class);
        if (accountBean != null) {
            PrefsHelper.putString("key_sp_cashBalance", String.valueOf(accountBean.getAPIDATA().getCashBalance()));
            activity.uiRefresh();
        }
    }
}
