/*
 * Shows a transparent check-in reward dialog. It reads the base points, per-day step points and
 * streak length from PrefsHelper, shows the derived reward as "+score" and fills a seven-slot step
 * view. loadData posts the ad runnable with a one-second delay and loads the entry animator, and
 * onPause removes that runnable again. onDestroy destroys the native ad view and empties the ad
 * container. The close and share buttons are handled by separate listener classes that receive
 * this activity.
 */
package com.jaldevik.bookkeeping.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.base.BaseActivity;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.widget.step.StepItem;
import com.jaldevik.bookkeeping.widget.step.StepView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Activity_PunchDialog extends BaseActivity {

    private RelativeLayout makeMoneyLayout;
    private RelativeLayout adViewContainer;

    private View okAllView;

    private View defaultView;

    private CardView okCard;

    private ImageView closeButton;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     * loadData posts runnable here and onPause removes it, so the ad runnable only runs if the
     * activity stays unpaused for the full second.
     */
    Handler handler = new Handler();
    Runnable runnable = new PunchDialogAdRunnable(this);
    private Animator inAnimator;
    private BrarovikNativeExpressView nativeAdView;

    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_PunchDialog.class);
        context.startActivity(intent);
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
        // Worked example for the score below. With card 10 and step 5, a streak of 3 gives 10 +
        // 2*5 = 20, and a streak of 9 gives 10 + 6*5 = 40, the same as a streak of 7. A stored
        // streak of 0 yields card minus card_stepScore.
        int card_days = PrefsHelper.getInt("key_sp_totalSigningCard", 0);
        // Base points plus step points for each further day, capped at the seventh day
        int score = card + (card_days > 7 ? card_stepScore * 6 : (card_days-1) * card_stepScore);

        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(R.color.ang_transparent);
        }
        // A touch outside the dialog window finishes this activity; Activity_PunchWarnDialog turns
        // this off instead.
        setFinishOnTouchOutside(true);

        okAllView = findViewById(R.id.view_punch_ok_all);

        defaultView = findViewById(R.id.view_punch_default);

        okCard = (CardView)findViewById(R.id.view_punch_ok);

        closeButton = (ImageView)findViewById(R.id.view_punch_close);

        makeMoneyLayout = (RelativeLayout)findViewById(R.id.iv_to_make_money);

        adViewContainer = (RelativeLayout)findViewById(R.id.ll_adView);

        ((TextView)findViewById(R.id.tv_add_gold)).setText("+"+score);

        TextView dayInfo = (TextView) findViewById(R.id.tv_card_day_info);

        // The prefix is four characters plus a space, so the span range 5 to 6 below styles only
        // the first digit of card_days, at 28dp and in the highlight color.
        SpannableString sp = new SpannableString("连续打卡 "+card_days+" 天，领取积分换现金");
        // Any exception while building the spans is only logged; the text is still set below, with
        // whatever spans were applied before the failure.
        try{
            sp.setSpan(new AbsoluteSizeSpan(28,true),5,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFB30B)),5,6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch(Exception e){
            e.printStackTrace();
        }

        dayInfo.setText(sp);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("MM.dd");

        StepView stepView = (StepView) findViewById(R.id.step_view);
        List<StepItem> list = new ArrayList<StepItem>();
        // For streaks up to six days, slot i shows the points for day i as (i-1)*step + base, with
        // state 1 up to and including the streak day and -1 after it. Example: base 10, step 5,
        // streak 3 gives 10, 15, 20 marked, then 25, 30, 35, 40 pending. A streak of 0 leaves all
        // seven slots at -1.
        if(card_days <= 6){
            calendar.add(calendar.DATE, -card_days);
            for (int i=1; i<=7; i++) {
                calendar.add(Calendar.DATE, 1);
                if (i<card_days) {
                    StepItem stepInfo = new StepItem(1,(i-1) * card_stepScore + card, (i)+"天");
                    list.add(stepInfo);
                }else if (i==card_days) {
                    StepItem stepInfo = new StepItem(1,(i-1) * card_stepScore + card, (i)+"天");
                    list.add(stepInfo);
                }else {
                    StepItem stepInfo = new StepItem(-1,(i-1) * card_stepScore + card, (i) + "天");
                    list.add(stepInfo);
                }
            }
        }else {
            calendar.add(calendar.DATE, -4);
            for (int i=1; i<=7; i++) {
                calendar.add(Calendar.DATE, 1);
                if (i<4) {
                    StepItem stepInfo = new StepItem(1, score, (i) + "天");
                    list.add(stepInfo);
                }else if (i==4) {
                    StepItem stepInfo = new StepItem(1, score, (i) + "天");
                    list.add(stepInfo);
                }else {
                    StepItem stepInfo = new StepItem(-1, score, (i)+"天");
                    list.add(stepInfo);
                }
            }
        }
        stepView.setStepNum(list);

        findViewById(R.id.view_punch_close).setOnClickListener(new PunchDialogCloseListener(this));
        findViewById(R.id.view_share_friends).setOnClickListener(new PunchDialogShareListener(this));

        setupNativeAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The native ad view is destroyed after the base teardown. The container is then emptied
        // and set to null so it no longer holds the ad views.
        if(null != nativeAdView) {
            nativeAdView.destroy();
        }

        if (null != adViewContainer) {
            adViewContainer.removeAllViews();
            adViewContainer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a still-pending ad runnable so it does not fire while the dialog is paused.
        handler.removeCallbacks(runnable);
        closeLoding();
    }

    @Override
    @SuppressLint("ResourceType")
    protected void loadData() {
        handler.postDelayed(runnable, 1000);

        inAnimator = AnimatorInflater.loadAnimator(activity, R.anim.anim_in);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_punch_dialog;
    }

    @Override
    protected void initStatusBar() {

    }

    private void setupNativeAd() {
    }

    final void setupOtherViews() {
    }

    @Override
    public void onBaseClick(View v) {

    }
}
