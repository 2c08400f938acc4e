package com.jaldevik.bookkeeping.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// Opens the Alipay download page in a browser
class AlipayClickListener implements DialogInterface.OnClickListener  {
    /**
     * Outer web client; its webViewActivity activity starts the browser.
     */
    final WebViewVipActivity.MyWebViewClient client;

    AlipayClickListener(WebViewVipActivity.MyWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Launches an ACTION_VIEW intent for this fixed https address, handled by whatever app
        // opens web links.
        Uri uri = Uri.parse("https://d.alipay.com");
        this.client.webViewActivity.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
}
