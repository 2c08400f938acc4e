/*
 * Handles the server reply to an order payment request. The loading indicator is closed on both
 * error and response. A non-success status shows the server's description and stops. On success,
 * payType picks the next step: 1 opens the result screen with flag 1, 2 passes the returned sign
 * to order.fetchOrder, 3 does nothing here, and any other value opens the result screen with flag
 * 0.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.bean.http.AlipayBean;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

class OrderPayCallback extends HttpClient.DownloadListener {

    private final Activity_Order order;
    private final int payType;

    OrderPayCallback(Activity_Order order, int payType) {
        this.order = order;
        this.payType = payType;
    }

    @Override
    public void onError(String e) {
        order.closeLoding();
    }

    @Override
    public void onResponse(String result) {
        order.closeLoding();
        Logger.t("httpRequest").json(result);
        HttpRequest httpRequest = HttpRequest.resolve(result);
        if (!AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            ToastUtil2.makeToast(httpRequest.getAPIDEC());
            return;
        }
        if (payType == 1) {
            Activity_Order_Result.start(order.activity, 1, order.request);
        } else if (payType == 2) {
            AlipayBean alipayBean = AppUtils.httpRequest(result, AlipayBean.class);
            if (alipayBean != null) {
                // If the body does not parse into an AlipayBean, the flow ends on the result
                // screen with flag 0 rather than calling fetchOrder.
                order.fetchOrder(alipayBean.getAPIDATA().getSign());
            } else {
                Activity_Order_Result.start(order.activity, 0, order.request);
            }
        } else if (payType == 3) {

        } else {
            Activity_Order_Result.start(order.activity, 0, order.request);
        }
    }
}
