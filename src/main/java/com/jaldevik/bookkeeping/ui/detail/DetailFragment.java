/*
 * Shows one month of bills, grouped by day, with totals for the month and for each day. The month
 * comes from the shared calendar, and typeFilter narrows rows to income or expenditure.
 * loadDateRange keeps the dates of the earliest and latest bill, which isMonthInRange uses to
 * limit month paging. Helper listener classes receive this fragment and work through its
 * package-private fields and methods. loadData expects initView to have run first, since it uses
 * the views and adapter built there.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.mine.utils.DensityUtils;
import com.base.BaseFragment;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ImageLoader;
import com.selvivik.dialog.PopupHelper;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.dialog.ViewDialog;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.BillSectionBean;
import com.jaldevik.bookkeeping.bean.SqlDateBean;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.date.DateRangeUtils;
import com.jaldevik.bookkeeping.date.NumberUtils;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.PrefKeys;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.WebViewActivity;
import com.jaldevik.bookkeeping.ui.callback.CustomerServiceDialog;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.jaldevik.bookkeeping.widget.DraggableFrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailFragment extends BaseFragment {
    private View dateView;
    private TextView yearText;
    private TextView monthText;
    private TextView incomeText;
    private TextView expenditureText;
    private LinearLayout noticeLayout;
    private LinearLayout incomeLayout;
    private LinearLayout expenditureLayout;
    /**
     * Package-private; getIsShowActivity hides it when the activity banner is disabled.
     */
    ImageView activityImage;
    /**
     * Opened in WebViewActivity on click, but only when the user is logged in and the value is
     * non-empty; nothing in this class assigns it.
     */
    String activityUrl;
    /**
     * Month currently shown. showDatePicker and loadBills create it when null, and uiRefresh
     * resets it to now.
     */
    Calendar calendar;
    /**
     * Seeded from calendar each time the picker opens; month is zero-based, as in Calendar.
     */
    int year, month, dayOfMonth;
    private DraggableFrameLayout draggableLayout;
    private ImageView speechImage;
    private ViewFlipper viewFlipper;
    private ImageView gameImage;
    private RecyclerView recyclerView;
    private BaseSectionQuickAdapter<BillSectionBean, BaseViewHolder> adapter;
    /**
     * Null when setupList hands it to the adapter; loadBills replaces it with a fresh list on
     * every load.
     */
    private List<BillSectionBean> sections;
    private View noDataView;
    private TextView warningText;
    private View emptyHomeView;
    private RefreshLayout refreshLayout;
    /**
     * 0 shows all bills, 1 only expenditure and 2 only income; the values match the "type" column
     * queried in loadBills.
     */
    int typeFilter = 0; //筛选收入收出
    /**
     * Dates of the earliest and latest visible bills, set by loadDateRange and read by
     * isMonthInRange.
     */
    private long startTime;
    private long endTime;
    public static DetailFragment getInstance() {
        return new DetailFragment();
    }

    @Override
    protected void loadData() {
        // The date range is loaded first so that month paging started from the list is bounded by
        // current data.
        loadDateRange();
        reloadBills(false);
        getIsShowActivity();

        // The game entry stays hidden unless the remote scenes switch is 1 and the device runs API
        // 21 or later.
        if (BrarovikMobSDK.instance().getScenesSwitch() != 1 || Build.VERSION.SDK_INT < 21) {
            gameImage.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a month picker: a DatePicker seeded from calendar whose day column is hidden.
     */
    private void showDatePicker() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_datepicker, null);
        final ViewDialog dialog = new ViewDialog(view, R.style.AngDownViewDialog);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        TextView dialogData = (TextView) view.findViewById(R.id.dialog_data);
        dialogData.setText(getString(R.string.select_month)); //选择月份

        if (null == calendar) {
            calendar = Calendar.getInstance();
        }

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        datePicker.init(year, month, dayOfMonth, new DateChangedListener(this));
        //隐藏日的选择列
        ViewGroup vg1 = (ViewGroup) datePicker.getChildAt(0);
        // The casts assume the picker's first two child levels are ViewGroups, and that the day
        // spinner sits at index 2.
        ViewGroup vg2 = (ViewGroup) vg1.getChildAt(0);
        vg2.getChildAt(2).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new CancelClickListener(this, dialog));
        view.findViewById(R.id.dialog_confirm).setOnClickListener(new ConfirmDateClickListener(this, dialog));
        dialog.setCancelable(true);
        dialog.show();
    }

    public void getIsShowActivity() {
        // Both gates must pass: the local activityEnabled flag and the stored ad switch. If either
        // fails, the image is hidden and no request is sent.
        if (!activityEnabled) {
            activityImage.setVisibility(View.GONE);
            return;
        }
        if (!PrefsHelper.getBoolean("key_sp_isopen_ad")) {
            activityImage.setVisibility(View.GONE);
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("channel", PrefsHelper.getString("key_sp_channel"));
        // May be null when the package lookup fails.
        paramsMap.put("version", getVison());
        paramsMap.put("entrance", "1");
        paramsMap.put("system", "2");

        // The response goes to ShowActivityCallback, which receives this fragment.
        HttpClient.getInstance()
                .url(AppConstants.SHOW_ACTIVITY_NEW)
                .header(AppUtils.getHeader())
                .post(paramsMap)
                .start(new ShowActivityCallback(this));
    }

    /**
     * Reads versionName from the PackageManager for this app's own package and returns null on
     * NameNotFoundException.
     */
    public String getVison() {
        PackageManager pm = activity.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(activity.getPackageName(), 0);
            String version = pi.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void initView() {
        dateView = findViewById(R.id.view_detail_date);
        dateView.setOnClickListener(this);
        yearText = (TextView) findViewById(R.id.tv_detail_year);
        monthText = (TextView) findViewById(R.id.tv_detail_month);
        incomeText = (TextView) findViewById(R.id.tv_detail_income);
        expenditureText = (TextView) findViewById(R.id.tv_detail_iexpenditure);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_notice);

        incomeLayout = (LinearLayout) findViewById(R.id.ll_income);
        expenditureLayout = (LinearLayout) findViewById(R.id.ll_expenditure);
        findViewById(R.id.iv_titlebar_search).setOnClickListener(this);
        findViewById(R.id.ll_notice).setOnClickListener(this);
        findViewById(R.id.iv_home_kf).setOnClickListener(this);
        activityImage = (ImageView) findViewById(R.id.iv_activity);
        incomeLayout.setOnClickListener(this);
        expenditureLayout.setOnClickListener(this);
        activityImage.setOnClickListener(this);

        draggableLayout = (DraggableFrameLayout) findViewById(R.id.draggable);
        speechImage = (ImageView) findViewById(R.id.img_draggable_speech);
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);

        gameImage = (ImageView) findViewById(R.id.iv_titlebar_game);
        // The game image starts hidden.
        gameImage.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImageGif(activity, R.drawable.game_box, gameImage);

        draggableLayout.setVisibility(View.GONE);
        // A stored x of -1 keeps the speech button's default layout. Any other value places it in
        // a 100dp square, with the saved x and y used as left and top margins.
        if (PrefsHelper.getInt("key_sp_speech_x") != -1) {
            int speechImageWidth = DensityUtils.dp2px(getContext(), 100);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(speechImageWidth, speechImageWidth);
            layoutParams.setMargins(PrefsHelper.getInt("key_sp_speech_x"), PrefsHelper.getInt("key_sp_speech_y"), 0, 0);
            speechImage.setLayoutParams(layoutParams);
        }
        draggableLayout.setOnViewUpListener(new SpeechDragListener(this));
        speechImage.setOnClickListener(new FruitsEntryClickListener(this));


        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Both empty-state views are inflated once and reused as the adapter's empty view by
        // loadBills.
        noDataView = LayoutInflater.from(activity).inflate(R.layout.view_no_nor, null);
        warningText = (TextView) noDataView.findViewById(R.id.view_warning);
        emptyHomeView = LayoutInflater.from(activity).inflate(R.layout.view_home_no_nor, null);
        emptyHomeView.findViewById(R.id.btn_book).setOnClickListener(new BookkeepingClickListener(this));
        setupList();
    }


    ///加照时间
    private void loadDateRange() {
        BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
        List<BillTable> billTables = new ArrayList<>();
        try {
            billTables = helper.getBillTableDao().queryBuilder().orderBy("date", true).where().ne("status", 3).and().ne("status", 300).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (!CollectionUtil.isEmpty(billTables)) {
            if (billTables.size() != 1) {
                startTime = billTables.get(0).getDate();
                endTime = billTables.get(billTables.size() - 1).getDate();
            } else {
                startTime = billTables.get(0).getDate() - 1;
                endTime = billTables.get(0).getDate();
            }
        } else {
            startTime = System.currentTimeMillis() - 1;
            endTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onBaseClick(View v) {
        // Income and expenditure act as toggles that exclude each other. From 0, tapping income
        // sets 2; tapping it again returns to 0; tapping expenditure while on 2 sets 1 and clears
        // the income highlight. Every toggle reloads and scrolls to the top.
        switch (v.getId()) {
            case R.id.ll_notice:
                Activity_Home.start(activity, 4);
                StatusBarUtil.setTransparentWindow(activity, true);
                break;
            case R.id.iv_home_kf:
                // With no customer-service id stored, the tap shows a toast and calls
                // PrefKeys.getConfig(); otherwise the id is copied to the clipboard and shown in a
                // dialog.
                if (TextUtils.isEmpty(PrefsHelper.getString("key_sp_normal_kf"))) {
                    ToastUtil2.makeToast("客服走丢了，稍后再试哦");
                    PrefKeys.getConfig();
                } else {
                    AppUtils.copyClipboard(PrefsHelper.getString("key_sp_normal_kf"));
                    new CustomerServiceDialog(activity, PrefsHelper.getString("key_sp_normal_kf"), "CSPopup_open").show();
                    MobclickAgent.onEvent(activity, "detailed_CS");
                }
                break;
            case R.id.ll_income:
                typeFilter = typeFilter == 2 ? 0 : 2;
                expenditureLayout.setBackground(null);
                if (typeFilter == 0) {
                    incomeLayout.setBackground(null);
                } else {
                    incomeLayout.setBackgroundResource(R.drawable.bg_view_home_sz);
                }
                reloadBills(true);
                break;
            case R.id.ll_expenditure:
                typeFilter = typeFilter == 1 ? 0 : 1;
                incomeLayout.setBackground(null);
                if (typeFilter == 0) {
                    expenditureLayout.setBackground(null);
                } else {
                    expenditureLayout.setBackgroundResource(R.drawable.bg_view_home_sz);
                }
                reloadBills(true);
                break;
            case R.id.iv_activity:
                // Without login, the tap opens the login screen instead of the activity page.
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    if (!TextUtils.isEmpty(activityUrl)) {
                        Log.e("nan", activityUrl);
                        WebViewActivity.start(activity, activityUrl);
                    }
                } else {
                    Activity_Login.start(activity);
                }
                break;
            case R.id.view_detail_date:
                showDatePicker();
                break;
            case R.id.iv_titlebar_search:
                Activity_Search.start(activity);
                break;
            default:
                break;
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flipper runs only while the fragment is visible.
        if (hidden) {
            viewFlipper.stopFlipping();
        } else {
            viewFlipper.startFlipping();
        }
    }

    /***
     * 语音记账
     */
    public void showPopupWindow() {
        View parent = speechImage;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_pop_speech, null);
        TextView tvSpeech = (TextView) contentView.findViewById(R.id.tv_first_speech);
        tvSpeech.setText(getString(R.string.start_voice_accounting));
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupHelper popuphelper = new PopupHelper(contentView);
        PopupWindow popupWindow = popuphelper.getmPopupWindow();
        int tvWidth = popupWindow.getContentView().getMeasuredWidth();
        int tvHeight = popupWindow.getContentView().getMeasuredHeight();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        popuphelper.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - tvWidth / 2, location[1] - tvHeight);
    }

    ///更新ui
    public void uiRefresh() {
        // Returns to the current month and recomputes the date range before reloading, so newly
        // saved bills are inside the paging bounds.
        calendar = Calendar.getInstance();
        loadDateRange();
        reloadBills(false);
        draggableLayout.setVisibility(View.GONE);
    }


    private void setupList() {
        // The adapter starts with sections as it is at this point; loadBills later supplies data
        // through setNewData.
        adapter = new BillSectionAdapter(this, R.layout.item_bill_list, R.layout.item_bill_group_list, sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BillItemClickListener(this));
        adapter.setOnItemChildClickListener(new BillChildClickListener(this));
        // RefreshListener and LoadMoreListener receive this fragment.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }


    /**
     * Rebuilds the list for the month holding calendar. direction 1 plays the bottom animation on
     * the date header and 2 the top one; any other value, such as -1 from reloadBills, plays none.
     * Rows lie between the month interval's start and end inclusive, newest first, without status
     * 3 or 300, and limited to typeFilter when it is non-zero. An SQLException leaves the list
     * empty, which shows the empty state.
     */
    final void loadBills(boolean firstLoad, int direction) {
        sections = new ArrayList<>();
        BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
        List<BillTable> dbBills = new ArrayList<>();
        try {
            if (null == calendar) {
                calendar = Calendar.getInstance();
            }
            SqlDateBean.TimeInterval interval = DateRangeUtils.getMonthInterval(calendar.getTime(), 1);
            yearText.setText(calendar.get(Calendar.YEAR) + getString(R.string.year));
            SimpleDateFormat month = new SimpleDateFormat("MM");
            monthText.setText(month.format(calendar.getTime()));
            if (direction == 1) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_translate_bottom);
                dateView.startAnimation(animation);
            } else if (direction == 2) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_translate_top);
                dateView.startAnimation(animation);
            }

            if (typeFilter != 0) {    //支出或收入
                dbBills = helper.getBillTableDao().queryBuilder()
                        .orderBy("date", false)
                        .where()
                        .ge("date", interval.getStartTime())
                        .and()
                        .le("date", interval.getEndTime())
                        .and()
                        .eq("type", typeFilter)
                        .and()
                        .ne("status", 3)
                        .and()
                        .ne("status", 300)
                        .query();
            } else {
                dbBills = helper.getBillTableDao().queryBuilder()
                        .orderBy("date", false) //显示顺序按照日期倒序排列
                        .where()
                        .ge("date", interval.getStartTime())
                        .and()
                        .le("date", interval.getEndTime())
                        .and()
                        .ne("status", 3)
                        .and()
                        .ne("status", 300)
                        .query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (CollectionUtil.isEmpty(dbBills)) {
            sections.clear();
            adapter.setNewData(sections);
            // Each filter shows its own empty view and message, and all totals read zero.
            if (typeFilter == 1) {
                adapter.setEmptyView(noDataView);
                if (null != warningText) {
                    warningText.setText("暂时还没有支出记录～");
                }
            } else if (typeFilter == 2) {
                adapter.setEmptyView(noDataView);
                if (null != warningText) {
                    warningText.setText("暂时还没有收入记录～");
                }
            } else {
                adapter.setEmptyView(emptyHomeView);
            }
            incomeText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(0d)));
            expenditureText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(0d)));
        } else {
            // Bills are grouped by this formatted day text, so consecutive bills with the same
            // text share one header.
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 EEEE");
            double totalIncome = 0d;
            double totalExpenditure = 0d;
            double sectionIncome = 0d;
            double sectionExpenditure = 0d;
            int currentSectionIndex = 0;
            // sections interleaves a header before each day's bills. For example, two bills on one
            // day (expense 10, income 3) and one expense of 2 on an earlier day give [header,
            // bill(begin), bill(end), header, bill(begin,end)]. The headers carry 10/3 and 2/0,
            // and the month totals are expense 12 and income 3.
            for (int i = 0; i < dbBills.size(); i++) {
                BillTable table = dbBills.get(i);
                String dateHint = format.format(table.getDate());
                BillBean bill = new BillBean();
                bill.set_id(table.get_id());
                bill.setType(table.getType());
                bill.setCategoryId(table.getCategoryId());
                bill.setDate(table.getDate());
                bill.setAmount(table.getAmount());
                bill.setRemarks(table.getRemarks());
                bill.setAttachment(table.getAttachment());
                bill.setAudio(table.getAudio());
                if (i == 0) {
                    sections.add(new BillSectionBean(true, dateHint));
                    currentSectionIndex = sections.size() - 1;
                    bill.setBegin(true);
                } else {
                    String last = format.format(dbBills.get(i - 1).getDate());
                    // When the day changes, the running totals are written to the previous header
                    // before a new header opens and the totals reset.
                    if (!dateHint.equals(last)) {
                        sections.get(currentSectionIndex).setExpenditure(sectionExpenditure);
                        sections.get(currentSectionIndex).setIncome(sectionIncome);
                        sections.add(new BillSectionBean(true, dateHint));
                        sectionIncome = 0d;
                        sectionExpenditure = 0d;
                        currentSectionIndex = sections.size() - 1;
                        bill.setBegin(true);
                    }
                }
                // A bill ends its group when it is the last row or when the next row falls on
                // another day.
                if (i == dbBills.size() - 1) {
                    bill.setEnd(true);
                } else if (i < dbBills.size() - 1) {
                    String next = format.format(dbBills.get(i + 1).getDate());
                    if (!dateHint.equals(next)) {
                        bill.setEnd(true);
                    }
                }
                sections.add(new BillSectionBean(bill));
                // Type 1 adds to expenditure and type 2 to income; any other type adds to neither
                // total.
                if (table.getType() == 1) {
                    totalExpenditure = NumberUtils.add(totalExpenditure, table.getAmount());
                    sectionExpenditure = NumberUtils.add(sectionExpenditure, table.getAmount());
                } else if (table.getType() == 2) {
                    totalIncome = NumberUtils.add(totalIncome, table.getAmount());
                    sectionIncome = NumberUtils.add(sectionIncome, table.getAmount());
                }
                // The last header gets its totals only here, since no later day change writes
                // them.
                if (i == dbBills.size() - 1) {
                    sections.get(currentSectionIndex).setExpenditure(sectionExpenditure);
                    sections.get(currentSectionIndex).setIncome(sectionIncome);
                    sectionIncome = 0d;
                    sectionExpenditure = 0d;
                }
            }
            if (firstLoad) {
                recyclerView.scrollToPosition(0);
            }
            adapter.setNewData(sections);
            incomeText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(totalIncome)));
            expenditureText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(totalExpenditure)));
        }
    }

    /**
     * 重新加载数据到列表，并显示到界面
     *
     * @param firstLoad 有数据时是否滚动列表到顶部
     */
    final void reloadBills(boolean firstLoad) {
        loadBills(firstLoad, -1);
    }

    /**
     * 判断查询的月份是否在范围内（最大月份在结束时间内，最小月份在开始时间内）
     *
     * @param forGreater true.查询更大的月份，判断最大月份是否在结束时间内；false.查询更小的月份，判断最小月份是否在开始时间内；
     */
    final boolean isMonthInRange(boolean forGreater) {
        // Requires calendar to be non-null. Fields come from Calendar, so months are zero-based.
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        boolean res = true;
        Calendar cale = Calendar.getInstance();
        if (forGreater) {
            cale.setTimeInMillis(endTime);
            int endYear = cale.get(Calendar.YEAR);
            int endMonth = cale.get(Calendar.MONTH);
            // For example, with calendar in month 5 and endTime in month 3 of the same year,
            // forGreater returns false. With calendar in an earlier year than endTime, it returns
            // true; with a later year, false.
            if (nowYear == endYear) {   //同年
                if (nowMonth > endMonth) {
                    res = false;
                }
            } else if (nowYear >= endYear) {    //不同年
                res = false;
            }
        } else {
            cale.setTimeInMillis(startTime);
            int startYear = cale.get(Calendar.YEAR);
            int startMonth = cale.get(Calendar.MONTH);
            // Mirrors the branch above against startTime: an earlier month in the same year, or
            // any earlier year, returns false.
            if (nowYear == startYear) {     //同年
                if (nowMonth < startMonth) {
                    res = false;
                }
            } else if (nowYear <= startYear) { //不同年
                res = false;
            }
        }
        return res;
    }

    /**
     * Read only by getIsShowActivity; while false, the activity image stays hidden and no request
     * is sent.
     */
    private boolean activityEnabled = false;

    /**
     * Called when a dialog of this screen closes or a bill is opened: hides the soft keyboard.
     */
    final void resetState() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token hides the keyboard for the whole window, whichever view
        // holds focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail;
    }


}
