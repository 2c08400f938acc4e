/*
 * Shows each saved reminder as a zero-padded HH:MM time, so hour 7 and minute 5 become "07:05",
 * and 14 and 30 become "14:30".
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.ReminderJsonBean;

class ReminderAdapter extends BaseQuickAdapter<ReminderJsonBean.DataBean, BaseViewHolder> {
    final Activity_Setting_Reminder reminder;

    ReminderAdapter(Activity_Setting_Reminder reminder, int layoutResId) {
        super(layoutResId);
        this.reminder = reminder;
    }

    protected void convert(BaseViewHolder holder, ReminderJsonBean.DataBean bean) {
        // A "0" is added only to values below 10, which suits the picker's hours of 0 to 23 and
        // minutes of 0 to 59.
        holder.setText(R.id.tv_reminder_time, (bean.getHour() < 10 ? "0" + bean.getHour() : "" + bean.getHour()) + ":" + (bean.getMinute() < 10 ? "0" + bean.getMinute() : "" + bean.getMinute()));
    }
}
