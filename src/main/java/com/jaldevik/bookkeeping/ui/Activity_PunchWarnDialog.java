/*
 * Shows a check-in prompt that only its own buttons can dismiss, with its step view configured
 * from the stored streak, base points and step points. jumpMain runs only when both resumed and
 * adReady are true: onResume sets resumed, and jumpMainIfReady clears adReady before calling
 * jumpMain, so one ready signal triggers one run. playComp branches on login state. Logged-out
 * users get a streak of 1 and go straight to the reward dialog. Logged-in users go there if the
 * card task is over; otherwise an apply request is posted and its result goes to
 * ApplyResponseHandler.
 */
package com.jaldevik.bookkeeping.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.widget.AngStepView;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.HashMap;
import java.util.Map;

public class Activity_PunchWarnDialog extends BaseActivity{

    public BrarovikVideoView brarovikVideoView;
    View okAllView;

    private boolean resumed = false;
    private boolean adReady = false;

    /**
     * Clearing adReady first makes each ready signal lead to at most one jumpMain, even if
     * onResume fires again.
     */
    private void jumpMainIfReady() {
        if (resumed && adReady) {
            adReady = false;
            jumpMain();
        }
    }

    /**
     * Finishes this prompt before starting Activity_PunchDialog. When key_sp_islogin is false it
     * also sets key_sp_nologged_card to true.
     */
    final void openPunchDialog() {
        finish();
        if (!PrefsHelper.getBoolean("key_sp_islogin")) {
            PrefsHelper.putBoolean("key_sp_nologged_card", true);
        }
        Activity_PunchDialog.start(activity);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_PunchWarnDialog.class);
        context.startActivity(intent);
    }

    /**
     * Posts user_id and activity_id as form parameters, with the AppUtils headers, to
     * AppConstants.API_ACTIVITY_APPLY. The reply goes to an ApplyResponseHandler built from this
     * activity and taskName.
     */
    public void actApply(long activityId, String taskName) {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        param.put("activity_id", String.valueOf(activityId));

        HttpClient.getInstance().url(AppConstants.API_ACTIVITY_APPLY)
                .header(AppUtils.getHeader())
                .post(param).start(new ApplyResponseHandler(this, taskName));
    }

    @Override
    protected void enterAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void exitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initView() {
        int card = PrefsHelper.getInt("key_sp_card", 0);
        int card_stepScore = PrefsHelper.getInt("key_sp_card_stepScore", 0);
        int card_totalSigningCard = PrefsHelper.getInt("key_sp_totalSigningCard", 0);

        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(R.color.ang_transparent);
        }
        // Outside touches do not finish this prompt, and onBackPressed is overridden as empty, so
        // only the listeners wired below can close it.
        setFinishOnTouchOutside(false);

        okAllView = findViewById(R.id.view_punch_ok_all);

        AngStepView stepView = (AngStepView) findViewById(R.id.step_view);

        stepView.setmStepDay(card_totalSigningCard);
        stepView.setmStepFirst(card);
        stepView.setmStepScore(card_stepScore);

        findViewById(R.id.view_punch_close).setOnClickListener(new PunchWarnDialogCloseListener(this));

        findViewById(R.id.btn_gold_coins).setOnClickListener(new PunchWarnDialogOkListener(this));

        setupOtherViews();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Clears resumed before playComp, so a later jumpMainIfReady waits for the next onResume.
     */
    public void jumpMain(){
        resumed = false;
        playComp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != brarovikVideoView) {
            brarovikVideoView.destroy();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_punch_warn_dialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        jumpMainIfReady();
    }

    public void playComp() {
        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            if (AppUtils.isTaskOver("card")) {
                openPunchDialog();
            } else {
                long activityId = AppUtils.getActivityId("card");
                // When getActivityId returns -1, neither a request nor a dialog follows, and the
                // prompt stays open.
                if (activityId != -1) {
                    TalkingDataAppCpa.onPunch("bookkeeping_" + PrefsHelper.getLong("key_sp_userid"), "打卡");

                    actApply(activityId, "card");
                }
            }
        } else {
            // Without login the streak is stored as 1 before the reward dialog opens, so that
            // dialog shows one day. The mine broadcast is sent afterwards.
            PrefsHelper.putInt("key_sp_totalSigningCard", 1);
            openPunchDialog();
            AppUtils.sendBroadcast("android.bookkeeping.action.mine");
        }
    }

    private void setupOtherViews() {
    }

    @Override
    public void onBaseClick(View v) {
    }
}
