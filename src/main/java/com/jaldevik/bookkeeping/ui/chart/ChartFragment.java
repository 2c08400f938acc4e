/*
 * Hosts a two-tab screen where a SegmentTabLayout switches the f_view_content container between a
 * BillChartFragment for statistics and a BillYearFragment for the bill list.
 * ChartTabSelectListener hides the year label on the statistics tab and shows it on the other tab.
 * Tapping that label asks the bill fragment to open its date picker through
 * ShowDatePickerClickListener. uiRefresh forwards a refresh to each child fragment that exists.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.base.BaseFragment;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.date.ScreenUtils;
import com.jaldevik.bookkeeping.ui.mine.BillYearFragment;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChartFragment extends BaseFragment {

    /**
     * Package-visible so that ChartTabSelectListener can toggle its visibility.
     */
    TextView yearText;

    private String[] titles;
    private List<Fragment> fragments = new ArrayList<>();
    private FrameLayout contentContainer;
    private BillChartFragment statisticsFragment;
    /**
     * Package-visible for ShowDatePickerClickListener, which checks it for null before use.
     */
    BillYearFragment ledgerFragment;

    private void initTabs() {
        SegmentTabLayout tabLayout = (SegmentTabLayout) findViewById(R.id.tabs_segment);
        tabLayout.setTabData(titles,activity,R.id.f_view_content,(ArrayList<Fragment>) fragments);
        tabLayout.setOnTabSelectListener(new ChartTabSelectListener(this));
    }

    public static ChartFragment getInstance() {
        ChartFragment chartFragment = new ChartFragment();
        return chartFragment;
    }

    @Override
    public void onBaseClick(View view) {
        switch (view.getId()) {
        }
    }

    public void setTextYear(String text) {
        yearText.setText(text);
    }

    public void uiRefresh() {
        if (statisticsFragment != null) {
            statisticsFragment.uiTypeRefresh();
        }
        if (ledgerFragment != null) {
            ledgerFragment.uiRefresh();
        }
    }

    @Override
    protected void loadData() {
        // Stretches view_top to the full screen width and the status-bar height so content starts
        // below the status bar. This method also needs initView to have already assigned yearText.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()), statusBarHeight);
        findViewById(R.id.view_top).setVisibility(View.VISIBLE);
        findViewById(R.id.view_top).setLayoutParams(layoutParams);
        yearText.setOnClickListener(new ShowDatePickerClickListener(this));
    }

    @Override
    protected void initView() {
        contentContainer = (FrameLayout) findViewById(R.id.f_view_content);
        yearText = (TextView) findViewById(R.id.tv_detail_year);
        statisticsFragment = BillChartFragment.getInstance();
        ledgerFragment = BillYearFragment.getInstance();
        // The list order must match titles: index 0 is statistics and index 1 is the bill list.
        // The tab listener relies on this when it hides the year label for position 0.
        fragments.add(statisticsFragment);
        fragments.add(ledgerFragment);
        titles = new String[]{"统计","账单"};
        // Tabs are wired only after both the fragment list and the titles are filled, because
        // setTabData receives both.
        initTabs();
        if (ledgerFragment != null) {
            ledgerFragment.goneView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart;
    }
}
