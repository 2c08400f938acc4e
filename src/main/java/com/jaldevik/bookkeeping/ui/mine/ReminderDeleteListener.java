/*
 * Handles the answers to the delete-reminder alert for one row. Cancel only plays the click sound.
 * Confirm removes the row, saves the list and cancels its alarm.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.app.Dialog;

import com.base.dialog.ConfirmDialogListener;
import com.jaldevik.bookkeeping.bean.ReminderJsonBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.google.gson.Gson;

class ReminderDeleteListener implements ConfirmDialogListener {
    final ReminderItemClickListener clickListener;
    /**
     * The position is captured when the row is tapped, and confirm removes by this index. The bean
     * supplies the request code for stopRemind.
     */
    final int position;
    final ReminderJsonBean.DataBean bean;


    ReminderDeleteListener(ReminderItemClickListener clickListener, int position, ReminderJsonBean.DataBean bean) {
        this.clickListener = clickListener;
        this.position = position;
        this.bean = bean;
    }

    public void cancel() {
        this.clickListener.reminder.playClickSound();
    }

    public void confirm(Dialog dialog) {
        this.clickListener.reminder.playClickSound();
        // The row is removed from the adapter before setDataBeans, so the saved JSON leaves it
        // out. The file is rewritten in full from the adapter's list.
        this.clickListener.reminder.adapter.remove(this.position);
        this.clickListener.reminder.reminderConfig.setDataBeans(this.clickListener.reminder.adapter.getData());
        String json = (new Gson()).toJson(this.clickListener.reminder.reminderConfig);
        FileStorage.saveToFiles(this.clickListener.reminder.activity, "reminder_config.json", json);
        this.clickListener.reminder.sendSaveBroadcast();
        // Uses the request code that AppUtils.startRemind received for this bean in
        // ReminderConfirmListener.
        AppUtils.stopRemind(this.clickListener.reminder.activity, this.bean.getRequestCode());
        dialog.dismiss();
    }
}
