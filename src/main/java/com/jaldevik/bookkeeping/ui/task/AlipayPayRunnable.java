/*
 * Runs the Alipay PayTask for an order string and posts the returned result map to the order
 * screen's payHandler as message 1. This is how the outcome of the blocking payV2 call reaches the
 * handler.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayPayRunnable implements Runnable {

    private final Activity_Order order;
    private final String orderInfo;

    AlipayPayRunnable(Activity_Order order, String orderInfo) {
        this.order = order;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(order.activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        order.payHandler.sendMessage(msg);
    }
}
