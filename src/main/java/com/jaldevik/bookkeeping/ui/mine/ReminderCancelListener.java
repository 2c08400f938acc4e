/*
 * Handles the cancel button of the reminder time dialog. It plays the click sound and dismisses
 * the dialog; no reminder is added, saved or scheduled.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class ReminderCancelListener implements View.OnClickListener {
    final Activity_Setting_Reminder reminder;
    final ViewDialog dialog;


    ReminderCancelListener(Activity_Setting_Reminder reminder, ViewDialog dialog) {
        this.reminder = reminder;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.reminder.playClickSound();
        this.dialog.dismiss();
    }
}
