/*
 * Dialog button listener that answers a WebView SSL error by cancelling the load through its
 * SslErrorHandler.
 */
package com.jaldevik.bookkeeping.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

// Cancels loading after the SSL error
class SslCancelListener implements DialogInterface.OnClickListener {
    final WebViewVipActivity.MyWebViewClient client;
    final SslErrorHandler handler;

    SslCancelListener(WebViewVipActivity.MyWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() tells the WebView not to proceed, so the page is not loaded.
        this.handler.cancel();
    }
}
