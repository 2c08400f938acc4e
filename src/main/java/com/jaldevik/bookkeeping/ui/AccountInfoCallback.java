/*
 * Handles the account-info response: the JSON is parsed through AppUtils.httpRequest, and
 * balances, counters, membership and invite fields are cached in PrefsHelper. The home screen's
 * message dot is then updated from the cached unread count, and the "mine" action is broadcast so
 * receivers can reread the stored values. Errors are ignored.
 */
package com.jaldevik.bookkeeping.ui;

import android.text.TextUtils;

import com.jaldevik.bookkeeping.bean.http.AccountInfoBean;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.orhanobut.logger.Logger;

class AccountInfoCallback extends HttpClient.DownloadListener {
    /**
     * Home activity whose messageDot this callback updates once a response is parsed.
     */
    final Activity_Home home;

    AccountInfoCallback(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onResponse(String json) {
        Logger.t("nan").json(json);
        // A null bean means AppUtils.httpRequest gave no usable result; nothing is then stored,
        // shown or broadcast.
        AccountInfoBean infoBean = AppUtils.httpRequest(json, AccountInfoBean.class);
        if (infoBean != null) {
            // Decimal balances are stored as strings through String.valueOf, counts as ints and
            // the invite user id as a long, so readers must use the getter type that matches each
            // key.
            PrefsHelper.putString("key_sp_cashBalance", String.valueOf(infoBean.getAPIDATA().getCashBalance()));
            PrefsHelper.putString("key_sp_goldBalance", String.valueOf(infoBean.getAPIDATA().getGoldBalance()));
            PrefsHelper.putInt("key_sp_totalSigningCard", infoBean.getAPIDATA().getTotalSigningCard());
            PrefsHelper.putInt("key_sp_totalRecordDay", infoBean.getAPIDATA().getTotalRecordDay());
            PrefsHelper.putInt("key_sp_totalRecord", infoBean.getAPIDATA().getTotalRecord());
            PrefsHelper.putLong("key_sp_invite_user_id", infoBean.getAPIDATA().getInvite_user_id());
            PrefsHelper.putString("key_sp_yesterdayIncome", String.valueOf(infoBean.getAPIDATA().getYesterdayIncome()));
            PrefsHelper.putInt("key_sp_invite_user_hasbeen", infoBean.getAPIDATA().getInvite_user_hasbeen());
            PrefsHelper.putInt("key_sp_invite_unreadMsg", infoBean.getAPIDATA().getUnreadMsg());
            PrefsHelper.putInt("key_sp_member_status", infoBean.getAPIDATA().getMember_status());
            PrefsHelper.putString("key_sp_member_date", infoBean.getAPIDATA().getMember_expire_at());
            // The open id is overwritten only when the response carries a non-empty value, so an
            // earlier cached id survives a response without one.
            if (!TextUtils.isEmpty(infoBean.getAPIDATA().getOpenid())) {
                PrefsHelper.putString("key_sp_open_id", infoBean.getAPIDATA().getOpenid());
            }

            // Reads back the value just written, so the dot follows this response: an unread count
            // of 3 gives showMsg(0), and 0 gives showMsg(-1).
            if (PrefsHelper.getInt("key_sp_invite_unreadMsg", 0) > 0) {
                home.messageDot.showMsg(0);

            } else {
                home.messageDot.showMsg(-1);
            }

            // Sent after every write so receivers see the fresh values.
            AppUtils.sendBroadcast("android.bookkeeping.action.mine");
        }
    }

    @Override
    public void onError(String json) {

    }

}
