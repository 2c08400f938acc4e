/*
 * Dialog dismiss listener that calls clearUploadCallbacks on the given WebViewVipActivity,
 * matching the cancel path.
 */
package com.jaldevik.bookkeeping.ui;

import android.content.DialogInterface;

class WebViewVipDismissListener implements DialogInterface.OnDismissListener {

    final WebViewVipActivity activity;

    WebViewVipDismissListener(final WebViewVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.clearUploadCallbacks();
    }
}
