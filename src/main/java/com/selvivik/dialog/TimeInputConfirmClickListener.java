/*
 * Confirm button of the date-time picker: shows a toast when the label is empty, otherwise reports
 * the label text and the wheel's position, then dismisses.
 */
package com.selvivik.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.base.dialog.SelectDialogListener;
import com.selvivik.widget.wheelview.WheelView;

final class TimeInputConfirmClickListener implements View.OnClickListener {

    final TextView timeText;
    final SelectDialogListener listener;
    final WheelView wheelView;
    final Dialog dialog;

    TimeInputConfirmClickListener(TextView timeText, SelectDialogListener listener, WheelView wheelView, Dialog dialog) {
        this.timeText = timeText;
        this.listener = listener;
        this.wheelView = wheelView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (timeText.getText().equals("")) {
            ToastUtil2.makeToast("未修改时间！");
        } else {
            // The dialog stays open in the empty-label case, so the user can still pick a time.
            listener.confirm(timeText.getText().toString(), wheelView.getSelectedPosition()); // 返回选择的时间
            dialog.dismiss();
        }
    }
}
