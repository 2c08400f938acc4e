/*
 * Confirm handler for WithdrawDialog: it checks the account, real name and phone fields in that
 * order, stopping at the first empty one with a toast and leaving the dialog open.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.text.TextUtils;
import android.view.View;

import com.selvivik.dialog.ToastUtil2;

class WithdrawConfirmListener implements View.OnClickListener {
    final WithdrawDialog dialog;

    WithdrawConfirmListener(WithdrawDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(dialog.alipayAccountEdit.getText().toString())) {
            ToastUtil2.makeToast("支付宝账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(dialog.realNameEdit.getText().toString())) {
            ToastUtil2.makeToast("真实姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(dialog.phoneEdit.getText().toString())) {
            ToastUtil2.makeToast("联系手机号不能为空");
            return;
        }
        // Reached only when all three fields are non-empty; the dialog is dismissed before the
        // callback fires, and the three strings are passed in account, name, phone order.
        dialog.dismiss();
        dialog.callback.callback(dialog.alipayAccountEdit.getText().toString(), dialog.realNameEdit.getText().toString(), dialog.phoneEdit.getText().toString());
    }
}
