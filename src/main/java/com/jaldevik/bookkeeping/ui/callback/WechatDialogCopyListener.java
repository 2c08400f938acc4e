package com.jaldevik.bookkeeping.ui.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.umeng.analytics.MobclickAgent;

class WechatDialogCopyListener implements View.OnClickListener {
    final CustomerServiceDialog dialog;
    final Context context;

    WechatDialogCopyListener(CustomerServiceDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppUtils.copyClipboard(dialog.title);
        // If no app handles the scheme, the exception is caught and a toast is shown, so the event
        // is still recorded and the dialog still closes.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));  //微信标志
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil2.makeToast("未检测到微信客户端");
        }
        MobclickAgent.onEvent(context,dialog.message);
        dialog.dismiss();
    }
}
