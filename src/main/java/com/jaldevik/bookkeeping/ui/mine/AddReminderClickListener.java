package com.jaldevik.bookkeeping.ui.mine;

import android.view.View;

import com.selvivik.dialog.ScreenUtil;

class AddReminderClickListener implements View.OnClickListener {
    final Activity_Setting_Reminder reminder;

    AddReminderClickListener(Activity_Setting_Reminder reminder) {
        this.reminder = reminder;
    }

    public void onClick(View view) {
        // Debounced like the item click, so repeat taps do not open two dialogs.
        if (!ScreenUtil.notDoubleClick()) {
            this.reminder.playClickSound();
            this.reminder.showAddReminderDialog();
        }
    }
}
