/*
 * Posted to the UI thread by the page's startWeiXin bridge call; run shows a toast made of a fixed
 * prefix followed by the received payInfo string.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.ToastUtil2;

class WeixinPayRunnable implements Runnable {
    final WebViewVipActivity.WebViewInJavaScriptLocalObj host;
    final String payInfo;

    WeixinPayRunnable(WebViewVipActivity.WebViewInJavaScriptLocalObj host, String payInfo) {
        this.host = host;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        ToastUtil2.makeToast("调用微信支付：" + payInfo);
    }

}
