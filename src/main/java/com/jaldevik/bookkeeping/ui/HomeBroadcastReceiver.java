/*
 * Routes app-wide broadcast actions to Activity_Home and its four tab fragments. "detail"
 * refreshes all tabs and "mine" only the mine tab. "sync" reloads bills and login info. "exit"
 * forces a re-login, and "login_app" refreshes data and retries a card punch deferred while logged
 * out. "sync_info" reloads account info when logged in, and the two first-charge actions show
 * dialogs when the ad flag is set. In this package, BillListResponseHandler sends "detail", and
 * ApplyResponseHandler sends "sync_info" and "mine".
 */
package com.jaldevik.bookkeeping.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.brarovik.sdk.utils.CalendarUtil;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.ui.chart.ChartFragment;
import com.jaldevik.bookkeeping.ui.detail.DetailFragment;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.jaldevik.bookkeeping.ui.mine.BillYearFragment;
import com.jaldevik.bookkeeping.ui.mine.MineFragment;

class HomeBroadcastReceiver extends BroadcastReceiver {

    final Activity_Home home;

    HomeBroadcastReceiver(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing from the literal makes a null action match nothing instead of throwing.
        if ("android.bookkeeping.action.detail".equals(action)) {
            // Casts assume tabFragments holds DetailFragment at 0, ChartFragment at 1,
            // BillYearFragment at 2 and MineFragment at 3; another order throws ClassCastException.
            DetailFragment detail = (DetailFragment) home.tabFragments[0];
            detail.uiRefresh();
            ChartFragment chartFragment = (ChartFragment) home.tabFragments[1];
            chartFragment.uiRefresh();
            ((BillYearFragment) home.tabFragments[2]).uiRefresh();
            MineFragment mine = (MineFragment) home.tabFragments[3];
            mine.uiRefresh();
        } else if ("android.bookkeeping.action.mine".equals(action)) {
            MineFragment mine = (MineFragment) home.tabFragments[3];
            mine.uiRefresh();
        } else if ("android.bookkeeping.action.sync".equals(action)) {
            home.loadBills(true);
            home.userLoginInfo();
        } else if ("android.bookkeeping.action.exit".equals(action)) {
            ToastUtil2.makeToast(home.getString(R.string.please_login_again));
            // The app is exited first, then home is restarted with -1 and login is started last.
            AppUtils.exitApp();
            Activity_Home.start(home.activity, -1);
            Activity_Login.start(home.activity);
        } else if ("android.bookkeeping.action.login_app".equals(action)) {
            MineFragment mine = (MineFragment) home.tabFragments[3];
            mine.uiDataRefresh();
            DetailFragment detail = (DetailFragment) home.tabFragments[0];
            detail.getIsShowActivity();
            // The flag is cleared before applying so a later login_app broadcast does not repeat
            // the punch.
            if (PrefsHelper.getBoolean("key_sp_nologged_card")) {
                PrefsHelper.putBoolean("key_sp_nologged_card", false);
                long id = AppUtils.getActivityId("card");
                // -1 means no activity id was found for "card", so nothing is applied.
                if (id != -1) {
                    home.actApply(id, "card");
                }
            }
        } else if ("android.bookkeeping.action.exit_app".equals(action)) {
            // Refreshes detail, chart and the mine tab's data, but not the year tab.
            DetailFragment detail = (DetailFragment) home.tabFragments[0];
            detail.uiRefresh();
            ChartFragment chartFragment = (ChartFragment) home.tabFragments[1];
            chartFragment.uiRefresh();
            MineFragment mine = (MineFragment) home.tabFragments[3];
            mine.uiDataRefresh();
        } else if ("android.bookkeeping.action.sync_info".equals(action)) {
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                home.userAccountInfo();
            }
        } else if ("android.bookkeeping.action.first.charge".equals(action)) {
            if (PrefsHelper.getBoolean("key_sp_isopen_ad")) {
                // The message is built as reward text, then the bookkeeping score cached by
                // ActivityListResponseHandler (0 if never cached), then the gold text.
                home.showFirstChargeDialog(home.activity, CustomApp.getContext().getString(R.string.reward_seriously) + PrefsHelper.getInt("key_sp_bookkeeping", 0) + CustomApp.getContext().getString(R.string.gold));
            }
        } else if ("android.bookkeeping.action.first.charge.un".equals(action)) {
            String mTodayTipDate = PrefsHelper.getString("jz_today_tip", "");
            // Once per day: the first broadcast of a day stores today's date and a repeat that day
            // does nothing. The date is stored even when the ad flag is off, so no dialog appears
            // later that day either.
            if (!TextUtils.isEmpty(mTodayTipDate) && CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(mTodayTipDate)) {
                // already shown today
            } else {
                PrefsHelper.putString("jz_today_tip", CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                if (PrefsHelper.getBoolean("key_sp_isopen_ad")) {
                    home.showGameDialog();
                }
            }

        }
    }
}
