/*
 * Dialog cancel listener that calls resetUploadCallbacks on the given WebViewActivity;
 * WebViewDismissListener makes the same call on dismiss.
 */
package com.jaldevik.bookkeeping.ui;

import android.content.DialogInterface;

class WebViewCancelListener implements DialogInterface.OnCancelListener {

    final WebViewActivity activity;

    WebViewCancelListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.resetUploadCallbacks();
    }
}
