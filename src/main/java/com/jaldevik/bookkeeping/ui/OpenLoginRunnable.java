/*
 * Posted to the UI thread by the page's startLogin bridge call; run shows a fixed toast text
 * through ToastUtil2.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.ToastUtil2;

class OpenLoginRunnable implements Runnable {
    final WebViewVipActivity.WebViewInJavaScriptLocalObj host;

    OpenLoginRunnable(WebViewVipActivity.WebViewInJavaScriptLocalObj host) {
        this.host = host;
    }

    @Override
    public void run() {
        ToastUtil2.makeToast("开启登录界面");
    }

}
