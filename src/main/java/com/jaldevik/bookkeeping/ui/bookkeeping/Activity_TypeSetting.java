/*
 * Lets the user arrange expense and income categories on two TypeSettingFragment pages, argument
 * type 1 and type 2, and saves them to type_config.json. Pages switch the header into edit mode
 * through setEdit. Cancel restores each page from its backups, while Complete ends editing and
 * calls saveConfig. saveConfig merges both pages' lists into the stored file, totals the expense
 * budgets and broadcasts the change; applyConfig writes a whole config string and reloads both
 * pages. addType posts a new category name to the server, and TypeSettingHttpCallback handles the
 * reply.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.NetworkUtils;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.EventTypeBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.date.NumberUtils;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.callback.CategoryAddDialog;
import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity_TypeSetting extends BaseActivity {

	private String[] tabTitles;
	List<Fragment> fragments;
	View addBg;
	private TextView cancelText;
	private TextView completeText;
	private ImageView backIcon;
	private ImageView addIcon;
	/**
	 * True between setEdit and endEdit. A page that becomes visible again reads it through
	 * getEditStatue, so both tabs follow the header.
	 */
	private boolean editing = false;


	private TypeSettingFragment expenditureFragment;
	private TypeSettingFragment incomeFragment;
	int bookType;
	View dragBg;

	public static final int CODE_REQUEST = 1;


	@Override
	protected void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_type_setting;
	}

	/**
	 * Opens on the page for type: 1 is expense and 2 is income; any other value leaves the default
	 * tab.
	 */
	public static void start(Context mContext, int type) {
		Intent intent = new Intent(mContext, Activity_TypeSetting.class);
		intent.putExtra("type", type);
		mContext.startActivity(intent);
	}

	/**
	 * 汇总各自分类预算金额
	 */
	private double budgetSum = 0;

	@Override
	protected void initView() {
		Intent intent = getIntent();
		bookType = intent.getIntExtra("type", 1);
		fragments = new ArrayList<>();

		/**支出分类预算设置界面*/
		expenditureFragment = TypeSettingFragment.getInstance();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		expenditureFragment.setArguments(bundle);

		/**收入分类预算设置界面*/
		incomeFragment = TypeSettingFragment.getInstance();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", 2);
		incomeFragment.setArguments(bundle2);

		fragments.add(expenditureFragment);
		fragments.add(incomeFragment);
		tabTitles = new String[]{getString(R.string.expenditure), getString(R.string.income)};

		backIcon = (ImageView) findViewById(R.id.iv_back);
		addIcon = (ImageView) findViewById(R.id.iv_type_add);
		backIcon.setOnClickListener(this);
		addIcon.setOnClickListener(this);

		dragBg = findViewById(R.id.bg_type_setting_drag);
		dragBg.setOnClickListener(new TypeSettingShowPanelListener(this));
		// The drag guide shows once; its flag is written as soon as it appears.
		if (!PrefsHelper.getBoolean("key_sp_isfrist_type")) {
			dragBg.setVisibility(View.VISIBLE);
			PrefsHelper.putBoolean("key_sp_isfrist_type", true);
		}
		addBg = findViewById(R.id.bg_type_setting_add);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		completeText = (TextView) findViewById(R.id.tv_complete);

		addBg.setOnClickListener(new TypeSettingHideTipListener(this));
		cancelText.setOnClickListener(this);
		completeText.setOnClickListener(this);
		setupTabs();

	}

	@Override
	public void onBaseClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_type_add:
				addTypeDialog = new CategoryAddDialog(this);
				addTypeDialog.setSweeDialogInter(new DuplicateCategoryCheckCallback(this));
				addTypeDialog.show();
				break;
			// Cancel leaves edit mode on both pages and refills their lists from the backups taken
			// at load, so the edits are discarded and nothing is saved.
			case R.id.tv_cancel:
				if (expenditureFragment != null) {
					expenditureFragment.endEdit();
					expenditureFragment.resumeData();
				}
				if (incomeFragment != null) {
					incomeFragment.endEdit();
					incomeFragment.resumeData();
				}
				endEdit();

				break;
			// Complete keeps the edits: it ends edit mode first, then saves the lists as they now
			// stand.
			case R.id.tv_complete:
				if (expenditureFragment != null) {
					expenditureFragment.endEdit();
				}
				if (incomeFragment != null) {
					incomeFragment.endEdit();
				}
				endEdit();
				saveConfig();

				break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void initStatusBar() {
		StatusBarUtil.setTransparentWindow(activity,false);
	}

	private void setupTabs() {
		SegmentTabLayout segmentTabLayout = (SegmentTabLayout) findViewById(R.id.tabs_segment);
		segmentTabLayout.setTabData(tabTitles, activity, R.id.view_content, (ArrayList<Fragment>) fragments);
		if (bookType == 1) {
			segmentTabLayout.setCurrentTab(0);
		} else if (bookType == 2) {
			segmentTabLayout.setCurrentTab(1);
		}
		segmentTabLayout.setOnTabSelectListener(new TypeSettingTabSelectListener(this));

	}


	CategoryAddDialog addTypeDialog;

	public void saveConfig() {
		// Without a network nothing is written or broadcast, but the pages have already left edit
		// mode with their edits still in place.
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtil2.makeToast(getString(R.string.network_error_unable_set_category));
			return;
		}
		budgetSum = 0;
		double weekSum = 0, yearSum = 0;
		// The pages are read by creation order: index 0 is the type-1 page and index 1 the type-2
		// page.
		TypeSettingFragment expenditureFragment = (TypeSettingFragment) fragments.get(0);
		TypeSettingFragment incomeFragment = (TypeSettingFragment) fragments.get(1);
		List<EventTypeFileBean.DataBean> expendList = new ArrayList<>();
		List<EventTypeFileBean.DataBean> incomeList = new ArrayList<>();
		List<EventTypeBean> listEntity = expenditureFragment.getListEntity();
		for (EventTypeBean item : listEntity) {
			// Entries with item type 0 are dropped. Only item type 1 adds to the totals. For
			// example, type-1 expense categories with month budgets 100 and 50, plus a type-2
			// category with 30, give budgetSum 150.
			if (item.getItemType() != 0) {
				expendList.add(new EventTypeFileBean.DataBean(item.getItemType(), item.getCategoryId(), item.getCategoryName(), item.getCategoryUrl(), item.getWeek_budget_amount(), item.getMonth_budget_amount(), item.getYear_budget_amount()));
				if (item.getItemType() == 1) {
					budgetSum = NumberUtils.add(budgetSum, item.getMonth_budget_amount());
					weekSum = NumberUtils.add(weekSum, item.getWeek_budget_amount());
					yearSum = NumberUtils.add(yearSum, item.getYear_budget_amount());
				}
			}
		}

		List<EventTypeBean> listEntity1 = incomeFragment.getListEntity();
		for (EventTypeBean item : listEntity1) {
			if (item.getItemType() != 0) {
				incomeList.add(new EventTypeFileBean.DataBean(item.getItemType(), item.getCategoryId(), item.getCategoryName(), item.getCategoryUrl(), item.getWeek_budget_amount(), item.getMonth_budget_amount(), item.getYear_budget_amount()));
			}
		}

		// The file is rewritten only if it already has content. Otherwise the merged lists are not
		// stored, but the broadcasts below still go out.
		String typeJson = FileStorage.loadToFiles(activity, "type_config.json");
		if (!TextUtils.isEmpty(typeJson)) {
			EventTypeFileBean eventTypeFileBean = EventTypeFileBean.resolve(typeJson);
			eventTypeFileBean.setExpend(expendList);
			eventTypeFileBean.setIncome(incomeList);
			// The custom budgets are replaced by the category totals only when the file's sync
			// flag is set.
			if (eventTypeFileBean.isSync()) {
				eventTypeFileBean.setCustomMonth(budgetSum);
				eventTypeFileBean.setCustomWeek(weekSum);
				eventTypeFileBean.setCustomYear(yearSum);
			}
			// The whole parsed bean is serialized again, so file fields other than the two lists
			// and the custom budgets keep their stored values.
			Gson gson = new Gson();
			String jsonString = gson.toJson(eventTypeFileBean);
			FileStorage.saveToFiles(activity, "type_config.json", jsonString);
			Logger.d(jsonString);
			AppUtils.typeFileListClear();
		}
		broadcastConfigChanged();
	}

	/**
	 * Sends both the type and budget actions through each of the two AppUtils senders;
	 * Activity_Bookkeeping registers for the type action.
	 */
	private void broadcastConfigChanged() {
		AppUtils.sendAppBroadcast("android.bookkeeping.action.save_type_config");
		AppUtils.sendAppBroadcast("android.bookkeeping.action.save_budget_config");
		AppUtils.sendBroadcast("android.bookkeeping.action.save_type_config");
		AppUtils.sendBroadcast("android.bookkeeping.action.save_budget_config");
	}

	/**
	 * Puts the header in edit mode: cancel and complete are shown and add and back are hidden,
	 * leaving cancel or complete as the header's ways out. endEdit reverses each of these changes.
	 */
	public void setEdit() {
		editing = true;
		cancelText.setVisibility(View.VISIBLE);
		completeText.setVisibility(View.VISIBLE);
		addIcon.setVisibility(View.GONE);
		backIcon.setVisibility(View.GONE);
	}

	public boolean getEditStatue() {
		return editing;
	}

	public void endEdit() {
		editing = false;
		cancelText.setVisibility(View.GONE);
		completeText.setVisibility(View.GONE);
		addIcon.setVisibility(View.VISIBLE);
		backIcon.setVisibility(View.VISIBLE);
	}


	/**
	 * Stores the given string as is, and only when the file already has content. It then clears,
	 * broadcasts and reloads both pages from the file, so they show the new config.
	 */
	final void applyConfig(String config) {
		String oldConfig = FileStorage.loadToFiles(activity, "type_config.json");
		if (!TextUtils.isEmpty(oldConfig)) {
			EventTypeFileBean.resolve(oldConfig);
			FileStorage.saveToFiles(activity, "type_config.json", config);
			Logger.d(config);
			AppUtils.typeFileListClear();
			broadcastConfigChanged();
			TypeSettingFragment expenditureFragment = (TypeSettingFragment) fragments.get(0);
			TypeSettingFragment incomeFragment = (TypeSettingFragment) fragments.get(1);
			if (expenditureFragment != null) {
				expenditureFragment.refresh();
			}
			if (incomeFragment != null) {
				incomeFragment.refresh();
			}
		}
	}

	/**
	 * Only types 1 and 2 send a request, and each gets its own default icon name; any other type
	 * returns at once. String.valueOf turns a null name into the text "null".
	 */
	final void addType(String name) {
		String url = "";
		if (bookType == 1) {
			url = "category_expend_default";
		} else if (bookType == 2) {
			url = "category_income_default";
		} else {
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("name", String.valueOf(name));
		params.put("url", url);
		params.put("type", String.valueOf(bookType));
		HttpClient.getInstance().url(AppConstants.API_ADD_TYPE)
				.header(AppUtils.getHeader())
				.post(params)
				.start(new TypeSettingHttpCallback(this));
	}
}
