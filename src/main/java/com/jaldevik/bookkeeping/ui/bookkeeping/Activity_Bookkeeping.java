/*
 * Hosts the screen for recording one bill. Two BookkeepingFragment pages sit behind a segment tab:
 * the first page gets argument type 1 and the second gets type 2. initView reads the launch
 * extras, which are the starting type, an optional activity type and an optional BillBean to edit.
 * It then builds both pages, picks the starting tab, shows at most one first-run guide overlay and
 * registers a receiver for the type-config broadcast, which onDestroy unregisters. A Slidr
 * swipe-to-close from the top is attached, and lock and unlock let other code switch it off.
 * Activity results are passed on to every fragment the activity holds.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.base.BaseActivity;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.flyco.tablayout.SegmentTabLayout;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * description:    记一笔
 */
public class Activity_Bookkeeping extends BaseActivity {

	BookkeepingFragment expenditureFragment;

	List<Fragment> fragments;
	/**
	 * Set to true only when a BillBean extra arrives, marking the screen as editing an existing
	 * bill; nothing here sets it back.
	 */
	public boolean isFirstEdit;
	/**
	 * Bill being edited, taken from the "BillBean" extra; null for a new entry, and cleared in
	 * onDestroy.
	 */
	public BillBean billBean;
	/**
	 * Starting type from the "type" extra, defaulting to 1. A value of 1 selects the first tab and
	 * 2 selects the second, and the value is also passed to the category settings screen.
	 */
	int bookkeepingType;

	@Override
	protected void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_bookkeeping;
	}

	/** 引导标签  BEGIN */
	View dropDownBg;
	/**
	 * Each guide overlay has its own click listener that dismisses or advances it.
	 */
	View chooseTypeBg;
	View carryOutBg;
	/** 引导标签  END */



	public int typeAct;
	/**
	 * Labels handed to the segment tab layout in setupTabs, one per page and in the same order as
	 * the fragment list.
	 */
	private String[] tabNames = new String[]{"支出", "收入"};

	private List<String> tabTitles;

	/**
	 * Opens the screen for a new entry. Only the "type" extra is set, so billBean stays null and
	 * typeAct falls back to -1.
	 */
	public static void start(Context mContext, int type) {
		Intent intent = new Intent(mContext, Activity_Bookkeeping.class);
		intent.putExtra("type", type);
		mContext.startActivity(intent);
	}

	@Override
	protected void initView() {

		findViewById(R.id.iv_voice_btn).setOnClickListener(new BookkeepingVoiceClickListener(this));

		// The activity closes on a swipe down from the top once the drag passes 10% of the
		// distance; the returned interface is kept for lock and unlock.
		swipeLock = Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.TOP)
				.distanceThreshold(0.1f)
				.build());

		Intent intent = getIntent();
		bookkeepingType = intent.getIntExtra("type", 1);
		typeAct = intent.getIntExtra("type_activity", -1);

		//判断为修改界面
		billBean = (BillBean) intent.getSerializableExtra("BillBean");
		// A bill passed in means the screen edits that bill instead of creating one.
		if (billBean != null) {
			isFirstEdit = true;
		}

		fragments = new ArrayList<>();
		tabTitles = new ArrayList<>();


		/**记一笔界面*/
		expenditureFragment = BookkeepingFragment.getInstance();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		expenditureFragment.setArguments(bundle);

		/**收入*/
		Fragment incomeFragment = BookkeepingFragment.getInstance();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", 2);
		incomeFragment.setArguments(bundle2);

		// The order matters: index 0 must be the type-1 page and index 1 the type-2 page, because
		// setupTabs maps types to tab indexes.
		fragments.add(expenditureFragment);
		fragments.add(incomeFragment);
		tabTitles.add(getString(R.string.expenditure));
		tabTitles.add(getString(R.string.income));

		setupTabs(fragments);

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_type_add).setOnClickListener(this);

		dropDownBg = findViewById(R.id.bg_act_drop_down);
		dropDownBg.setOnClickListener(new HideTipOnClickListener(this));

		chooseTypeBg = findViewById(R.id.bg_choose_type);
		chooseTypeBg.setOnClickListener(new ShowPanelOnClickListener(this));

		// Guides appear only after the home guide flag is set, and only one per launch: the
		// type-choice overlay comes first, and the drop-down overlay on a later launch. Each flag
		// is stored as soon as its overlay shows, so no overlay appears twice.
		if (PrefsHelper.getBoolean("key_sp_isfrist_home")) {
			//判断首次记一笔 展示选择界面展示蒙层
			if (!PrefsHelper.getBoolean("key_sp_isfrist_choose_type")) {
				chooseTypeBg.setVisibility(View.VISIBLE);
				PrefsHelper.putBoolean("key_sp_isfrist_choose_type", true);
			} else if (!PrefsHelper.getBoolean("key_sp_isfrist_down")) {
				dropDownBg.setVisibility(View.VISIBLE);
				PrefsHelper.putBoolean("key_sp_isfrist_down", true);
			}
		}

		carryOutBg = findViewById(R.id.bg_tab_carry_out);
		carryOutBg.setOnClickListener(new HidePanelOnClickListener(this));

		// Listens for the action the category settings screen broadcasts after saving; onDestroy
		// unregisters it.
		registerReceiver(typeConfigReceiver, createTypeConfigFilter());


	}

	private final BroadcastReceiver typeConfigReceiver = new TypeConfigSavedReceiver(this);
	private SlidrInterface swipeLock;

	private static IntentFilter createTypeConfigFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.bookkeeping.action.save_type_config");
		return intentFilter;
	}

	//解锁滑动返回
	public void unlock() {
		// unlock swipe
		swipeLock.unlock();
	}

	public void lock() {
		// lock the swipe
		swipeLock.lock();
	}

	/**
	 * Forwards each result to every fragment the support manager holds, so pages get results for
	 * activities they started through the activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		for (Fragment fragment : fragments) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBaseClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_type_add:
				// Opens category settings on the type this screen was launched with, not on the
				// tab currently shown.
				Activity_TypeSetting.start(activity, bookkeepingType);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(typeConfigReceiver);
		billBean = null;
	}

	@Override
	protected void initStatusBar() {
		StatusBarUtil.setTransparentWindow(activity, false);
	}

	@Override
	protected void enterAnimation() {
		overridePendingTransition(R.anim.ang_slide_in_top, 0);
	}

	@Override
	protected void exitAnimation() {
		overridePendingTransition(0, R.anim.ang_slide_out_bottom);
	}

	private void setupTabs(List<Fragment> fragments) {
		SegmentTabLayout segmentTabLayout = (SegmentTabLayout) findViewById(R.id.tabs_segment);
		segmentTabLayout.setTabData(tabNames, activity, R.id.view_content_chart, (ArrayList<Fragment>) fragments);
		segmentTabLayout.setOnTabSelectListener(new BookkeepingTabSelectListener(this));
		// An edited bill's own type picks the tab; without a bill the launch type does. For
		// example, a bill with type 2 opens on the second tab even when the "type" extra was 1.
		// Any other value leaves the layout's default tab.
		if (billBean != null) {
			if (billBean.getType() == 1) {
				segmentTabLayout.setCurrentTab(0);
			} else if (billBean.getType() == 2) {
				segmentTabLayout.setCurrentTab(1);
			}
		} else if (bookkeepingType == 1) {
			segmentTabLayout.setCurrentTab(0);
		} else if (bookkeepingType == 2) {
			segmentTabLayout.setCurrentTab(1);
		}
	}


}
