/*
 * Dialog button listener that calls proceed on the SslErrorHandler captured at construction. Under
 * the WebView API this continues the load despite the SSL error.
 */
package com.jaldevik.bookkeeping.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class WebViewSslProceedListener implements DialogInterface.OnClickListener {

    final WebViewActivity.WebPageClient sslHolder;
    final SslErrorHandler handler;

    WebViewSslProceedListener(final WebViewActivity.WebPageClient sslHolder, final SslErrorHandler handler) {
        this.sslHolder = sslHolder;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        handler.proceed();
    }
}
