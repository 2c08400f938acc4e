/*
 * Non-cancelable, full-width dialog that shows a gold text and one award button, which stays
 * locked until a one-second timer ends. setCustomDialog binds the views, shows the spinner and
 * calls initExpressAd. Without a placement id the header appears and the timer starts at once.
 * Otherwise a native express ad loads, and the timer starts only when the ad renders, fails or
 * returns nothing. Tapping award reports startBtn2, dismisses the dialog and destroys the ad, and
 * dismissal cancels the timer.
 */
package com.renlefen.adsdk.games;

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
import com.renlefen.adsdk.tpadmobsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.renlefen.adsdk.tpadmobsdk.entity.BrarovikDialogInter;
import com.renlefen.adsdk.tpadmobsdk.entity.MyADSize;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeExpressADDatas;

import java.util.List;

/**
 * 领取红包弹框
 */
public class FailedMoneyDialog extends Dialog {

    private View mDialogView;
    private Context context;
    private TextView tv_gold;
    private RelativeLayout ll_dialog_award;
    private TextView tv_dialog_award;
    private TextView tv_time;
    private RelativeLayout ll_adView;
    private RelativeLayout ll_top;
    private SpinKitView spinKitView;
    private ImageView iv_icon_head;

    private String plcId,gold;

    BrarovikDialogInter brarovikDialogInter;

    public void setBrarovikDialogInter(BrarovikDialogInter brarovikDialogInter) {
        this.brarovikDialogInter = brarovikDialogInter;
    }

    private BrarovikNativeExpressView brarovikNativeExpressView;
    /**
     * One-second timer whose tick does nothing; onFinish unlocks the award button with its active
     * background and text color and hides the countdown text. Because the timer starts after the
     * ad outcome, the unlock comes one second after the ad renders or fails.
     */
    private CountDownTimer timer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if(tv_time != null){
            }
        }

        @Override
        public void onFinish() {
            if(ll_dialog_award != null){
                ll_dialog_award.setEnabled(true);
                ll_dialog_award.setBackgroundResource(R.drawable.brarovik_shape_5dp_s_yellow);
            }
            if(tv_dialog_award != null){
                tv_dialog_award.setTextColor(Color.parseColor("#FF9933"));
            }
            if(tv_time != null){
                tv_time.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Fields are set before setCustomDialog, which reads plcId and gold.
     */
    public FailedMoneyDialog(Context context, String plcId, String gold) {
        super(context, R.style.dialog_untran);
        this.plcId = plcId;
        this.gold= gold;
        setCustomDialog(context);
    }


    private void initExpressAd() {
        if (TextUtils.isEmpty(plcId)){
            spinKitView.setVisibility(View.GONE);
            ll_top.setVisibility(View.VISIBLE);
            iv_icon_head.setVisibility(View.VISIBLE);
            timer.start();
        }else {
            // The context must be an Activity when a placement id is given, or the cast throws
            // ClassCastException.
            brarovikNativeExpressView = new BrarovikNativeExpressView((Activity) context, plcId);
            brarovikNativeExpressView.setADSize(new MyADSize(305, -2));//广告大小
            brarovikNativeExpressView.setAdCount(1);//加载广告数量
            brarovikNativeExpressView.loadAd(new BrarovikNativeExpressAdListener() {
                @Override
                public void onADLoaded(List<NativeExpressADDatas> nativeExpressADDatas) {
                    ll_adView.removeAllViews();
                    // An empty list falls back to the header, as on error, so the timer still starts.
                    if (nativeExpressADDatas.size() > 0) {//有广告填充
                        ll_adView.addView(nativeExpressADDatas.get(0).getADView());
                        nativeExpressADDatas.get(0).render();
                    } else {
                        onADError(null);
                    }
                }

                @Override
                public void onADError(String s) {
                    spinKitView.setVisibility(View.GONE);
                    ll_top.setVisibility(View.VISIBLE);
                    iv_icon_head.setVisibility(View.VISIBLE);
                    timer.start();
                }

                @Override
                public void onRenderSuccess(View view) {
                    ll_adView.setVisibility(View.VISIBLE);
                    spinKitView.setVisibility(View.GONE);
                    ll_top.setVisibility(View.VISIBLE);
                    iv_icon_head.setVisibility(View.VISIBLE);
                    timer.start();
                }

                @Override
                public void onClicked(View view) {
                }

                @Override
                public void onExposured(View view) {
                }

                @Override
                public void onAdClose(View view) {
                }
            });
        }
    }

    /**
     * Views are bound first because initExpressAd and the listeners below use them.
     */
    private void setCustomDialog(Context context) {
        this.context = context;

        mDialogView = View.inflate(context, R.layout.brarovik_dialog_money_failed, null);
        tv_dialog_award = mDialogView.findViewById(R.id.tv_dialog_award);
        tv_time = mDialogView.findViewById(R.id.tv_time);
        ll_dialog_award = mDialogView.findViewById(R.id.ll_dialog_award);
        tv_gold = mDialogView.findViewById(R.id.tv_gold);
        ll_adView = mDialogView.findViewById(R.id.ll_adView);
        ll_top = mDialogView.findViewById(R.id.ll_top);
        spinKitView = mDialogView.findViewById(R.id.skView);
        iv_icon_head = mDialogView.findViewById(R.id.iv_icon_head);

        setContentView(mDialogView);
        setCancelable(false);

        // Locked until the timer's onFinish. No other code here dismisses the dialog, so this
        // button is the only way out.
        ll_dialog_award.setEnabled(false);

        // gold is shown exactly as passed, with no unit appended.
        tv_gold.setText(gold);
        spinKitView.setVisibility(View.VISIBLE);
        initExpressAd();

        // Cancelling on dismiss keeps onFinish from touching the views afterwards.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(timer != null){
                    timer.cancel();
                }
            }
        });

        ll_dialog_award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // brarovikDialogInter must be set before the click, or this throws.
                brarovikDialogInter.startBtn2();
                dismiss();
                if(brarovikNativeExpressView != null){
                    brarovikNativeExpressView.destroy();
                }
            }
        });
    }

    /**
     * Sets the window width to the default display's width after base creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }
}
