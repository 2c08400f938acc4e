/*
 * Dialog cancel listener that calls clearUploadCallbacks on the given WebViewVipActivity; the
 * dismiss listener makes the same call.
 */
package com.jaldevik.bookkeeping.ui;

import android.content.DialogInterface;

class WebViewVipCancelListener implements DialogInterface.OnCancelListener {

    final WebViewVipActivity activity;

    WebViewVipCancelListener(final WebViewVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.clearUploadCallbacks();
    }
}
