/*
 * Handles the reply to a withdrawal request. The loading indicator is closed on both paths. On
 * success it shows a confirmation toast, reloads account info through userAccountInfo, and saves
 * the account, real name and phone used for this request to preferences. On failure it shows the
 * server's description and saves nothing.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class WithdrawApplyCallback extends HttpClient.DownloadListener {
    final Activity_withdraw activity;
    private final String alipayAccount;
    private final String alipayRealName;
    private final String alipayPhone;

    WithdrawApplyCallback(Activity_withdraw activity, String alipayAccount, String alipayRealName, String alipayPhone) {
        this.activity = activity;
        this.alipayAccount = alipayAccount;
        this.alipayRealName = alipayRealName;
        this.alipayPhone = alipayPhone;
    }

    @Override
    public void onError(String e) {
        activity.closeLoding();
    }

    @Override
    public void onResponse(String result) {
        activity.closeLoding();
        Logger.t("httpRequest").json(result);
        HttpRequest withdrawBean = HttpRequest.resolve(result);
        if (AppUtils.isSuccess(withdrawBean.getAPISTATUS())) {
            ToastUtil2.makeToast("提现申请已提交");
            activity.userAccountInfo();
            // The details are stored only after a success status, so the saved values are always
            // ones that a submitted request used.
            PrefsHelper.putString("alipay_account", alipayAccount);
            PrefsHelper.putString("alipay_real_name", alipayRealName);
            PrefsHelper.putString("alipay_phone", alipayPhone);
        } else {
            ToastUtil2.makeToast(withdrawBean.getAPIDEC());
        }
    }
}
