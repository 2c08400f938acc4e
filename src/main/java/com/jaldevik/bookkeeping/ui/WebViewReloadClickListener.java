/*
 * Click listener that reloads the WebViewActivity's webView field, reading the field at click time
 * rather than at construction.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

class WebViewReloadClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewReloadClickListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.reloadWebView(activity.webView);
    }
}
