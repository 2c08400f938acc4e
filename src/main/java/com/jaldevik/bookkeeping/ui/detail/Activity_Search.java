/*
 * Searches locally stored bills by keyword and lists the matches grouped by calendar day, with a
 * header per day carrying that day's expense and income totals. It also shows hot-search tags
 * requested from a server and a locally saved history of up to eight keywords. initView binds the
 * views, builds the list adapter and registers a broadcast receiver. loadData then requests hot
 * tags, loads the history and shows an empty list. loadBills reads the shared keyword field, so
 * that field must hold the search term before loadBills runs, and saveHistory rewrites the stored
 * history and redraws its tags.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseActivity;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.JsonUtils;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.BillSectionBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.bean.http.HotSrarchBean;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.j256.ormlite.stmt.SelectArg;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Activity_Search extends BaseActivity {

    TagFlowLayout hotTagLayout;
    TagFlowLayout historyTagLayout;
    LinearLayout tagsLayout;
    EditText searchEditText;
    RecyclerView recyclerView;

    private View emptyView;
    private List<BillSectionBean> sectionList;
    private BaseSectionQuickAdapter<BillSectionBean, BaseViewHolder> adapter;

    /**
     * Search term that loadBills uses both for the category lookup and for the remarks LIKE
     * pattern.
     */
    String keyword;
    View cleanView;
    RelativeLayout clearLayout;
    private TextView clearTextView;

    /**
     * Registered in initView and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private final BroadcastReceiver searchReceiver = new DetailBroadcastReceiver(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        //屏幕左侧边缘右滑返回
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .build());

        findViewById(R.id.tv_ang_cancel).setOnClickListener(this);

        searchEditText = findViewById(R.id.et_search_category_remarks);
        hotTagLayout = findViewById(R.id.fl_hot);
        historyTagLayout = findViewById(R.id.fl_history);
        tagsLayout = findViewById(R.id.ll_tags);
        clearTextView = findViewById(R.id.tv_clear);
        clearLayout = findViewById(R.id.rl_clear);
        searchEditText.addTextChangedListener(createTextWatcher());
        cleanView = findViewById(R.id.img_clean);
        cleanView.setOnClickListener(this);
        clearTextView.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_list);

        // Inflated once with no parent and reused as the list's empty view whenever a search or
        // the initial load yields nothing.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.view_no_nor, null);
        TextView warningView=emptyView.findViewById(R.id.view_warning);
        warningView.setText(getString(R.string.no_data));

        initAdapter();

        registerReceiver(searchReceiver,buildReceiverFilter());
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()){
            case R.id.tv_ang_cancel:
                finish();
                break;
            // Besides emptying the text, hides the clear icon directly.
            case R.id.img_clean://清空输入框
                searchEditText.setText("");
                cleanView.setVisibility(View.GONE);
                break;
            case R.id.tv_clear://清空历史搜索记录
                // Asks for confirmation before clearing; the actual clearing is left to
                // ClearHistoryDialogListener, and the two colours pair with the two button labels
                // in order.
                DialogUtils.showAlert(activity, getString(R.string.confirm_delete),
                        "确定要清空所有的历史搜索记录吗？",
                        new String[]{getString(R.string.ang_cancel), getString(R.string.confirm)},
                        new int[]{getResources().getColor(R.color.ang_007AFF),
                                getResources().getColor(R.color.ang_007AFF),}, new ClearHistoryDialogListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, matching the registration in initView.
        unregisterReceiver(searchReceiver);
    }

    /**
     * Rebuilds sectionList from scratch on each call and hands it to the adapter. Bills come back
     * newest first, and a header row is inserted whenever the formatted day changes. For example,
     * bills on day A (expense 10, income 5) and day B (expense 3) give [headerA, a1, a2, headerB,
     * b1]. headerA gets 10/5 when day B starts, and headerB gets 3/0 at the last bill.
     */
    final void loadBills() {
        sectionList = new ArrayList<>();
        BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
        List<BillTable> bills = new ArrayList<>();

        try {
            // A non-null result means the keyword names a category, so bills of that category
            // match as well as bills whose remarks contain the keyword. Rows with status 3 or 300
            // are excluded in both queries. SelectArg binds the pattern as a parameter, but % or _
            // typed by the user still act as LIKE wildcards.
            EventTypeFileBean.DataBean typeFileBean = AppUtils.getTypeFileBean(keyword);
            if (typeFileBean != null) {
                //按分类或备注查询
                bills = helper.getBillTableDao().queryBuilder()
                        .orderBy("date", false)
                        .where().eq("categoryId", typeFileBean.getCategoryId())
                        .or().like("remarks", new SelectArg("%" + keyword + "%"))
                        .and().ne("status", 3)
                        .and().ne("status", 300)
                        .query();
            } else {
                bills = helper.getBillTableDao().queryBuilder()
                        .orderBy("date", false)
                        .where()
                        .like("remarks", new SelectArg("%" + keyword + "%"))
                        .and().ne("status", 3)
                        .and().ne("status", 300)
                        .query();
            }
        } catch (SQLException e) {
            // On failure bills keeps the empty list created above, so the empty view is shown
            // instead of results.
            e.printStackTrace();
        }


        if (!CollectionUtil.isEmpty(bills)) {
            // Grouping compares these day-level strings, so two bills on the same day at different
            // times land in the same section; the weekday name follows the default locale.
            SimpleDateFormat dateFormatTitle = new SimpleDateFormat("yyyy年MM月dd日 EEEE");
            // Index in sectionList of the header whose totals are being accumulated; 0 is right
            // because the first header is always added at index 0.
            int lastSectionItemPos = 0;
            double mExpenditure = 0;
            double mIncome = 0;
            // 按日期分组
            for (int j = 0; j < bills.size(); j++) {


                BillTable bill = bills.get(j);

                String dateTitle = dateFormatTitle.format(bill.getDate());

                BillBean billBean = new BillBean();
                billBean.set_id(bill.get_id());
                billBean.setType(bill.getType());
                billBean.setCategoryId(bill.getCategoryId());
                billBean.setDate(bill.getDate());
                billBean.setAmount(bill.getAmount());
                billBean.setRemarks(bill.getRemarks());
                billBean.setAttachment(bill.getAttachment());
                billBean.setAudio(bill.getAudio());


                // The first bill always opens a section and is flagged as the beginning of its
                // group.
                if (j == 0) {
                    sectionList.add(new BillSectionBean(true, dateTitle));
                    billBean.setBegin(true);
                } else {
                    // On a day change the running totals are written into the previous header
                    // before the new header is added, and then both totals restart at zero.
                    if (!dateTitle.equals(dateFormatTitle.format(bills.get(j - 1).getDate()))) {
                        sectionList.get(lastSectionItemPos).setExpenditure(mExpenditure);
                        sectionList.get(lastSectionItemPos).setIncome(mIncome);
                        sectionList.add(new BillSectionBean(true, dateTitle));
                        lastSectionItemPos = sectionList.size() - 1;
                        billBean.setBegin(true);
                        mExpenditure = 0;
                        mIncome = 0;

                    }
                }

                // Flags the last bill of each day group, either because it is the final bill or
                // because the next bill falls on a different day.
                if (j == bills.size() - 1) {
                    billBean.setEnd(true);
                } else if (j < bills.size() - 1) {
                    if (!dateTitle.equals(dateFormatTitle.format(bills.get(j + 1).getDate()))) {
                        billBean.setEnd(true);
                    }
                }

                sectionList.add(new BillSectionBean(billBean));


                // Type 1 counts as expenditure and type 2 as income; any other type is in neither
                // total.
                if (bill.getType() == 1) {
                    double money = bill.getAmount();
                    mExpenditure += money;
                } else if (bill.getType() == 2) {
                    double money = bill.getAmount();
                    mIncome += money;
                }
                // The final header gets its totals here because no later day change will trigger
                // the write.
                if (j == bills.size() - 1) {
                    sectionList.get(lastSectionItemPos).setExpenditure(mExpenditure);
                    sectionList.get(lastSectionItemPos).setIncome(mIncome);

                    // 必须清0
                    mExpenditure = 0;
                    mIncome = 0;
                }
            }

            // Jumps back to the top so a new search does not open mid-list.
            recyclerView.scrollToPosition(0);
            adapter.setNewData(sectionList);
        } else {
            sectionList.clear();
            adapter.setNewData(sectionList);
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * 加载本地历史搜索记录
     */
    final void loadHistory() {
        // History is a JSON-serialised HotSrarchBean whose APIDATA list holds keywords newest
        // first; when none is stored, the clear row and the tag area are both hidden.
        String histotyJson = PrefsHelper.getString("histotyJson");
        if (TextUtils.isEmpty(histotyJson)) {
            clearLayout.setVisibility(View.GONE);
            historyTagLayout.setVisibility(View.GONE);
        } else {
            clearLayout.setVisibility(View.VISIBLE);
            historyTagLayout.setVisibility(View.VISIBLE);
            HotSrarchBean history = JsonUtils.fromJson(histotyJson, HotSrarchBean.class);
            final List<String> apidata = history.getAPIDATA();
            // Adapter and click listener get the same list, so a tapped position indexes the
            // keyword shown.
            historyTagLayout.setAdapter(new HistoryTagAdapter(this, apidata));
            historyTagLayout.setOnTagClickListener(new HistoryTagClickListener(this, apidata));
        }
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Receives whatever sectionList holds at this point, which is null unless it was assigned
        // earlier; loadData later supplies an empty list through setNewData.
        adapter = new BillSectionAdapter2(this, R.layout.item_bill_list, R.layout.item_bill_group_list, sectionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BillItemClickListener2(this));
        adapter.setOnItemChildClickListener(new AudioItemClickListener(this));
    }


    private static IntentFilter buildReceiverFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // The receiver reacts only to broadcasts carrying this action.
        intentFilter.addAction("android.bookkeeping.action.detail");
        return intentFilter;
    }

    /**
     * 创建搜索框的监听
     */
    private TextWatcher createTextWatcher() {
        return new SearchTextWatcher(this);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }


    /**
     * Hides the soft keyboard, e.g. the one an input dialog left open.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Falls back to the window's decor view when nothing has focus, so a window token is
        // always available.
        View focused = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_Search.class);
        context.startActivity(intent);
    }

    /**
     * Starts with an empty result list and the empty view, since no search has run yet.
     */
    @Override
    protected void loadData() {
        httpHotSearch();
        loadHistory();

        //加载默认列表数据
        sectionList = new ArrayList<>();
        adapter.setNewData(sectionList);
        adapter.setEmptyView(emptyView);
    }



    /**
     * The same list backs both the tag adapter and the click listener, keeping positions aligned.
     */
    void setupHotTags(List<String> hotTags) {
        //添加热门搜索的标签
        SearchTagAdapter tagAdapter = new SearchTagAdapter(this, hotTags);
        hotTagLayout.setAdapter(tagAdapter);
        SearchTagClickListener searchTagClickListener = new SearchTagClickListener(this, hotTags);
        hotTagLayout.setOnTagClickListener(searchTagClickListener);
    }


    /**
     * Posts an empty parameter map with the app's headers; the response is handled by
     * HotSearchCallback, which holds this activity.
     */
    public void httpHotSearch() {
        HashMap<String, String> params = new HashMap<>();

        HttpClient.getInstance()
                .url(AppConstants.API_HOT_SEARCH)

                .header(AppUtils.getHeader())
                .post(params)
                .start(new HotSearchCallback(this));
    }

    /**
     * Moves the keyword to the front of the stored history, removing its earlier occurrence, and
     * caps the list at eight. For example, [a, b, c] plus "b" becomes [b, a, c]. A full list of
     * eight plus a new keyword briefly holds nine, and the oldest entry at index 8 is dropped.
     */
    void saveHistory(String keyword) {
        String json = PrefsHelper.getString("histotyJson");
        if (!TextUtils.isEmpty(json)) {
            HotSrarchBean infoBean = JsonUtils.fromJson(json, HotSrarchBean.class);
            List<String> APIDATA = infoBean.getAPIDATA();
            for (int i = 0; i < APIDATA.size(); i++) {
                // Only the first match is removed, which is enough because this method never
                // stores duplicates.
                if (keyword.equals(APIDATA.get(i))) {
                    APIDATA.remove(i);
                    break;
                }
            }
            List<String> newKeywordList = new ArrayList<>();
            newKeywordList.add(keyword);
            newKeywordList.addAll(APIDATA);
            // The stored list holds at most eight and only one keyword is added, so one removal
            // restores the limit.
            if (newKeywordList.size() > 8) {
                //最多只保存8条历史记录
                newKeywordList.remove(8);
            }
            infoBean.setAPIDATA(newKeywordList);
            String infoBeanJson = JsonUtils.toJson(infoBean);
            PrefsHelper.putString("histotyJson", infoBeanJson);
        } else {
            // When nothing is stored yet, the history starts as a one-item list.
            HotSrarchBean newInfoBean = new HotSrarchBean();
            List<String> newKeywordList = new ArrayList<>();
            newKeywordList.add(keyword);
            newInfoBean.setAPIDATA(newKeywordList);
            String infoBeanJson = JsonUtils.toJson(newInfoBean);
            PrefsHelper.putString("histotyJson", infoBeanJson);
        }

        // Redraws the history tags so the saved keyword appears at once.
        loadHistory();
    }
}
