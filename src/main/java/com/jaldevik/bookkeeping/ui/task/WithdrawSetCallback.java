/*
 * Loads the withdrawal settings. The loading indicator is closed first. When data is present, the
 * rule text and amount list are stored on the activity, the first amount is pre-checked and copied
 * into selectedAmount, and the list is handed to the amount adapter.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.WithdrawSetVo;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class WithdrawSetCallback extends HttpClient.DownloadListener {
    final Activity_withdraw activity;

    WithdrawSetCallback(Activity_withdraw activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String e) {
        activity.closeLoding();
    }

    @Override
    public void onResponse(String result) {
        activity.closeLoding();
        Logger.t("httpRequest").d(result);
        WithdrawSetVo withdrawSetVo = AppUtils.httpRequest(result, WithdrawSetVo.class);
        if (withdrawSetVo != null && withdrawSetVo.getAPIDATA() != null) {
            activity.ruleText = withdrawSetVo.getAPIDATA().getRule();
            activity.withdrawList = withdrawSetVo.getAPIDATA().getWithdraw();
            // With an empty list nothing is checked and selectedAmount keeps whatever value it
            // already had, while the adapter still receives the empty list.
            if (activity.withdrawList.size() > 0) {
                activity.withdrawList.get(0).setCheck(true);
                activity.selectedAmount = activity.withdrawList.get(0).getValue();
            }
            activity.amountAdapter.setNewData(activity.withdrawList);
        }
    }
}
