/*
 * Confirms the date dialog of Activity_Detail. It copies the picked year, month and day into the
 * shared calendar, stores the resulting time on the bill, writes the formatted date to the screen
 * and closes the dialog.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.text.SimpleDateFormat;

class DateConfirmListener implements View.OnClickListener {
    final Activity_Detail detail;
    final ViewDialog dialog;

    DateConfirmListener(Activity_Detail activity_Detail, ViewDialog viewDialog) {
        detail = activity_Detail;
        dialog = viewDialog;
    }

    @Override
    public void onClick(View v) {
        detail.onDialogClosed();
        // Calendar.set keeps the calendar's time-of-day fields, and pickMonth is zero-based, so 0
        // means January.
        detail.calendar.set(detail.pickYear, detail.pickMonth, detail.pickDay);
        detail.bill.setDate(detail.calendar.getTimeInMillis());
        // The pattern prints the year, month, day and full weekday name in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 EEEE");
        AppUtils.setText(detail.dateView, format.format(detail.bill.getDate()));
        dialog.dismiss();
    }
}
