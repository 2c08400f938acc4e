/*
 * Broadcast receiver that reads the payment outcome from the intent's action string. Action "0"
 * opens the order result screen with flag 1, actions "1" and "2" open it with flag 0, and any
 * other action is ignored.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 描述：支付结果广播接收
 */

class OrderResultReceiver extends BroadcastReceiver {
    private final Activity_Order order;

    OrderResultReceiver(Activity_Order order) {
        this.order = order;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The intent must carry an action, because switching on a null String throws
        // NullPointerException.
        switch (action) {
            case "0":
                // 支付成功
                Activity_Order_Result.start(order.activity, 1, order.request);
                break;
            case "1":
            case "2":
                // 支付失败
                Activity_Order_Result.start(order.activity, 0, order.request);
                break;
            default:
                break;
        }
    }
}
