/*
 * Cancel handler for the date picker that EmailDialog.showDatePicker opens. It dismisses only the
 * picker, so EmailDialog stays open and neither date text changes.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class DatePickerCancelListener implements View.OnClickListener {
    final EmailDialog dialog;
    final ViewDialog pickerDialog;

    DatePickerCancelListener(EmailDialog dialog, ViewDialog pickerDialog) {
        this.dialog = dialog;
        this.pickerDialog = pickerDialog;
    }

    @Override
    public void onClick(View v) {
        pickerDialog.dismiss();
    }
}
