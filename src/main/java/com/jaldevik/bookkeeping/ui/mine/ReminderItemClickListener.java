/*
 * Asks for confirmation before deleting a tapped reminder row.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.view.View;

import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.ReminderJsonBean;

class ReminderItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final Activity_Setting_Reminder reminder;

    ReminderItemClickListener(Activity_Setting_Reminder reminder) {
        this.reminder = reminder;
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The body runs only when ScreenUtil.notDoubleClick() returns false, the same check
        // AddReminderClickListener uses.
        if (!ScreenUtil.notDoubleClick()) {
            this.reminder.playClickSound();
            ReminderJsonBean.DataBean bean = (ReminderJsonBean.DataBean) adapter.getData().get(position);
            // Button labels and colors pair by index: cancel in ang_999999 and delete in ang_red,
            // and the alert has no message text. The bean and position are captured now and
            // carried by ReminderDeleteListener.
            DialogUtils.showAlert(this.reminder.activity, this.reminder.getString(R.string.delete_reminder), null, new String[]{this.reminder.getString(R.string.ang_cancel), this.reminder.getString(R.string.delete)}, new int[]{this.reminder.getResources().getColor(R.color.ang_999999), this.reminder.getResources().getColor(R.color.ang_red)}, new ReminderDeleteListener(this, position, bean));
        }
    }
}
