/*
 * Confirm-dialog callback for WebViewVipActivity. cancel forwards to onDialogCancel. confirm tries
 * to open WeChat with a VIEW intent on the weixin scheme, and if starting it throws, for example
 * because no app handles the scheme, a short toast says no WeChat client was found.
 */
package com.jaldevik.bookkeeping.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.base.dialog.ConfirmDialogListener;

class WebViewVipWechatDialogCallback implements ConfirmDialogListener {

    final WebViewVipActivity activity;

    WebViewVipWechatDialogCallback(final WebViewVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel()
    {
        activity.onDialogCancel();
    }

    @Override
    public void confirm(Dialog dlg)
    {
        Intent intent;
        try{
            intent = new Intent("android.intent.action.VIEW", Uri.parse("weixin" + "://"));
            activity.startActivity(intent);
        }catch(Exception e){
            Toast.makeText(activity.getApplicationContext(), "未检测到微信客户端", Toast.LENGTH_SHORT).show();
        }
        // Dismissal sits after the try/catch, so the dialog closes whether or not WeChat opened.
        dlg.dismiss();
    }
}
