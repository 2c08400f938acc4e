/*
 * Hosts the budget screen. start() launches it, and initView() adds a left-edge swipe-to-close
 * gesture through Slidr and places a BudgetFragment in fragment_container. The fragment does all
 * loading and editing. The status bar is tinted with the base colour through the StatusBarUtil
 * call meant for swipe-back screens.
 */
package com.jaldevik.bookkeeping.ui.budget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.BaseActivity;
import com.selvivik.dialog.StatusBarUtil;
import com.jaldevik.bookkeeping.R;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

public class Activity_Budget extends BaseActivity {

    /**
     * Passes no extras, so the fragment starts from its own defaults (type 1, period 1).
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, Activity_Budget.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_budget;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    @Override
    protected void initView() {
        // The gesture is configured from the left edge, so a drag that starts there closes the
        // activity.
        SlidrConfig config = new SlidrConfig.Builder().position(SlidrPosition.LEFT).build();
        Slidr.attach(this, config);
        // A fresh fragment is added only when the fragment manager has not restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, BudgetFragment.getInstance()).commit();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onBaseClick(View v) {

    }
}
