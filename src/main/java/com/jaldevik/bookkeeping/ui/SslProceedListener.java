package com.jaldevik.bookkeeping.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

// Handles the confirm button of the SSL error dialog; the page is not loaded over an invalid certificate
class SslProceedListener implements DialogInterface.OnClickListener {
    /**
     * Held for the this$0 chain; only handler is used in onClick.
     */
    final WebViewVipActivity.MyWebViewClient client;
    final SslErrorHandler handler;

    SslProceedListener(WebViewVipActivity.MyWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel stops the load of the page that raised the SSL error.
        this.handler.cancel();
    }
}
