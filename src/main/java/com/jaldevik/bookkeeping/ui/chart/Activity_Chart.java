/*
 * Shows a week, month and year chart screen for one bill type and category. The launching intent's
 * extras pick the type, the category and the starting tab. Three DateChartFragment instances,
 * which differ only in their "type_date" argument (0, 1, 2), are handed to a segmented tab bar.
 * While the activity is alive, a broadcast receiver listens for the detail action and calls
 * uiRefresh, which asks each fragment to refresh. initView registers the receiver at its end and
 * onDestroy unregisters it, so the two calls must stay paired.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.base.BaseActivity;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.widget.group.TitleBar;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

public class Activity_Chart extends BaseActivity {

    /**
     * The receiver holds this activity so that onReceive can call uiRefresh; it is created with
     * the instance, before initView registers it.
     */
    private final BroadcastReceiver receiver = new ChartDetailReceiver(this);
    private int chartType;
    private int dateType;
    private List<Fragment> fragments;
    private String[] titles;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this,R.color.ang_color_base), 0);
    }

    @Override
    protected void initView() {

        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).edgeSize(0.18f).build());

        // The extra keys must match the ones start() writes; if an extra is absent, the type falls
        // back to 1, the date tab to 0 and the category to -1.
        Intent intent = getIntent();
        chartType = intent.getIntExtra("type", 1);
        dateType = intent.getIntExtra("type_date", 0);
        int typeId = intent.getIntExtra("CategoryId", -1);

        // A missing extra gives -1; a category that is not in the saved list gets an empty title.
        String typeName = AppUtils.getTypeFileBean(typeId) == null ? "" : AppUtils.getTypeFileBean(typeId).getCategoryName();

        TitleBar titleBar = findViewById(R.id.title);
        titleBar.setTitle(typeName);
        titleBar.setReturnListener(this);

        fragments = new ArrayList<>();

        // Each fragment gets its own Bundle with the same type and category; only "type_date"
        // differs: 0 for week, 1 for month, 2 for year.
        Fragment fragmentWeek = DateChartFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("type", chartType);
        bundle.putInt("CategoryId", typeId);
        bundle.putInt("type_date", 0);
        fragmentWeek.setArguments(bundle);

        Fragment fragmentMonth = DateChartFragment.getInstance();
        Bundle bundleMonth = new Bundle();
        bundleMonth.putInt("type", chartType);
        bundleMonth.putInt("CategoryId", typeId);
        bundleMonth.putInt("type_date", 1);
        fragmentMonth.setArguments(bundleMonth);

        Fragment fragmentYear = DateChartFragment.getInstance();
        Bundle bundleYear = new Bundle();
        bundleYear.putInt("type", chartType);
        bundleYear.putInt("CategoryId", typeId);
        bundleYear.putInt("type_date", 2);
        fragmentYear.setArguments(bundleYear);

        fragments.add(fragmentWeek);
        fragments.add(fragmentMonth);
        fragments.add(fragmentYear);

        // The titles line up by index with the fragments list, so adding or reordering a tab means
        // changing both.
        titles = new String[]{getString(R.string.week), getString(R.string.month), getString(R.string.year)};

        setupTabs(fragments);

        registerReceiver(receiver, createFilter());
    }

    @Override
    protected void loadData() {

    }

    /**
     * Launches this screen; the extras written here are the ones initView reads back.
     */
    public static void start(Context context, int type, int dateType, int categoryId) {
        Intent starter = new Intent(context, Activity_Chart.class);
        starter.putExtra("type", type);
        starter.putExtra("type_date", dateType);
        starter.putExtra("CategoryId", categoryId);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chart;
    }


    @Override
    public void onBaseClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }

    private void setupTabs(List<Fragment> fragments) {

        /*
         * tabLayout
         */
        SegmentTabLayout mTableLayout = findViewById(R.id.tabs_segment);

        // The cast works because initView builds fragments as an ArrayList; the tab layout shows
        // the selected fragment inside view_content_chart.
        mTableLayout.setTabData(titles, activity, R.id.view_content_chart, (ArrayList<Fragment>) fragments);

        // dateType from the intent picks the starting tab as an index into the three tabs built
        // above.
        mTableLayout.setCurrentTab(dateType);
    }

    private static IntentFilter createFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.bookkeeping.action.detail");
        return filter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Called by ChartDetailReceiver; the double cast relies on each element being a
     * DateChartFragment, which is true of the three added in initView.
     */
    public void uiRefresh() {
        for (DateChartFragment fragment : (List<DateChartFragment>) (Object) fragments) {
            fragment.uiRefresh();
        }
    }
}
