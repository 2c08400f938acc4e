/*
 * Runnable that shows a fixed login-related toast text through ToastUtil2 when run.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.ToastUtil2;

class WebViewLoginToastRunnable implements Runnable {

    final WebViewActivity.WebViewInJavaScriptLocalObj jsObj;

    WebViewLoginToastRunnable(final WebViewActivity.WebViewInJavaScriptLocalObj jsObj) {
        this.jsObj = jsObj;
    }

    @Override
    public void run()
    {
        ToastUtil2.makeToast("开启登录界面");
    }
}
