/*
 * Refreshes the order screen's balance from an account-info reply. The cash balance is written to
 * preferences, read back into order.balance when the user is logged in, and shown in
 * bookMoneyText. It is then compared with the order amount to show or hide balanceText. Errors
 * leave the screen unchanged.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.text.TextUtils;
import android.view.View;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.AccountInfoBean;
import com.jaldevik.bookkeeping.start.AppUtils;

class OrderAccountCallback extends HttpClient.DownloadListener {

    private final Activity_Order order;

    OrderAccountCallback(Activity_Order order) {
        this.order = order;
    }

    @Override
    public void onError(String e) {

    }

    @Override
    public void onResponse(String result) {
        AccountInfoBean accountBean = (AccountInfoBean) AppUtils
                .httpRequest(result, AccountInfoBean.class);
        if (accountBean != null) {
            PrefsHelper.putString("key_sp_cashBalance",
                    String.valueOf(accountBean.getAPIDATA().getCashBalance()));
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                order.balance = 0.0;
                // The value just stored is read back, so order.balance matches preferences. If the
                // stored string is empty, the balance stays at the 0.0 set above and the label is
                // not rewritten.
                if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_cashBalance"))) {
                    order.balance = Double.valueOf(PrefsHelper.getString("key_sp_cashBalance"));
                    AppUtils.setText(order.bookMoneyText, "记账精灵现金账户（"
                            + AppUtils.doubleTrans(order.balance) + "元）");
                }
            } else {
                order.bookMoneyText.setText("记账精灵现金账户（0元）");
            }
            // Example: a balance of 5.0 against request money "12.5" shows balanceText, while 20.0
            // hides it. getMoney must hold a parseable number, or parseDouble throws.
            if (order.balance < Double.parseDouble(order.request.getMoney())) {
                order.balanceText.setVisibility(View.VISIBLE);
            } else {
                order.balanceText.setVisibility(View.GONE);
            }
        }
    }
}
