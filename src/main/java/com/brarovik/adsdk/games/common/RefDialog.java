/*
 * Builds a bottom, screen-wide dialog from brarovik_pop_center. It has a reward banner chosen by
 * type, a reward text line, a close label and a five-column grid of GameBoxBottomDialogVo items
 * taken from SDKUtil. Everything is inflated and configured in the constructor. The grid goes
 * through GameDialogBoxAdapter with bRefresh, which decides whether marked items can be tapped. A
 * tapped item closes the dialog and goes to the BrarovikItemInter set through
 * setBrarovikItemInter.
 */
package com.brarovik.adsdk.games.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarovik.adsdk.R;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.entity.BrarovikItemInter;
import com.brarovik.adsdk.model.GameBoxBottomDialogVo;

import java.util.List;

public class RefDialog extends Dialog {

    private View mDialogView;
    private Context context;

    private TextView tv_refresh, tv_close, tv_reward;
    private RecyclerView brarovik_recycle_view;
    private LinearLayout ll_reward,ll_reward_details;
    /**
     * Only 2 shows the shaking reward banner; 1 and any other value hide it.
     */
    private int type;
    private boolean bRefresh;
    private String reward_id,reward;

    /**
     * Package-private and set only through setBrarovikItemInter; it is read when a grid item is
     * tapped.
     */
    BrarovikItemInter brarovikItemInter;

    public RefDialog(@NonNull Context context, int type, boolean bRefresh, String reward_id, String reward) {
        super(context, R.style.brarovik_dialog_untran);

        this.type = type;
        this.bRefresh = bRefresh;
        this.reward_id = reward_id;
        this.reward = reward;

        setCustomDialog(context);
    }

    private void initRecy() {
        List<GameBoxBottomDialogVo> list = SDKUtil.getInstance().getGameBoxBottomDialogVos();
        // A null or empty list leaves the RecyclerView with no layout manager or adapter, so the
        // grid stays blank.
        if (list != null && list.size() > 0) {
            // Five columns: seven items fill one row of five and a second row of two.
            brarovik_recycle_view.setLayoutManager(new GridLayoutManager(context, 5));
            GameDialogBoxAdapter gameDialogAdapter = new GameDialogBoxAdapter(list, bRefresh);
            gameDialogAdapter.setClickInterface(new GameDialogBoxAdapter.ClickInterface() {
                @Override
                public void checkChild(GameBoxBottomDialogVo gameBoxBottomDialogVo) {
                    // The dialog closes before the item is handed on; brarovikItemInter must already
                    // be set or the tap fails.
                    dismiss();
                    brarovikItemInter.clickChild(gameBoxBottomDialogVo);
                }
            });
            brarovik_recycle_view.setAdapter(gameDialogAdapter);
        }
    }

    private void setCustomDialog(Context context) {
        this.context = context;
        mDialogView = View.inflate(context, R.layout.brarovik_pop_center, null);
        tv_refresh = mDialogView.findViewById(R.id.tv_refresh);
        tv_close = mDialogView.findViewById(R.id.tv_close);
        brarovik_recycle_view = mDialogView.findViewById(R.id.brarovik_recycle_view);
        ll_reward = mDialogView.findViewById(R.id.ll_reward);
        ll_reward_details = mDialogView.findViewById(R.id.ll_reward_details);
        tv_reward = mDialogView.findViewById(R.id.tv_reward);
        setContentView(mDialogView);

        // The type check runs on every construction, so the banner's visibility never depends on
        // an earlier dialog.
        if (type == 1) {
            ll_reward.setVisibility(View.GONE);
        } else if (type == 2) {
            ll_reward.setVisibility(View.VISIBLE);
            // clearAnimation drops any animation already on the banner before the shake is
            // attached.
            ll_reward.clearAnimation();
            ll_reward.setAnimation(shakeAnimation(3));
        } else {
            ll_reward.setVisibility(View.GONE);
        }

        // The details line shows only when both values are non-empty and reward_id is "0". For
        // example ("0","50") shows 50, while ("3","50") or ("0","") hides it.
        if (!TextUtils.isEmpty(reward_id) && !TextUtils.isEmpty(reward)) {
            if ("0".equals(reward_id)) {
                ll_reward_details.setVisibility(View.VISIBLE);
                tv_reward.setText(reward);
            } else {
                ll_reward_details.setVisibility(View.GONE);
            }
        } else {
            ll_reward_details.setVisibility(View.GONE);
        }

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs last because initRecy needs context and brarovik_recycle_view, which are set above.
        initRecy();
    }

    /**
     * 晃动动画
     * @param counts 晃动次数
     */
    public static Animation shakeAnimation(int counts){
        // Moves vertically from 20 px towards 0. CycleInterpolator turns progress into a sine
        // wave, so the offset swings between 0 and 40 px. With counts 3 over 1500 ms, that gives
        // three full swings of 500 ms each.
        Animation translateAnimation = new TranslateAnimation(0, 0, 20, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1500);
        return translateAnimation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same window setup as PhotoDialog: bottom gravity and a width equal to the display width
        // in pixels, applied on the first show.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (display.getWidth());
        getWindow().setAttributes(lp);
    }

    /**
     * Must be called before the user taps a grid item, because the adapter callback uses this
     * field right after dismissing.
     */
    public void setBrarovikItemInter(BrarovikItemInter brarovikItemInter) {
        this.brarovikItemInter = brarovikItemInter;
    }
}
