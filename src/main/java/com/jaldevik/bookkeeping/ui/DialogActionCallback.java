/*
 * Runs when the home ad dialog's action fires and chooses a destination from home.tabFromAd. Modes
 * 1 and 2 open the dialog's URL in a web view, and mode 1 adds the stored token. Mode 3 opens the
 * fixed VIP page. Mode 100 switches to tab index 3 and 101 does nothing. Modes 102 and 103 open
 * share or task. Modes 3, 102 and 103 send logged-out users to login instead. The analytics event
 * from the dialog data is logged only when a mode 1, 2, 3, 102 or 103 destination actually opens,
 * never on a login redirect or for modes 100 and 101.
 */
package com.jaldevik.bookkeeping.ui;

import com.jaldevik.bookkeeping.bean.http.ShowDialogBean;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.ui.callback.EmailCallback;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.jaldevik.bookkeeping.ui.task.Activity_Share;
import com.jaldevik.bookkeeping.ui.task.Activity_Task;
import com.selvivik.dialog.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

class DialogActionCallback implements EmailCallback {

    final Activity_Home home;
    final ShowDialogBean bean;

    DialogActionCallback(Activity_Home home, ShowDialogBean bean) {
        this.home = home;
        this.bean = bean;
    }

    @Override
    public void callback(String s) {
        // tabFromAd values outside the listed ones fall through with no action.
        if (home.tabFromAd == 1) {
            // The stored token is concatenated as a "?token=" query parameter.
            WebViewActivity.start(home.activity, bean.getAPIDATA().getUrl()
                    + "?token=" + PrefsHelper.getString("key_sp_token"));
            MobclickAgent.onEvent(home.activity, bean.getAPIDATA().getEvent_id());
        } else if (home.tabFromAd == 2) {
            WebViewActivity.start(home.activity, bean.getAPIDATA().getUrl());
            MobclickAgent.onEvent(home.activity, bean.getAPIDATA().getEvent_id());
        } else if (home.tabFromAd == 3) {
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                // Uses AppConstants.HTML_ENTER_VIP rather than the URL from the dialog data.
                WebViewVipActivity.start(home.activity, AppConstants.HTML_ENTER_VIP
                        + "?token=" + PrefsHelper.getString("key_sp_token"));
                MobclickAgent.onEvent(home.activity, bean.getAPIDATA().getEvent_id());
            } else {
                Activity_Login.start(home.activity);
            }
        } else if (home.tabFromAd == 100) {
            // Tab switch only; no analytics event is sent for this mode.
            home.isOnclickTabs(3);
        } else if (home.tabFromAd == 101) {
            // no action for this mode
        } else if (home.tabFromAd == 102) {
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                Activity_Share.start(home.activity);
                MobclickAgent.onEvent(home.activity, bean.getAPIDATA().getEvent_id());
            } else {
                Activity_Login.start(home.activity);
            }
        } else if (home.tabFromAd == 103) {
            if (!PrefsHelper.getBoolean("key_sp_islogin")) {
                Activity_Login.start(home.activity);
            } else {
                Activity_Task.start(home.activity);
                MobclickAgent.onEvent(home.activity, bean.getAPIDATA().getEvent_id());
            }
        }

    }


}
