/*
 * Checks the EmailDialog's date and email fields on click. Only when every check passes does it
 * hand the three texts to sendEmail and dismiss the dialog. Each failure shows one toast and
 * leaves the dialog open.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.text.TextUtils;
import android.view.View;

import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.date.ScreenUtils;

class SendEmailClickListener implements View.OnClickListener {
    final EmailDialog dialog;

    SendEmailClickListener(EmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 检验填写的东西
        if(!TextUtils.isEmpty(dialog.startDateView.getText().toString())&&TextUtils.isEmpty(dialog.endDateView.getText().toString())){
            // Only one filled date fails; two empty dates pass both checks and go on to the email
            // check.
            ToastUtil2.makeToast("请补全日期！");
        }else if(TextUtils.isEmpty(dialog.startDateView.getText().toString())&&!TextUtils.isEmpty(dialog.endDateView.getText().toString())){
            ToastUtil2.makeToast("请补全日期！");
        }else if(!ScreenUtils.isEmail(dialog.emailEdit.getText().toString())){
            ToastUtil2.makeToast("请填写正确的邮箱！");
        }else if(dialog.startDateView.getText().toString().compareTo(dialog.endDateView.getText().toString())>0){
            ToastUtil2.makeToast("起始日期不能大于结束日期！");
        }else{
            dialog.sendEmail(dialog.startDateView.getText().toString(),dialog.endDateView.getText().toString(),dialog.emailEdit.getText().toString());
            dialog.dismiss();

        }
    }
}
