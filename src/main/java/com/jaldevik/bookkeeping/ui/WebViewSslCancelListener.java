/*
 * Dialog button listener that calls cancel on the SslErrorHandler captured at construction. Under
 * the WebView API this aborts the load that hit the SSL error.
 */
package com.jaldevik.bookkeeping.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class WebViewSslCancelListener implements DialogInterface.OnClickListener {

    final WebViewActivity.WebPageClient sslHolder;
    final SslErrorHandler handler;

    WebViewSslCancelListener(final WebViewActivity.WebPageClient sslHolder, final SslErrorHandler handler) {
        this.sslHolder = sslHolder;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        handler.cancel();
    }
}
