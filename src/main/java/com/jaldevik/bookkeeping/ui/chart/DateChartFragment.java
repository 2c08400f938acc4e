/*
 * Builds a tabbed pager of RankingChartFragment pages, one per week, month or year that the stored
 * bills span. initView reads chart type, date grouping and an optional category from the
 * arguments. loadData then queries the bills, takes the earliest and latest dates, asks
 * DateRangeUtils for the periods between them and their labels, and setupPager installs a fresh
 * adapter and jumps to the position the date range reports. uiRefresh repeats that whole load,
 * while uiTypeRefresh only swaps the chart type and rebuilds the existing pages, so it needs a
 * load to have run first.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.BaseFragment;
import com.selvivik.dialog.CollectionUtil;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.SqlDateBean;
import com.jaldevik.bookkeeping.date.DateRangeUtils;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.flyco.tablayout.SlidingTabLayout;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateChartFragment extends BaseFragment {
		private DatePagerAdapter pagerAdapter;
		/**
		 * -1 when no CategoryId argument is given, meaning bills of every category are included.
		 */
		private int categoryId;
		private int chartType;
		/**
		 * 0 groups by week, 1 by month, 2 by year; it selects which DateRangeUtils method runs.
		 */
		private int dateType;

		private List<String>labels;
		private SqlDateBean dateBean;

		public static DateChartFragment getInstance(){
				return new DateChartFragment();
		}


		public void uiRefresh(){
				loadChartData();
		}


		@Override
		public void onBaseClick(View view) {

		}

		/**
		 * Uses the pagerAdapter from a prior setupPager; the rebuilt pages pick up the new
		 * chartType.
		 */
		public void uiTypeRefresh(int chartType) {
				this.chartType = chartType;
				pagerAdapter.notifyDataSetChanged();
		}

		private void loadChartData(){
				BillDbHelper dbHelper = BillDbHelper.getHelper(CustomApp.getContext());
				List<BillTable>billList = new ArrayList<>();
				try {
						// bills with status 3 or 300 are left out
						if (categoryId == -1) {
								// Ascending date order lets the first and last rows give the range
								// ends.
								billList = dbHelper.getBillTableDao().queryBuilder().orderBy("date", true)
										.where().ne("status", 3)
										.and().ne("status", 300).query();
						} else {
								billList = dbHelper.getBillTableDao().queryBuilder().orderBy("date", true)
										.where().eq("categoryId", categoryId).and().ne("status", 3)
										.and().ne("status", 300).query();
						}
				} catch (SQLException e) {
						// On failure billList remains the empty list, so the range falls back to
						// the current time.
						e.printStackTrace();
				}

				long startDle;
				long endDle;

				// the range always spans at least one millisecond
				if(!CollectionUtil.isEmpty(billList)) {
						if(billList.size() != 1) {
								startDle = billList.get(0).getDate();
								endDle = billList.get(billList.size() - 1).getDate();
						}else {
								// With one bill, e.g. dated 1000 ms, the range becomes 999 to
								// 1000.
								startDle = billList.get(0).getDate() - 1;
								endDle = billList.get(0).getDate();
						}
				}else {
						startDle = System.currentTimeMillis() - 1;
						endDle = System.currentTimeMillis();
				}


				labels = new ArrayList<>();
				if(dateType == 0) {
						dateBean = DateRangeUtils.getWeekBetween(new Date(startDle), new Date(endDle));
						for (int i = 0; i < dateBean.getTimes().size(); i++) {
								labels.add(dateBean.getTimes().get(i).getTimeStr());
						}
				}else if(dateType == 1){
						dateBean = DateRangeUtils.getMonthBetween(new Date(startDle), new Date(endDle), 0);
						for (int i = 0; i < dateBean.getTimes().size(); i++) {
								labels.add(dateBean.getTimes().get(i).getTimeStr());
						}
				}else if(dateType == 2){
						dateBean = DateRangeUtils.getYearBetween(new Date(startDle), new Date(endDle));
						for (int i = 0; i < dateBean.getTimes().size(); i++) {
								labels.add(dateBean.getTimes().get(i).getTimeStr());
						}
				}
				setupPager();
		}

		private void setupPager() {
				ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
				SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs_sliding);
				// A new adapter is created on every load, replacing any pages built before.
				pagerAdapter = new DatePagerAdapter(getChildFragmentManager());
				viewPager.setAdapter(pagerAdapter);
				slidingTabLayout.setViewPager(viewPager);
				// Opens on the page DateRangeUtils marks in its result rather than on the first
				// tab.
				viewPager.setCurrentItem(dateBean.getPosition());
		}

		@Override
		protected void loadData() {
				loadChartData();
		}

		@Override
		public int getLayoutId() {
				return R.layout.fragment_chart_date;
		}

		@Override
		protected void initView() {
				Bundle bundle = getArguments();
				chartType = bundle.getInt("type");
				dateType = bundle.getInt("type_date");
				categoryId = bundle.getInt("CategoryId", -1);
		}




		class DatePagerAdapter extends FragmentStatePagerAdapter {
				public DatePagerAdapter(FragmentManager fm) {
						super(fm);
				}

				@Override
				public int getCount() {
						return labels.size();
				}

				@Override
				public Fragment getItem(int i) {
						// Each page gets the same keys this fragment reads in initView plus its
						// own period under TimeInterval; the period object must be Serializable
						// for the cast to succeed.
						Fragment fragment = RankingChartFragment.getInstance();
						Bundle bundle = new Bundle();
						bundle.putInt("type", chartType);
						bundle.putInt("CategoryId", categoryId);
						bundle.putInt("type_date", dateType);
						bundle.putSerializable("TimeInterval", (Serializable) dateBean.getTimes().get(i));
						fragment.setArguments(bundle);
						return fragment;
				}

				@Override
				public CharSequence getPageTitle(int position) {
						return labels.get(position);
				}


				@Override
				public int getItemPosition(@NonNull Object object) {
						// POSITION_NONE makes notifyDataSetChanged drop and recreate all pages
						// instead of keeping stale ones.
						return POSITION_NONE;
				}
		}



}
