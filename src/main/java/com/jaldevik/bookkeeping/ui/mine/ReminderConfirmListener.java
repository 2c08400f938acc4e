/*
 * Adds the time chosen in the dialog as a new reminder, saves the list and schedules its alarm.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.view.View;
import android.widget.TimePicker;

import com.selvivik.widget.dialog.ViewDialog;
import com.jaldevik.bookkeeping.bean.ReminderJsonBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.google.gson.Gson;

class ReminderConfirmListener implements View.OnClickListener {
    final Activity_Setting_Reminder reminder;
    final TimePicker picker;
    final ViewDialog dialog;


    ReminderConfirmListener(Activity_Setting_Reminder reminder, TimePicker picker, ViewDialog dialog) {
        this.reminder = reminder;
        this.picker = picker;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.reminder.playClickSound();
        ReminderJsonBean.DataBean bean = new ReminderJsonBean.DataBean();
        bean.setHour(this.picker.getCurrentHour());
        bean.setMinute(this.picker.getCurrentMinute());
        // The request code comes from the bean's hashCode, taken after hour and minute are set. It
        // is stored with the bean and later passed to AppUtils.stopRemind on delete, so both calls
        // use the same value.
        bean.setRequestCode(bean.hashCode());
        // The bean is added to the adapter first, so the list passed to reminderConfig and written
        // to reminder_config.json includes it.
        this.reminder.adapter.addData(bean);
        this.reminder.reminderConfig.setDataBeans(this.reminder.adapter.getData());
        String json = (new Gson()).toJson(this.reminder.reminderConfig);
        FileStorage.saveToFiles(this.reminder.activity, "reminder_config.json", json);
        this.reminder.sendSaveBroadcast();
        // The alarm is scheduled with the stored request code, only after the file has been saved
        // and the broadcast sent.
        AppUtils.startRemind(this.reminder.activity, bean.getRequestCode(), bean.getHour(), bean.getMinute());
        this.dialog.dismiss();
    }
}
