/*
 * Receives the account, name and phone through the WithdrawCallback interface and forwards them to
 * applyWithdraw, along with the activity's current selectedAmount.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.jaldevik.bookkeeping.ui.callback.WithdrawCallback;

class WithdrawInfoCallback implements WithdrawCallback {
    final Activity_withdraw activity;

    WithdrawInfoCallback(Activity_withdraw activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String account, String name, String phone) {
        activity.applyWithdraw(account, name, phone, activity.selectedAmount);
    }
}
