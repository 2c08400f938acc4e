/*
 * Dialog dismiss listener that calls resetUploadCallbacks on the given WebViewActivity, mirroring
 * WebViewCancelListener for the dismiss path.
 */
package com.jaldevik.bookkeeping.ui;

import android.content.DialogInterface;

class WebViewDismissListener implements DialogInterface.OnDismissListener {

    final WebViewActivity activity;

    WebViewDismissListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.resetUploadCallbacks();
    }
}
