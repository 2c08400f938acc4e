/*
 * Click listener that reloads the WebViewVipActivity's webView field, read when the click happens.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

class WebViewVipReloadClickListener implements View.OnClickListener {

    final WebViewVipActivity activity;

    WebViewVipReloadClickListener(final WebViewVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.reloadWebView(activity.webView);
    }
}
