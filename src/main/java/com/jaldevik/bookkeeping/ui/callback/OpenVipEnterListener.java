/*
 * Handler for the dialog's main button: it opens WebViewVipActivity at AppConstants.HTML_ENTER_VIP
 * with the stored key_sp_token value appended as a token query parameter, then dismisses the
 * dialog.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.content.Context;
import android.view.View;

import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.ui.WebViewVipActivity;

class OpenVipEnterListener implements View.OnClickListener {
    final OpenVipDialog dialog;
    final Context context;

    OpenVipEnterListener(OpenVipDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Example: with a stored token abc the address ends in ?token=abc, and the value is
        // appended as stored.
        WebViewVipActivity.start(context, AppConstants.HTML_ENTER_VIP + "?token=" + PrefsHelper.getString("key_sp_token"));
        dialog.dismiss();
    }
}
