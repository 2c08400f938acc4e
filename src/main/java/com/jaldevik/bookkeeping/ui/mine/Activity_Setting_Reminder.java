/*
 * Lists daily reminder times kept in a JSON file in app storage and lets the user add or delete
 * them. initView builds the list adapter, then loadData reads the file into reminderConfig and the
 * adapter. The add row and the list footer open showAddReminderDialog, which leads to
 * ReminderConfirmListener. Tapping an item leads through ReminderItemClickListener to
 * ReminderDeleteListener. Both listeners change the adapter, write the adapter's list back through
 * reminderConfig to the same file, call sendSaveBroadcast, and start or stop the alarm, so they
 * share adapter and reminderConfig as state.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseActivity;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.widget.dialog.ViewDialog;
import com.selvivik.widget.group.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.ReminderJsonBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.List;

/**
 * Description 设置提醒
 */

public class Activity_Setting_Reminder extends BaseActivity {

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, Activity_Setting_Reminder.class);
        mContext.startActivity(intent);
    }


    private RecyclerView recyclerView;
    /**
     * Assigned in loadReminders. The confirm and delete listeners call setDataBeans on it, so it
     * must be set before they run.
     */
    ReminderJsonBean reminderConfig;
    /**
     * Built in initAdapter. The listeners read and change its data list directly.
     */
    BaseQuickAdapter<ReminderJsonBean.DataBean, BaseViewHolder> adapter;

    @Override
    protected void initView() {
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .build());
        TitleBar titleBar = findViewById(R.id.title);
        titleBar.setTitle(getString(R.string.reminder));
        titleBar.setReturnListener(this);
        findViewById(R.id.view_add_reminder).setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_list);
        // initAdapter must run here, before loadReminders, because loadReminders calls
        // adapter.setNewData.
        initAdapter();
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.view_add_reminder:
                showAddReminderDialog();
                break;
        }
    }

    private void loadReminders() {
        // Starts as an empty config, so with no file or an empty file the listeners still have an
        // object to save into.
        reminderConfig = new ReminderJsonBean();
        String config = FileStorage.loadToFiles(activity, "reminder_config.json");
        if (!TextUtils.isEmpty(config)) {
            reminderConfig = ReminderJsonBean.resolve(config);
            List<ReminderJsonBean.DataBean> dataBeans = reminderConfig.getDataBeans();
            // When the parsed list is empty, setNewData is skipped and the adapter keeps its
            // current data.
            if (!CollectionUtil.isEmpty(dataBeans)) {
                adapter.setNewData(dataBeans);
            }
        }
    }

    private void initAdapter() {
        // The list's parent is passed only for layout parameters. With attachToRoot false, the
        // view is added to the list only through addFooterView.
        View reminderFooter = getLayoutInflater().inflate(R.layout.item_reminder_footer, (ViewGroup) recyclerView.getParent(), false);
        adapter = new ReminderAdapter(this, R.layout.itme_reminder_list);
        adapter.addFooterView(reminderFooter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ReminderItemClickListener(this));
        // The footer, like view_add_reminder, opens the time picker dialog.
        reminderFooter.setOnClickListener(new AddReminderClickListener(this));
    }


    /**
     * 发送广播
     */
    final void sendSaveBroadcast() {
        // Sent after each save of reminder_config.json by the confirm and delete listeners. The
        // action string is the only link to its receivers.
        AppUtils.sendAppBroadcast("android.bookkeeping.action.save_reminder_config");
    }


    /**
     * 选择时间dialog
     */
    void showAddReminderDialog() {

        //这里可以看作是有一个Dialog
        View timePickerView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_timepicker, null);
        ViewDialog timePickerDialog = new ViewDialog(timePickerView, R.style.AngDownViewDialog);

        TimePicker timePicker = timePickerView.findViewById(R.id.timePicker);
        TextView textView = timePickerView.findViewById(R.id.dialog_data);
        // The header shows the "daily" string, since only an hour and a minute are picked.
        textView.setText(getString(R.string.daily));
        // 24-hour mode gives hours 0 to 23, the range that ReminderAdapter formats and
        // ReminderConfirmListener saves.
        timePicker.setIs24HourView(true);

        //给两个按钮设置监听
        timePickerView.findViewById(R.id.dialog_cancel).setOnClickListener(new ReminderCancelListener(this, timePickerDialog));
        // The confirm listener receives the picker itself and reads its hour and minute at the
        // moment of the tap.
        timePickerView.findViewById(R.id.dialog_confirm).setOnClickListener(new ReminderConfirmListener(this, timePicker, timePickerDialog));

        //返回键可关闭
        timePickerDialog.setCancelable(true);

        timePickerDialog.show();
    }


    @Override
    protected void loadData() {
        // Reads the reminder file. It relies on initView having already built the adapter.
        loadReminders();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_reminder;
    }
}
