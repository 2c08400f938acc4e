/*
 * Hosts TaskFragment and drives the daily check-in task named "card". On the first launch it
 * records a timestamp and may show the punch warning dialog. playComp either applies for the card
 * activity on the server when logged in, or records the check-in locally when logged out; several
 * of its paths open Activity_PunchDialog. The resumed and playCompleted flags gate jumpMain so
 * that it runs only while the activity is in the foreground.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_PunchDialog;
import com.jaldevik.bookkeeping.ui.Activity_PunchWarnDialog;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.HashMap;
import java.util.Map;

public class Activity_Task extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, Activity_Task.class);
        context.startActivity(starter);
    }

    /**
     * Same request as the share screen's actApply, but the response goes to TaskApplyCallback with
     * the task type.
     */
    public void actApply(long activityId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        params.put("activity_id", String.valueOf(activityId));
        HttpClient.getInstance()
                .url(AppConstants.API_ACTIVITY_APPLY)
                .header(AppUtils.getHeader())
                .post(params)
                .start(new TaskApplyCallback(this, type));
    }

    @Override
    protected void initView() {

        SlidrConfig config = new SlidrConfig.Builder()
                //设置侧滑方向
                .position(SlidrPosition.LEFT)
                .build();
        Slidr.attach(this, config);

        // A fresh fragment is added only when the fragment manager has not restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, TaskFragment.getInstance())
                    .commit();
        }
        if (!PrefsHelper.getBoolean("key_sp_isfrist_dialog")) {
            PrefsHelper.putLong("key_sp_isfrist_dialog_time", System.currentTimeMillis());
            PrefsHelper.putBoolean("key_sp_isfrist_dialog", true);
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                if (!AppUtils.isTaskOver("card")) {
                    Activity_PunchWarnDialog.start(activity);
                }
            } else {
                Activity_PunchWarnDialog.start(activity);
            }
        }
        loadExtras();
    }

    /**
     * True between onResume and onPause; jumpMain also clears it.
     */
    private boolean resumed = false;

    /**
     * Consumed and reset by jumpMainIfReady, so one completion triggers jumpMain at most once.
     */
    private boolean playCompleted = false;

    /**
     * Both flags must be true, so a completion that arrives while the screen is paused waits until
     * onResume calls this method again.
     */
    private void jumpMainIfReady() {
        if (resumed && playCompleted) {
            playCompleted = false;
            jumpMain();
        }
    }

    /**
     * Clears resumed before running the check-in flow, so another readiness check cannot run it
     * again until the next onResume.
     */
    public void jumpMain() {
        resumed = false;

        playComp();
    }

    /**
     * Releases the video view only if one has been assigned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (brarovikVideoView != null) {
            brarovikVideoView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        jumpMainIfReady();

    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparentWindow(activity, false);
    }


    public BrarovikVideoView brarovikVideoView;

    private void loadExtras() {

    }




    /**
     * Logged in: a finished card task only reopens the dialog. Otherwise the card activity id is
     * looked up and, unless it is -1, reported to TalkingData and applied for. Logged out: the
     * first check-in sets the continuous count to 1, shows the dialog and broadcasts the mine
     * action; later check-ins only show the dialog.
     */
    public void playComp() {

        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            if (AppUtils.isTaskOver("card")) {
                showPunchDialog();
            } else {
                long activityId = AppUtils.getActivityId("card");
                if (activityId != -1) {
                    TalkingDataAppCpa.onPunch("bookkeeping_" + PrefsHelper.getLong("key_sp_userid"), "打卡");
                    actApply(activityId, "card");
                }
            }
        } else {
            // 本地未登录
            if (PrefsHelper.getBoolean("key_sp_nologged_card")) {
                // 打卡任务本地已完成，但未登录
                showPunchDialog();
            } else {
                PrefsHelper.putInt("key_sp_totalSigningCard", 1);
                showPunchDialog();
                AppUtils.sendBroadcast("android.bookkeeping.action.mine");
                // 打卡任务未完成，直接弹框
            }
        }


    }

    /**
     * For logged-out users this marks the local check-in as done before opening the dialog, which
     * sends later playComp calls down the already-done branch.
     */
    final void showPunchDialog() {
        if (!PrefsHelper.getBoolean("key_sp_islogin")) {
            PrefsHelper.putBoolean("key_sp_nologged_card", true);
        }
        Activity_PunchDialog.start(activity);
    }

    @Override
    public void onBaseClick(View v) {

    }

    @Override
    protected void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

}
