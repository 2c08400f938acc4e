/*
 * Shows one year's bookkeeping totals month by month. refreshData reads the year from the shared
 * calendar and splits it into month intervals. For each month it queries the bill table twice, for
 * type 2 (income) and type 1 (expenditure) rows, and sums them into BillYearBean rows for a
 * header-plus-list adapter. initView binds the views and builds the adapter, and loadData sizes
 * the top spacer and runs the first refresh, so initView must run first. Tapping the year text
 * opens a year-only date picker whose listeners get this fragment; uiRefresh reruns the refresh.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseFragment;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.widget.dialog.ViewDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillYearBean;
import com.jaldevik.bookkeeping.bean.SqlDateBean;
import com.jaldevik.bookkeeping.date.DateRangeUtils;
import com.jaldevik.bookkeeping.date.NumberUtils;
import com.jaldevik.bookkeeping.date.ScreenUtils;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.ui.chart.ChartFragment;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BillYearFragment extends BaseFragment {
    private TextView yearText;
    private TextView balanceText;
    private TextView incomeText;
    private TextView expenditureText;
    private RecyclerView billList;
    /**
     * The shared year source, created lazily by showDatePicker or refreshData: the picker starts
     * on it, and refreshData formats and queries by it.
     */
    Calendar calendar;
    /**
     * Copied from calendar each time the picker opens and used as the picker's starting date.
     */
    int year, month, day;
    private BaseQuickAdapter<BillYearBean, BaseViewHolder> adapter;
    private View headerView;
    /**
     * Set by goneView and read only in loadData, so it has effect only if goneView is called
     * before loadData runs.
     */
    private boolean topHidden;
    private RelativeLayout titleBar;
    private View topView;

    public static BillYearFragment getInstance() {
        return new BillYearFragment();
    }

    public void goneView(){
        topHidden = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }


    @Override
    public void onBaseClick(View v) {
        if (v.getId() == R.id.tv_detail_year) {
            showDatePicker();
        }
    }


    public void showDatePicker() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_datepicker, null);
        final ViewDialog dialog = new ViewDialog(view, R.style.AngDownViewDialog);
        final DatePicker datePicker = view.findViewById(R.id.datePicker);
        TextView dialog_data = view.findViewById(R.id.dialog_data);
        dialog_data.setText(getString(R.string.select_year));
        if (calendar == null)
            calendar = Calendar.getInstance();


        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        datePicker.init(year, month, day, new DatePickerChangeListener(this));

        // hide two of the picker's spinners so only the year is chosen
        ViewGroup viewGroup = (ViewGroup) datePicker.getChildAt(0);
        // Reaches into the picker's internal layout: it expects the first child to be a ViewGroup
        // whose first child holds the spinners at indices 1 and 2.
        ViewGroup viewGroup1 = (ViewGroup) viewGroup.getChildAt(0);
        viewGroup1.getChildAt(2).setVisibility(View.GONE);
        viewGroup1.getChildAt(1).setVisibility(View.GONE);

        view.findViewById(R.id.dialog_cancel).setOnClickListener(new DatePickerCancelListener(this, dialog));
        view.findViewById(R.id.dialog_confirm).setOnClickListener(new DatePickerConfirmListener(this, dialog));

        dialog.setCancelable(true);
        dialog.show();
    }

    public void uiRefresh() {
        refreshData();
    }

    /**
     * Requires that initView has already bound yearText and created the adapter, or these calls
     * reach null fields.
     */
    final void refreshData() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");
        yearText.setText(sdf.format(calendar.getTime()));
        FragmentManager manager = getFragmentManager();
        if(manager!=null){
            // Expects the fragment manager's second fragment to be a ChartFragment, which gets the
            // same year label; with fewer than two fragments, get(1) throws.
            ChartFragment chartFragment = (ChartFragment)manager.getFragments().get(1);
            if(chartFragment!=null){
                chartFragment.setTextYear(sdf.format(calendar.getTime()));
            }
        }

        List<BillYearBean> beans = new ArrayList<>();
        SqlDateBean.TimeInterval mm = DateRangeUtils.getYearInterval(calendar.getTime());
        List<SqlDateBean.TimeInterval> times = DateRangeUtils.getMonthBetween(new Date(mm.getStartTime()), new Date(mm.getEndTime()), 1).getTimes();
        // Reverses the month order returned by getMonthBetween before the rows are built, so the
        // list runs opposite to that order.
        Collections.reverse(times);
        for (SqlDateBean.TimeInterval timeInterval : times) {
            BillYearBean billYearBean = new BillYearBean();
            billYearBean.setMonth(timeInterval.getTimeStr());
            BillDbHelper instance = BillDbHelper.getHelper(CustomApp.getContext());
            List<BillTable> billTables = new ArrayList<>();
            try {
                // Income rows for the month are type 2, dated within the interval bounds
                // inclusive, with status neither 3 nor 300; on SQLException the empty list stays
                // and income is 0.
                billTables = instance.getBillTableDao().queryBuilder().where().ge("date", timeInterval.getStartTime()).and().le("date", timeInterval.getEndTime()).and().eq("type", 2).and().ne("status", 3).and().ne("status", 300).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            double income = 0.00;
            if (!CollectionUtil.isEmpty(billTables)) {
                for (BillTable billTable : billTables) {
                    income = NumberUtils.add(income, billTable.getAmount());
                }
            }

            billYearBean.setIncome(income);
            // Empties the income rows so that, if the expenditure query throws, the loop below
            // sums nothing instead of summing the income rows again.
            billTables.clear();

            try {
                // The same filters with type 1 give the month's expenditure rows.
                billTables = instance.getBillTableDao().queryBuilder().where().ge("date", timeInterval.getStartTime()).and().le("date", timeInterval.getEndTime()).and().eq("type", 1).and().ne("status", 3).and().ne("status", 300).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            double expenditure = 0.00;
            if (!CollectionUtil.isEmpty(billTables)) {
                for (BillTable billTable : billTables) {
                    expenditure = NumberUtils.add(expenditure, billTable.getAmount());
                }
            }

            billYearBean.setExpenditure(expenditure);
            // Example: income rows of 50 and 30.25 and one expenditure row of 100 give income
            // 80.25, expenditure 100 and balance -19.75.
            billYearBean.setBalance(billYearBean.getIncome() - billYearBean.getExpenditure());
            beans.add(billYearBean);
        }

        double income = 0.00;
        double expenditure = 0.00;

        // The year totals are sums of the month rows, so the header and the list come from the
        // same figures.
        for (BillYearBean bean : beans) {
            income = NumberUtils.add(income, bean.getIncome());
            expenditure = NumberUtils.add(expenditure, bean.getExpenditure());
        }

        incomeText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(income)));
        expenditureText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(expenditure)));
        balanceText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(income - expenditure)));


        // Replaces the adapter rows; the header added in initList stays above them.
        adapter.setNewData(beans);
    }

    private void initList() {
        // The header is inflated against the list's parent without attaching, so it gets layout
        // params but is shown only through addHeaderView; the three total texts live in it.
        headerView = getLayoutInflater().inflate(R.layout.item_bill_header, (ViewGroup) billList.getParent(), false);
        balanceText = headerView.findViewById(R.id.tv_mine_balance);
        incomeText = headerView.findViewById(R.id.tv_bill_income);
        expenditureText = headerView.findViewById(R.id.tv_bill_expenditure);
        adapter = new BillYearAdapter(this, R.layout.item_bill_month_list);
        adapter.addHeaderView(headerView);
        billList.setLayoutManager(new LinearLayoutManager(activity));
        billList.setAdapter(adapter);

    }

    @Override
    protected void loadData() {
        // Sizes the top spacer to full screen width and status-bar height before refreshing.
        int statusBar = ScreenUtils.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()), statusBar);
        findViewById(R.id.view_top).setVisibility(View.VISIBLE);
        findViewById(R.id.view_top).setLayoutParams(params);

        refreshData();
        if(topHidden){
            topView.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_titlebar_left).setVisibility(View.GONE);

        yearText = (TextView) findViewById(R.id.tv_detail_year);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        topView = findViewById(R.id.view_top);
        yearText.setOnClickListener(this);
        billList = (RecyclerView) findViewById(R.id.rv_list);
        initList();
    }

}
