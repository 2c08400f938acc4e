package com.jaldevik.bookkeeping.ui.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.PrefKeys;

class OpenVipServiceListener implements View.OnClickListener {
    final OpenVipDialog dialog;
    final Context context;

    OpenVipServiceListener(OpenVipDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(PrefsHelper.getString("key_sp_vip_kf"))) {
            ToastUtil2.makeToast("客服走丢了，稍后再试哦");
            // The preference is read afresh on each tap, so a later tap sees any value stored
            // after this point.
            PrefKeys.getConfig();
        } else {
            AppUtils.copyClipboard(PrefsHelper.getString("key_sp_vip_kf"));
            // startActivity throws when no app handles the scheme; the catch turns that into a
            // toast, and the clipboard copy has already happened by then.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtil2.makeToast("未检测到微信客户端");
            }
        }
        dialog.dismiss();
    }
}
