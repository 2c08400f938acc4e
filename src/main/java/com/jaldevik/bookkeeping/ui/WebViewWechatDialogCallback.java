/*
 * Confirm-dialog callback for WebViewActivity, built the same way as the VIP variant. cancel
 * forwards to onDialogCancel. confirm starts a VIEW intent on the weixin scheme and shows a short
 * toast if that throws.
 */
package com.jaldevik.bookkeeping.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.base.dialog.ConfirmDialogListener;

class WebViewWechatDialogCallback implements ConfirmDialogListener {

    final WebViewActivity activity;

    WebViewWechatDialogCallback(final WebViewActivity activity) {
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
        // Placed after the try/catch, so the dialog is dismissed on both the success path and the
        // failure path.
        dlg.dismiss();
    }
}
