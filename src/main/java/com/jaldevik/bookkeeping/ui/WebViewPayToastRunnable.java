/*
 * Runnable that shows a toast made of a fixed payment prefix followed by the given message.
 * String.format's %s prints a null message as "null".
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.ToastUtil2;

class WebViewPayToastRunnable implements Runnable {

    final WebViewActivity.WebViewInJavaScriptLocalObj jsObj;
    final String message;

    WebViewPayToastRunnable(final WebViewActivity.WebViewInJavaScriptLocalObj jsObj, final String message) {
        this.jsObj = jsObj;
        this.message = message;
    }

    @Override
    public void run()
    {
        ToastUtil2.makeToast(String.format("调用微信支付：%s", message));
    }
}
