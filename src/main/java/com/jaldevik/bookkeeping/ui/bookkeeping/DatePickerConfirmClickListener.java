/*
 * Commits the pending year, month and day to the fragment's calendar, refreshes the date label,
 * and closes the picker dialog.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class DatePickerConfirmClickListener implements View.OnClickListener {
    final BookkeepingFragment fragment;
    final ViewDialog dialog;

    DatePickerConfirmClickListener(BookkeepingFragment fragment, ViewDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        fragment.hideKeyboard();
        // Only the date fields change; the calendar keeps its time of day.
        fragment.mycalendar.set(fragment.year, fragment.month, fragment.day); //设置所选日期并刷新日期显示
        fragment.updateDateText();
        dialog.dismiss();
    }
}
