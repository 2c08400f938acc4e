/*
 * Validates and submits the ChartWidget's date selection when confirm is clicked, then dismisses
 * its dialog. In pickMode 0 it reads the begin and end text fields and checks the span between
 * them. In any other mode it sends the current calendar date, formatted. A failed check shows a
 * toast and returns early, so the dialog stays open for correction.
 */
package com.jaldevik.bookkeeping.widget;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selvivik.dialog.DateUtil;
import com.selvivik.dialog.ToastUtil2;

import java.text.SimpleDateFormat;
import java.util.Locale;

class ConfirmClickListener implements android.view.View.OnClickListener {

    final ChartWidget dialog;

    ConfirmClickListener(ChartWidget dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Year-month-day digits, the same pattern RangeModeClickListener uses to fill the range
        // fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (dialog.pickMode == 0) {
            if (TextUtils.isEmpty(dialog.beginText.getText().toString())) {
                ToastUtil2.makeToast("请选择开始日期");
                return;
            }
            Log.e("nan", DateUtil.daysBetween(dialog.endText.getText().toString(), dialog.beginText.getText().toString()) + "");
            // Span check: a daysBetween of 32 is rejected and 31 passes; at the lower bound, 5 is
            // rejected and 6 passes.
            if (31 < DateUtil.daysBetween(dialog.beginText.getText().toString(), dialog.endText.getText().toString())) {
                ToastUtil2.makeToast("开始时间与结束时间的范围不能超过31天");
                return;
            }
            Log.e("nan", DateUtil.daysBetween(dialog.endText.getText().toString(), dialog.beginText.getText().toString()) + "");
            if (6 > DateUtil.daysBetween(dialog.beginText.getText().toString(), dialog.endText.getText().toString())) {
                ToastUtil2.makeToast("开始时间与结束时间的范围不能小于7天");
                return;
            }
            dialog.listener.handle(dialog.pickMode,
                    dialog.beginText.getText().toString(),
                    dialog.endText.getText().toString());
        } else {
            // Other modes pass an empty begin string and only the selected date as the end.
            dialog.listener.handle(dialog.pickMode, "", sdf.format(dialog.current.getTime()));
        }
        dialog.dialog.dismiss();
    }

}
