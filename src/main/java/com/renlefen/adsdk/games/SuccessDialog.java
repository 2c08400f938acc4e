/*
 * Shows a non-cancelable reward dialog with an amount and unit, an optional native express ad, and
 * share, award and close controls. The constructor stores its arguments and then builds the views.
 * The award and close controls start disabled. reData enables them, either at once when no ad is
 * requested or when the 3-second countdown ends. With type 1 the share control and the
 * remaining-video text from configVd are shown, and aniNumber later swaps in the award control
 * while the amount doubles. Clicks go to the BrarovikDialogInter set through
 * setBrarovikDialogInter.
 */
package com.renlefen.adsdk.games;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlefen.adsdk.R;
import com.renlefen.adsdk.mine.loading.SpinKitView;
import com.renlefen.adsdk.mine.utils.SPUtilsTJ;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.renlefen.adsdk.tpadmobsdk.entity.BrarovikDialogInter;
import com.renlefen.adsdk.tpadmobsdk.entity.MyADSize;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeExpressADDatas;

import java.util.List;

public class SuccessDialog extends Dialog {

    private Context context;

    private View mDialogView;

    private ImageView iv_close;
    private RelativeLayout ll_dialog_share;
    private RelativeLayout ll_adView;

    private String plcId;

    private TextView tv_times;

    private String gold;
    private int type;

    private TextView tv_gold, tv_close;
    private RelativeLayout ll_top;

    private TextView tv_time;
    private RelativeLayout ll_dialog_award;
    private TextView tv_dialog_award;
    private SpinKitView spinKitView;


    public SuccessDialog(Context context, String gold, String plcId, int type, String unit, boolean isShow, String vd1, String gameId) {
        super(context, R.style.dialog_untran);
        // These fields, including those declared further down, are assigned before setCustomDialog
        // because it reads gold, unit, type, isShow, vd1 and gameId. The timer field initializer
        // has already run after super().
        this.gold = gold;
        this.plcId = plcId;
        this.type = type;
        this.unit = unit;
        this.isShow = isShow;
        this.vd1 = vd1;
        this.gameId = gameId;
        setCustomDialog(context);
    }

    private String vd1, gameId;

    /**
     * Counts down 3 seconds in 1-second ticks and unlocks the close and award controls in
     * onFinish. The dismiss listener cancels it so onFinish cannot fire after the dialog is gone.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 3, 1000) {

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {

            if (tv_time != null) {
                tv_time.setVisibility(View.VISIBLE);
                // The +1 turns the truncated seconds into a rounded-up count. For example, about
                // 2,990 ms left gives 2 + 1, which shows "(3s)".
                tv_time.setText("(" + (millisUntilFinished / 1000 + 1) + "s)");
            }

        }

        @Override
        public void onFinish() {
            reData();
        }
    };

    /**
     * Reads the daily limit from the first "@"-separated part of vd1 and compares it with the
     * count stored under "ad_video_show_limit" plus gameId (default 0). With vd1 "5@x" and a
     * stored 2, the text shows 3 remaining and the method returns true. At or above the limit it
     * shows 0 and returns false. An empty vd1 returns true and leaves the text untouched. A
     * non-numeric first part makes Long.valueOf throw NumberFormatException.
     */
    private boolean configVd() {
        if (TextUtils.isEmpty(vd1)) {
            return true;
        }
        long p = SPUtilsTJ.getLong(context, "ad_video_show_limit" + gameId, 0);
        String[] split = vd1.split("@");
        // A vd1 of just "@" splits to an empty array, so no text is set.
        if (split.length > 0) {
            if (p >= Long.valueOf(split[0])) {
                tv_times.setVisibility(View.VISIBLE);
                tv_times.setText("每天凌晨0点整重置视频次数（剩余0次）");
                return false;
            } else {
                tv_times.setVisibility(View.VISIBLE);
                tv_times.setText("每天凌晨0点整重置视频次数（剩余" + (Long.valueOf(split[0]) - p) + "次）");
            }
        }
        return true;
    }

    private void initExpressAd() {
        // With no placement id or with isShow false, no ad or countdown is used, and the controls
        // unlock immediately.
        if (TextUtils.isEmpty(plcId)) {
            spinKitView.setVisibility(View.GONE);
            ll_top.setVisibility(View.VISIBLE);
            reData();
            return;
        }
        if (!isShow) {
            spinKitView.setVisibility(View.GONE);
            ll_top.setVisibility(View.VISIBLE);
            reData();
            return;
        }
        // The countdown runs while the ad loads, so the controls unlock after 3 seconds whether or
        // not the ad succeeds.
        if (timer != null) {
            timer.start();
        }
        // The cast requires the dialog's context to be an Activity; any other context throws
        // ClassCastException.
        brarovikNativeExpressView = new BrarovikNativeExpressView((Activity) context, plcId);
        brarovikNativeExpressView.setADSize(new MyADSize(305, -2));
        brarovikNativeExpressView.setAdCount(1);
        brarovikNativeExpressView.loadAd(new BrarovikNativeExpressAdListener() {
            @Override
            public void onADError(String msg) {
                spinKitView.setVisibility(View.GONE);
                ll_top.setVisibility(View.VISIBLE);
            }

            @Override
            public void onADLoaded(List<NativeExpressADDatas> list) {
                ll_adView.removeAllViews();
                // Only the first returned ad is shown. An empty list is handled the same way as a
                // load error.
                if (list.size() > 0) {//添加到容器中便于显示
                    ll_adView.addView(list.get(0).getADView());
                    list.get(0).render();
                } else {
                    spinKitView.setVisibility(View.GONE);
                    ll_top.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRenderSuccess(View adView) {
                // The ad container becomes visible only after rendering succeeds.
                ll_adView.setVisibility(View.VISIBLE);
                spinKitView.setVisibility(View.GONE);
                ll_top.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClose(View adView) {

            }

            @Override
            public void onClicked(View adView) {
            }

            @Override
            public void onExposured(View adView) {
            }
        });
    }

    /**
     * Puts the award and close controls into their usable state. It hides the countdown, swaps the
     * text close label for the image close button and restores full opacity.
     */
    private void reData() {
        if (ll_dialog_award != null) {
            ll_dialog_award.setEnabled(true);
            ll_dialog_award.setBackgroundResource(R.drawable.brarovik_shape_5dp_yellow);
        }
        if (tv_dialog_award != null) {
            tv_dialog_award.setTextColor(Color.parseColor("#B4370D"));
        }
        if (tv_time != null) {
            tv_time.setVisibility(View.GONE);
        }
        tv_close.setVisibility(View.GONE);
        iv_close.setVisibility(View.VISIBLE);
        iv_close.setEnabled(true);
        iv_close.setAlpha(1.0f);
    }


    private void setCustomDialog(Context context) {
        this.context = context;
        mDialogView = View.inflate(context, R.layout.brarovik_dialog_success, null);
        ll_dialog_share = (RelativeLayout) mDialogView.findViewById(R.id.ll_dialog_share);
        tv_dialog_award = (TextView) mDialogView.findViewById(R.id.tv_dialog_award);
        tv_time = (TextView) mDialogView.findViewById(R.id.tv_time);
        ll_dialog_award = (RelativeLayout) mDialogView.findViewById(R.id.ll_dialog_award);
        ll_adView = (RelativeLayout) mDialogView.findViewById(R.id.ll_adView);
        spinKitView = (SpinKitView) mDialogView.findViewById(R.id.skView);
        tv_gold = (TextView) mDialogView.findViewById(R.id.tv_gold);
        ll_top = (RelativeLayout) mDialogView.findViewById(R.id.ll_top);
        iv_close = (ImageView) mDialogView.findViewById(R.id.iv_close);
        tv_times = (TextView) mDialogView.findViewById(R.id.tv_times);
        tv_close = (TextView) mDialogView.findViewById(R.id.tv_close);
        // For example, gold "50" with unit "g" shows "50g".
        tv_gold.setText(gold + unit);

        setContentView(mDialogView);

        // Both exits stay disabled until reData runs, so the user cannot leave during the
        // countdown.
        ll_dialog_award.setEnabled(false);
        iv_close.setEnabled(false);

        // Back and outside touches cannot dismiss the dialog, which leaves the award and close
        // controls as the only exits.
        setCancelable(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (timer != null) {
                    timer.cancel();
                }
            }
        });


        // Type 1 offers the share action first, while every other type goes straight to the award
        // action.
        if (type == 1) {
            configVd();
            ll_dialog_share.setVisibility(View.VISIBLE);
            ll_dialog_award.setVisibility(View.GONE);
        } else {
            ll_dialog_share.setVisibility(View.GONE);
            ll_dialog_award.setVisibility(View.VISIBLE);
        }
        // Runs after the type-dependent visibility is set so reData can enable an
        // already-configured award control.
        initExpressAd();
        ll_dialog_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setBrarovikDialogInter must be called before the user can click, otherwise this
                // throws NullPointerException.
                brarovikDialogInter.startBtn1();
            }
        });

        ll_dialog_award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brarovikDialogInter.startBtn2();

                // The dialog is dismissed before the ad view is destroyed. Destroying it releases
                // the loaded ad when the user leaves.
                dismiss();
                if (brarovikNativeExpressView != null) {
                    brarovikNativeExpressView.destroy();
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brarovikDialogInter.startBtn2();

                dismiss();
                if (brarovikNativeExpressView != null) {
                    brarovikNativeExpressView.destroy();
                }
            }
        });
    }

    private String unit;
    private BrarovikNativeExpressView brarovikNativeExpressView;
    private boolean isShow;

    /**
     * Switches from share to award and animates the displayed amount from its integer part to
     * twice that value over one second. For example, "12.5" counts from 12 to 25, and a
     * non-numeric gold throws NumberFormatException. configVd then refreshes the remaining-video
     * text.
     */
    public void aniNumber(String gold) {
        ll_dialog_award.setVisibility(View.VISIBLE);
        ll_dialog_share.setVisibility(View.GONE);
        double cur = Double.valueOf(gold);
        ValueAnimator login_ani = ValueAnimator.ofInt((int) cur, (int) (cur * 2));
        login_ani.setDuration(1000);
        login_ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (tv_gold != null) {
                    tv_gold.setText(animation.getAnimatedValue().toString() + unit);
                }
            }
        });
        login_ani.start();
        configVd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Stretches the dialog window to the full display width.
        p.width = (int) (d.getWidth()); //宽度设置为屏幕（代码实现）
        getWindow().setAttributes(p); //设置生效
    }

    BrarovikDialogInter brarovikDialogInter;

    public void setBrarovikDialogInter(BrarovikDialogInter brarovikDialogInter) {
        this.brarovikDialogInter = brarovikDialogInter;
    }
}
