/*
 * Shows account balances above two swipeable tabs, cash income and gold coin income, which are
 * hosted in a ViewPager fed by fragments created in initView. The "type" extra chooses the
 * starting tab. Page changes lock the left-edge swipe-to-close gesture on any page but the first,
 * so that horizontal tab swipes are not taken as closing the screen. Balances are read from stored
 * preferences by uiRefresh rather than fetched here, and uiRefresh needs the text views that
 * initView looks up.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.BaseActivity;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.widget.dialog.ViewDialog;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.adapter.MainPagerAdapter;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细
 */

public class Activity_AccountDetails extends BaseActivity {
    /**
     * Kept as a field so the balance header clicks in onBaseClick can switch pages.
     */
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Last page position reported by onPageSelected.
     */
    int index;
    private TextView cashAmountView;
    private TextView goldView;
    /**
     * Handle returned by Slidr.attach in initView; lock and unlock go through it, so it must be
     * set before any page event arrives.
     */
    private SlidrInterface slidrHelper;
    /**
     * Read from the "type" extra with a default of 1, so a start without the extra opens the gold
     * tab.
     */
    private int tabType;

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tabs_sliding);
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Only 0 and 1 move the pager; any other value leaves it on its first page.
        if (tabType == 0) {
            viewPager.setCurrentItem(0);
        } else if (tabType == 1) {
            viewPager.setCurrentItem(1);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the leftmost visible page, so a drag between pages 0 and 1 reports 0
                // and keeps swipe-back unlocked; only when page 1 is fully shown does it lock.
                if (position == 0) {
                    unlock();
                } else {
                    lock();
                }
            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                if (position == 0) {
                    unlock();
                } else {
                    lock();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showDescriptionDialog() {

        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_a, null);

        //创建对象并且设置布局
        final ViewDialog viewDialog = new ViewDialog(rootView);
        TextView titleTextView = rootView.findViewById(R.id.titleTextView);
        TextView messageTextView = rootView.findViewById(R.id.messageTextView);
        TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
        titleTextView.setText(getString(R.string.description));
        // The description text comes from a stored preference, and the scrolling movement method
        // lets long text scroll inside the fixed-size dialog.
        messageTextView.setText(PrefsHelper.getString("key_sp_share_taskDescription"));
        messageTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvConfirm.setText(getString(R.string.got_it));
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog.dismiss();
            }
        });
        //窗口以外不自动取消
        viewDialog.setCancelable(false);
        //显示dialog
        viewDialog.show();
    }


    /**
     * Type 0 opens the cash tab and type 1 opens the gold tab; see initViewPager.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, Activity_AccountDetails.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity,ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    @Override
    protected void initView() {
        // A swipe from the left edge closes the activity; the returned handle is kept so the
        // gesture can be locked per page.
        slidrHelper = Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.LEFT).build());
        tabType = getIntent().getIntExtra("type", 1);
        findViewById(R.id.iv_titlebar_left).setOnClickListener(this);
        findViewById(R.id.tv_titlebar_right_end).setOnClickListener(this);
        cashAmountView = (TextView) findViewById(R.id.tv_cash_amount);
        goldView = (TextView) findViewById(R.id.tv_gold);
        findViewById(R.id.view_total_amount).setOnClickListener(this);
        findViewById(R.id.view_gold_balance).setOnClickListener(this);
        findViewById(R.id.btn_withdraw_cash).setOnClickListener(this);
        // Both lists are filled in the same order, so position 0 holds the cash fragment and its
        // title and position 1 holds the gold ones.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        AccountFragment accountFragment = AccountFragment.getInstance();
        GoldFragment goldFragment = GoldFragment.getInstance();
        fragments.add(accountFragment);
        fragments.add(goldFragment);
        titles.add(getString(R.string.cash_income_details));
        titles.add(getString(R.string.gold_coin_income));

        // Runs last because the pager adapter is built from the lists filled above.
        initViewPager();
    }

    public void lock() {
        slidrHelper.lock();
    }

    @Override
    public void onBaseClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.tv_titlebar_right_end:
                showDescriptionDialog();
                break;
            // Tapping a balance card jumps to the tab that lists that balance's income.
            case R.id.view_total_amount:
                viewPager.setCurrentItem(0);
                break;
            case R.id.view_gold_balance:
                viewPager.setCurrentItem(1);
                break;
            case R.id.btn_withdraw_cash:
                //提现
                Activity_withdraw.start(activity);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_details;
    }


    /**
     * When logged in, each stored balance string is parsed and formatted by AppUtils.doubleTrans;
     * an empty value leaves the view's current text. When logged out, both balances read "0".
     */
    public void uiRefresh() {
        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_cashBalance"))) {
                // A stored value that is not a number makes Double.valueOf throw here.
                AppUtils.setText(cashAmountView, AppUtils.doubleTrans(Double.valueOf(PrefsHelper.getString("key_sp_cashBalance"))));
            }
            if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_goldBalance"))) {
                AppUtils.setText(goldView, AppUtils.doubleTrans(Double.valueOf(PrefsHelper.getString("key_sp_goldBalance"))));
            }
        } else {
            cashAmountView.setText("0");
            goldView.setText("0");
        }

    }

    public void unlock() {
        slidrHelper.unlock();
    }


    @Override
    protected void loadData() {
        // Balance display is the only data this screen loads itself; the tab fragments load their
        // own lists.
        uiRefresh();
    }

}
