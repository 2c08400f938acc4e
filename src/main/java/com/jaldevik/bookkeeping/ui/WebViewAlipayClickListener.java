/*
 * Dialog button listener that opens a fixed Alipay web address with an ACTION_VIEW intent. The
 * intent is started from the activity reached through the WebPageClient's webViewActivity,
 * whatever button index is passed.
 */
package com.jaldevik.bookkeeping.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WebViewAlipayClickListener implements DialogInterface.OnClickListener {

    final WebViewActivity.WebPageClient sslHolder;

    WebViewAlipayClickListener(final WebViewActivity.WebPageClient sslHolder) {
        this.sslHolder = sslHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("https://d.alipay.com");
        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
        sslHolder.webViewActivity.activity.startActivity(intent2);
    }
}
