/*
 * The task screen: a header with balances, a notice ticker and a grid of featured tasks, above a
 * list of tasks loaded from the server. initView wires the views, starts the notice loop and
 * registers a receiver for the "mine" broadcast; loadData refreshes the balances and requests the
 * task list. The fragment shares its adapters, handler, flags and notice texts with the package's
 * callbacks and listeners, which read and write them directly. onDestroyView stops the loop and
 * unregisters the receiver that initView registered, so the two calls must stay paired.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseFragment;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.dialog.ViewDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.TaskFileBean;
import com.jaldevik.bookkeeping.bean.http.ActListsBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

public class TaskFragment extends BaseFragment {

    private RecyclerView taskList;
    private RecyclerView headerList;
    private TextView cashAmountText, goldText, yesterdayIncomeText;
    private ViewFlipper flipper;
    BaseQuickAdapter<ActListsBean.APIDATABean.ItemsBean, BaseViewHolder> taskAdapter;
    BaseQuickAdapter<ActListsBean.APIDATABean.ItemsBean, BaseViewHolder> headerAdapter;
    Handler handler;
    /**
     * True from startNoticeLoop until onDestroyView; the handler and the notice callback check it
     * before touching the flipper.
     */
    boolean flipperActive = false;
    /**
     * Set in initView before the loop starts, so the handler's first message fetches notices, not
     * just marking a fetch pending.
     */
    boolean noticeReady = false;
    /**
     * Written by the handler when a tick comes before noticeReady is set.
     */
    boolean fetchPending = false;
    /**
     * Notice strings from the server; while empty, the flipper shows the three bundled strings.
     */
    List<String> noticeTexts = new ArrayList<>();
    /**
     * Task state keyed by unique name, read from task_config.json in uiRefresh when logged in;
     * stays null until a non-empty file is read.
     */
    Map<String, TaskFileBean> taskConfig;
    /**
     * Registered in initView and unregistered in onDestroyView.
     */
    private final BroadcastReceiver mineReceiver = new MineRefreshReceiver(this);

    public static TaskFragment getInstance() {
        TaskFragment taskFragment = new TaskFragment();
        return taskFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task;
    }

    /**
     * Order matters: taskList must exist before initHeaderView, which uses its parent, and the
     * flipper must exist before refreshNoticeFlipper runs.
     */
    @Override
    protected void initView() {
        taskList = (RecyclerView) findViewById(R.id.rv_list);
        initHeaderView();
        noticeReady = true;
        // The first tick comes after 1000 ms, so the flipper is filled from current texts on the
        // next line right away.
        startNoticeLoop();
        refreshNoticeFlipper();
        // Listens only for the "mine" action, which ApplyTaskCallback broadcasts after a failed
        // parse.
        activity.registerReceiver(mineReceiver, createMineFilter());
    }

    /**
     * Balances come from stored preferences at once, while the task list arrives later through the
     * request's callback.
     */
    @Override
    protected void loadData() {
        uiRefresh();
        reloadTasks();
    }

    @Override
    public void onBaseClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                activity.finish();
                break;
            // Account details open on page 0 for a logged-in user; otherwise the login screen
            // opens.
            case R.id.view_cash_amoun:
                boolean islogin = PrefsHelper.getBoolean("key_sp_islogin");
                if (islogin) {
                    Activity_AccountDetails.start(activity, 0);
                } else {
                    Activity_Login.start(activity);
                }
                break;
            case R.id.tv_titlebar_right_end:
                showDescriptionDialog();
                break;
            case R.id.tv_mine_punch:
                ToastUtil2.makeToast(getString(R.string.auto_exchange_cash), true, Gravity.CENTER);
                break;
        }
    }

    /**
     * Clearing the flag and removing message 0 stops the loop, since the handler only reschedules
     * while the flag is true.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.flipperActive = false;
        this.handler.removeMessages(0);
        activity.unregisterReceiver(mineReceiver);
    }

    @Override
    public void onResume() {
        // Reapplies AutoSize's global density adaptation for this activity before the base resume
        // runs.
        AutoSize.autoConvertDensityOfGlobal(activity);
        super.onResume();
    }

    /**
     * Logged in, each balance is shown only when its stored string is non-empty, so a missing
     * value keeps whatever the view last showed. Logged out, all three fields show zero.
     */
    public void uiRefresh() {
        boolean islogin = PrefsHelper.getBoolean("key_sp_islogin");
        if (islogin) {
            if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_cashBalance"))) {
                AppUtils.setText(cashAmountText, AppUtils.doubleTrans(Double.valueOf(PrefsHelper.getString("key_sp_cashBalance"))));
            }

            if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_goldBalance"))) {
                AppUtils.setText(goldText, AppUtils.doubleTrans(Double.valueOf(PrefsHelper.getString("key_sp_goldBalance"))));
            }

            if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_yesterdayIncome"))) {
                // Yesterday's income gets a leading plus and the currency string: a stored "2"
                // shows as "+", then doubleTrans's text for 2.0, then the yuan string.
                String income = "+" + AppUtils.doubleTrans(Double.valueOf(PrefsHelper.getString("key_sp_yesterdayIncome")));
                AppUtils.setText(yesterdayIncomeText, income + getString(R.string.yuan));
            }

            // Reloads the task config written by saveTaskConfig, then redraws the list so rows can
            // use the new taskConfig.
            String config = FileStorage.loadToFiles(activity, "task_config.json");
            if (!TextUtils.isEmpty(config)) {
                taskConfig = AppUtils.jsonToMap(config);
            }

            taskAdapter.notifyDataSetChanged();
        } else {
            cashAmountText.setText("0");
            goldText.setText("0");
            yesterdayIncomeText.setText("+0" + getString(R.string.yuan));
        }
    }

    public void uiDataRefresh() {
        loadData();
    }

    /**
     * Sends the stored user id to the activity-list endpoint with the standard headers;
     * ActListCallback receives the reply.
     */
    private void loadActivityList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        HttpClient.getInstance().url(AppConstants.API_ACTIVITY_LISTS).header(AppUtils.getHeader()).post(params).start(new ActListCallback(this));
    }

    /**
     * The handler is built on the main thread and its loop is kept going by NoticeFlipperHandler
     * itself; only message what=0 is used, which onDestroyView removes.
     */
    @SuppressLint("HandlerLeak")
    private void startNoticeLoop() {
        this.flipperActive = true;
        this.handler = new NoticeFlipperHandler(this);
        this.handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Rebuilds the flipper from scratch: stop, clear all pages, add one inflated page per text,
     * then restart. It is safe to call repeatedly, since old pages are removed first.
     */
    final void refreshNoticeFlipper() {
        if (this.flipper.isFlipping()) {
            this.flipper.stopFlipping();
        }
        this.flipper.removeAllViews();
        // Server texts are parsed as HTML; the bundled fallback strings are set as plain text.
        boolean dynamic = !CollectionUtil.isEmpty(this.noticeTexts);
        if (dynamic) {
            Iterator<String> it = this.noticeTexts.iterator();
            while (it.hasNext()) {
                String text = it.next();
                View view = LayoutInflater.from(this.activity).inflate(R.layout.item_viewflipper, null);
                ((TextView) view.findViewById(R.id.tv_marquee)).setText(Html.fromHtml(text));
                this.flipper.addView(view);
            }
        } else {
            List<String> mList = new ArrayList();
            mList.add(getString(R.string.flipper_1));
            mList.add(getString(R.string.flipper_2));
            mList.add(getString(R.string.flipper_3));
            for (int i = 0; i < mList.size(); i++) {
                View view = LayoutInflater.from(this.activity).inflate(R.layout.item_viewflipper, null);
                ((TextView) view.findViewById(R.id.tv_marquee)).setText((CharSequence) mList.get(i));
                this.flipper.addView(view);
            }
        }
        this.flipper.startFlipping();
    }

    private void reloadTasks() {
        loadActivityList();
    }

    /**
     * The header view is inflated against taskList's parent without attaching it, then set as the
     * task adapter's header, so the header scrolls with the list. Balance views and the flipper
     * live inside this header, so they are only valid after this runs.
     */
    private void initHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.item_task_header, (ViewGroup) this.taskList.getParent(), false);
        this.headerList = view.findViewById(R.id.rv_list);
        initHeaderList();
        view.findViewById(R.id.tv_titlebar_right_end).setOnClickListener(this);
        view.findViewById(R.id.view_cash_amoun).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_punch).setOnClickListener(this);
        view.findViewById(R.id.iv_titlebar_left).setOnClickListener(this);
        this.cashAmountText = view.findViewById(R.id.tv_cash_amount);
        this.goldText = view.findViewById(R.id.tv_gold);
        this.yesterdayIncomeText = view.findViewById(R.id.tv_yesterday_income);
        this.flipper = view.findViewById(R.id.view_flipper);
        // Rows use item_task_list, and the go-button taps are handled by TaskChildClickListener.
        this.taskAdapter = new TaskListAdapter(this, R.layout.item_task_list);
        this.taskAdapter.setHeaderView(view);
        this.taskList.setLayoutManager(new LinearLayoutManager(this.activity));
        this.taskList.setAdapter(this.taskAdapter);
        this.taskAdapter.setOnItemChildClickListener(new TaskChildClickListener(this));
    }

    /**
     * The featured tasks show in a four-column grid, and whole-cell taps go to
     * TaskHeaderItemClickListener.
     */
    private void initHeaderList() {
        this.headerAdapter = new TaskHeaderListAdapter(this, R.layout.item_task_header_list);
        this.headerList.setLayoutManager(new GridLayoutManager(this.activity, 4));
        this.headerList.setAdapter(this.headerAdapter);
        this.headerAdapter.setOnItemClickListener(new TaskHeaderItemClickListener(this));
    }

    private static IntentFilter createMineFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bookkeeping.action.mine");
        return filter;
    }

    /**
     * Posts an empty parameter map, with no auth header, to the notice-list endpoint.
     */
    final void fetchNotices() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().url(AppConstants.API_SPEAK_NOTICELIST).post(params).start(new NoticeListCallback(this));
    }

    /**
     * Sends the user id and activity id with the standard headers; the unique name goes only to
     * ApplyTaskCallback, as the key for marking the task carried out.
     */
    public void actApply(long activityId, String uniqueName) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        params.put("activity_id", String.valueOf(activityId));
        HttpClient.getInstance().url(AppConstants.API_ACTIVITY_APPLY).header(AppUtils.getHeader()).post(params).start(new ApplyTaskCallback(this, uniqueName));
    }

    /**
     * 显示任务说明
     */
    private void showDescriptionDialog() {
        // The body text is read from preferences, and the message view scrolls so long
        // descriptions fit.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_a, null);

        ViewDialog mLoginOutDialog = new ViewDialog(dialogView);

        TextView titleTextView = dialogView.findViewById(R.id.titleTextView);
        TextView messageTextView = dialogView.findViewById(R.id.messageTextView);
        TextView confirmTextView = dialogView.findViewById(R.id.tv_confirm);
        titleTextView.setText(getString(R.string.description));
        messageTextView.setText(PrefsHelper.getString("key_sp_share_taskDescription"));
        messageTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        confirmTextView.setText(getString(R.string.got_it));

        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new DialogConfirmClickListener(this, mLoginOutDialog));

        // Not cancelable, so back and outside taps leave it open; the confirm button's listener is
        // its only handler.
        mLoginOutDialog.setCancelable(false);
        mLoginOutDialog.show();
    }

    /**
     * Confirm step of the description dialog; the dialog only informs, so nothing more is done.
     */
    final void onDialogConfirm() {
        playClickSound();
    }

    /**
     * Merges the server's task items into task_config.json, keyed by unique name. With no file,
     * every item gets a fresh entry, and a later item with a duplicate name replaces an earlier
     * one. With a file, existing entries are kept as they are and only missing names are added, so
     * an entry for a task no longer listed stays in the file.
     */
    final void saveTaskConfig(List<ActListsBean.APIDATABean.ItemsBean> taskItems) {
        String config = FileStorage.loadToFiles(activity, "task_config.json");
        boolean isEmpty = TextUtils.isEmpty(config);
        if (isEmpty) {
            Map<String, TaskFileBean> map = new HashMap<>();

            Iterator<ActListsBean.APIDATABean.ItemsBean> it = taskItems.iterator();
            while (it.hasNext()) {
                ActListsBean.APIDATABean.ItemsBean bean = it.next();

                TaskFileBean taskFileBean = new TaskFileBean();
                taskFileBean.setActivity_id(bean.getId());
                taskFileBean.setUniqueName(bean.getUniqueName());
                map.put(bean.getUniqueName(), taskFileBean);
            }
            String s = new Gson().toJson(map);
            FileStorage.saveToFiles(activity, "task_config.json", s);
        } else {
            Map<String, TaskFileBean> map = AppUtils.jsonToMap(config);

            Iterator<ActListsBean.APIDATABean.ItemsBean> it = taskItems.iterator();
            while (it.hasNext()) {
                ActListsBean.APIDATABean.ItemsBean bean = it.next();

                TaskFileBean taskFileBean = map.get(bean.getUniqueName());
                // An entry already stored keeps its saved activity id even if the server now sends
                // a different id for that name; for example, "card" saved with id 3 stays 3 when
                // id 7 arrives.
                if (taskFileBean == null) {
                    taskFileBean = new TaskFileBean();
                    taskFileBean.setActivity_id(bean.getId());
                    taskFileBean.setUniqueName(bean.getUniqueName());
                    map.put(bean.getUniqueName(), taskFileBean);
                }
            }
            String s = new Gson().toJson(map);
            FileStorage.saveToFiles(activity, "task_config.json", s);
        }
    }
}
