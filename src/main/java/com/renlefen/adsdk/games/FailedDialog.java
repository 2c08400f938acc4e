/*
 * Non-cancelable, full-width result dialog whose buttons are chosen from a JSON string and whose
 * award and close controls stay locked until an ad step finishes. setCustomDialog binds the views
 * and reads cardType and adType from sJson to show the share, again or info parts. It then locks
 * award and close and calls initExpressAd. With a placement id and isShow set, a native express ad
 * loads while a three-second timer runs, and reData unlocks the controls when the timer ends;
 * otherwise reData runs at once. Clicks report to the BrarovikDialogInter, and dismissal cancels
 * the timer.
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
import android.widget.LinearLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未中奖弹框
 */
public class FailedDialog extends Dialog {

    private View mDialogView;
    private Context context;
    private RelativeLayout ll_dialog_share;
    private RelativeLayout ll_dialog_again;
    private LinearLayout ll_info;
    private TextView tv_times;
    private TextView tv_gold;
    private RelativeLayout ll_dialog_award;
    private TextView tv_dialog_award;
    private TextView tv_time;
    private RelativeLayout ll_adView;
    private RelativeLayout ll_top;
    private SpinKitView spinKitView;
    private ImageView iv_close;
    private TextView tv_close;

    private String plcId,sJson;
    private boolean isShow;
    private String vd1,gameId;

    BrarovikDialogInter brarovikDialogInter;

    public void setBrarovikDialogInter(BrarovikDialogInter brarovikDialogInter) {
        this.brarovikDialogInter = brarovikDialogInter;
    }

    private BrarovikNativeExpressView brarovikNativeExpressView;
    /**
     * Started only when an ad is requested. The first tick, just under 3000 ms, shows 2999/1000+1
     * = 3 as (3s), then (2s) and (1s); onFinish unlocks the controls through reData.
     */
    private CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if(tv_time != null){
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("("+(millisUntilFinished/1000+1)+"s)");
            }
        }

        @Override
        public void onFinish() {
            reData();
        }
    };
    /**
     * Fields are assigned before setCustomDialog because it reads all of them during construction.
     */
    public FailedDialog(Context context, String plcId,String sJson,boolean isShow,String vd1,String gameId) {
        super(context, R.style.dialog_untran);
        this.plcId = plcId;
        this.sJson = sJson;
        this.isShow = isShow;
        this.vd1 = vd1;
        this.gameId = gameId;
        setCustomDialog(context);
    }

    /**
     * Shows the remaining daily video count and returns false once it is used up; an empty vd1
     * returns true and shows nothing. The first '@' segment is the cap, and the stored value under
     * ad_video_show_limit plus gameId (default 0) is the count. With vd1 "5@x" and 3 stored, it
     * shows 剩余2次 and returns true; with 5 stored, it shows 剩余0次 and returns false. A non-numeric
     * first segment makes Long.valueOf throw NumberFormatException.
     */
    private boolean configVd(){
        if(TextUtils.isEmpty(vd1)){
            return true;
        }else{
            long limit = SPUtilsTJ.getLong(context, "ad_video_show_limit"+gameId,0);
            String[] split = vd1.split("@");
            if(split.length > 0){
                if(limit >= Long.valueOf(split[0])){
                    tv_times.setVisibility(View.VISIBLE);
                    tv_times.setText("每天凌晨0点整重置视频次数（剩余0次）");
                    return false;
                }else {
                    tv_times.setVisibility(View.VISIBLE);
                    tv_times.setText("每天凌晨0点整重置视频次数（剩余"+(Long.valueOf(split[0])-limit)+"次）");
                }
            }
        }
        return true;
    }


    /**
     * Without a placement id, or with isShow false, the spinner is hidden, no ad is loaded and
     * reData unlocks the controls immediately. Otherwise the timer starts first and the ad loads
     * alongside it, so the unlock depends only on the timer, not on the ad result.
     */
    private void initExpressAd() {
        if (TextUtils.isEmpty(plcId)){
            spinKitView.setVisibility(View.GONE);
            ll_top.setVisibility(View.VISIBLE);
            reData();
        }else {
            if(!isShow){
                spinKitView.setVisibility(View.GONE);
                ll_top.setVisibility(View.VISIBLE);
                reData();
                return;
            }
            if(timer != null){
                timer.start();
            }
            // The context must be an Activity here, or the cast throws ClassCastException.
            brarovikNativeExpressView = new BrarovikNativeExpressView((Activity) context, plcId);
            brarovikNativeExpressView.setADSize(new MyADSize(305, -2));//广告大小
            brarovikNativeExpressView.setAdCount(1);//加载广告数量
            brarovikNativeExpressView.loadAd(new BrarovikNativeExpressAdListener() {
                @Override
                public void onADLoaded(List<NativeExpressADDatas> nativeExpressADDatas) {
                    ll_adView.removeAllViews();
                    // An empty list hides the spinner and reveals the top area; award and close are
                    // still enabled by the timer.
                    if (nativeExpressADDatas.size() > 0) {//有广告填充
                        ll_adView.addView(nativeExpressADDatas.get(0).getADView());
                        nativeExpressADDatas.get(0).render();
                    } else {
                        spinKitView.setVisibility(View.GONE);
                        ll_top.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onADError(String s) {
                    spinKitView.setVisibility(View.GONE);
                    ll_top.setVisibility(View.VISIBLE);
                }

                @Override
                public void onRenderSuccess(View view) {
                    // The ad container is revealed only once the ad has rendered.
                    ll_adView.setVisibility(View.VISIBLE);
                    spinKitView.setVisibility(View.GONE);
                    ll_top.setVisibility(View.VISIBLE);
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
     * Unlocks the award button with its active background and text color, hides the countdown, and
     * swaps the text close label for the enabled close icon. tv_close and iv_close are used
     * without null checks, so the layout must provide them.
     */
    private void reData(){
        if(ll_dialog_award != null){
            ll_dialog_award.setEnabled(true);
            ll_dialog_award.setBackgroundResource(R.drawable.brarovik_shape_5dp_yellow);
        }
        if(tv_dialog_award != null){
            tv_dialog_award.setTextColor(Color.parseColor("#B4370D"));
        }
        if(tv_time != null){
            tv_time.setVisibility(View.GONE);
        }
        tv_close.setVisibility(View.GONE);
        iv_close.setVisibility(View.VISIBLE);
        iv_close.setEnabled(true);
        iv_close.setAlpha(1);
    }
    /**
     * Views are bound before any of the logic below, since configVd, initExpressAd and reData all
     * use them.
     */
    private void setCustomDialog(Context context) {
        this.context = context;

        mDialogView = View.inflate(context, R.layout.brarovik_dialog_failed, null);
        ll_dialog_share = mDialogView.findViewById(R.id.ll_dialog_share);
        tv_dialog_award = mDialogView.findViewById(R.id.tv_dialog_award);
        tv_time = mDialogView.findViewById(R.id.tv_time);
        ll_dialog_award = mDialogView.findViewById(R.id.ll_dialog_award);
        ll_adView = mDialogView.findViewById(R.id.ll_adView);
        ll_top = mDialogView.findViewById(R.id.ll_top);
        spinKitView = mDialogView.findViewById(R.id.skView);
        ll_info = mDialogView.findViewById(R.id.ll_info);
        ll_dialog_again = mDialogView.findViewById(R.id.ll_dialog_again);
        tv_gold = mDialogView.findViewById(R.id.tv_gold);
        tv_times = mDialogView.findViewById(R.id.tv_times);
        iv_close = mDialogView.findViewById(R.id.iv_close);
        tv_close = mDialogView.findViewById(R.id.tv_close);

        setContentView(mDialogView);

        String cardType = "",adType = "";
        JSONObject jsonObject = null;
        // Malformed JSON or a missing key is swallowed. Whatever was read before the failure is
        // kept and the rest stays empty, so an unreadable cardType ends in the dismiss branch.
        try {
            jsonObject = new JSONObject(sJson);
            cardType =  jsonObject.getString("cardType");
            adType =  jsonObject.getString("adType");
        } catch (JSONException e) {
        }

        // cardType 1 shows only a button: the again button when adType is 3, otherwise share.
        // cardType 2 also shows the info panel with the gold text and, for adType 3, the remaining
        // video count.
        if("1".equals(cardType)){
            if("3".equals(adType)){
                ll_dialog_again.setVisibility(View.VISIBLE);
            }else {
                ll_dialog_share.setVisibility(View.VISIBLE);
            }
        }else if("2".equals(cardType)){
            ll_info.setVisibility(View.VISIBLE);
            String gold = "0";
            // A missing gold key leaves "0", shown as 0个幸运币.
            try {
                gold =  jsonObject.getString("gold");
            } catch (JSONException e) {

            }
            tv_gold.setText(gold+"个幸运币");
            if("3".equals(adType)){
                ll_dialog_again.setVisibility(View.VISIBLE);
                configVd();
            }else {
                ll_dialog_share.setVisibility(View.VISIBLE);
            }
        }else {
            // Any other cardType dismisses, yet the rest of the setup below still runs.
            dismiss();
        }

        // Back presses and outside touches don't close it, so only the buttons end it.
        setCancelable(false);

        // Locked until reData runs, either at once or when the timer finishes.
        ll_dialog_award.setEnabled(false);
        iv_close.setEnabled(false);

        initExpressAd();

        // Cancelling here stops a pending onFinish from calling reData after dismissal.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(timer != null){
                    timer.cancel();
                }
            }
        });


        // Share reports startBtn1. It, award and close each dismiss and then destroy the loaded
        // ad, if any.
        ll_dialog_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // brarovikDialogInter must be set before any click, or this throws.
                brarovikDialogInter.startBtn1();
                dismiss();
                if(brarovikNativeExpressView != null){
                    brarovikNativeExpressView.destroy();
                }
            }
        });

        // Award reports startBtn2, the same call as the close icon below.
        ll_dialog_award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brarovikDialogInter.startBtn2();
                dismiss();
                if(brarovikNativeExpressView != null){
                    brarovikNativeExpressView.destroy();
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brarovikDialogInter.startBtn2();
                dismiss();
                if(brarovikNativeExpressView != null){
                    brarovikNativeExpressView.destroy();
                }
            }
        });

        // Again reports startBtn3 but leaves the dialog open and the ad in place.
        ll_dialog_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brarovikDialogInter.startBtn3();
            }
        });

    }

    /**
     * Stretches the window to the default display's width after the base setup.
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
