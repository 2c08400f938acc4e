/*
 * Maps the status string from the payment handler onto the order result screen. Only "9000" opens
 * it with flag 1. Every other value, including null (TextUtils.equals does not throw on null),
 * opens it with flag 0.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.text.TextUtils;

import com.jaldevik.bookkeeping.pay.PayResultHandler;

class OrderPayResultListener extends PayResultHandler {

    private final Activity_Order order;

    OrderPayResultListener(Activity_Order order) {
        this.order = order;
    }

    @Override
    public void payResult(String resultState) {
        if (TextUtils.equals(resultState, "9000")) {
            // 支付成功
            Activity_Order_Result.start(order.activity, 1, order.request);
        } else {
            // 支付失败
            Activity_Order_Result.start(order.activity, 0, order.request);
        }
    }
}
