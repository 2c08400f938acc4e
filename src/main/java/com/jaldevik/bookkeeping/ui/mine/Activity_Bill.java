/*
 * Shows a yearly bill summary with one row per month of the selected year. Each row holds that
 * month's income, expenditure and balance, and a header shows the year totals. The calendar field
 * holds the selected year and is shared by the year picker and loadBills. loadBills reads the
 * local bill table through BillDbHelper and needs the views set up in initView first. The year
 * label opens a year-only DatePicker dialog whose buttons are handled by separate listener
 * classes.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseActivity;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.widget.dialog.ViewDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillYearBean;
import com.jaldevik.bookkeeping.bean.SqlDateBean;
import com.jaldevik.bookkeeping.date.DateRangeUtils;
import com.jaldevik.bookkeeping.date.NumberUtils;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Activity_Bill extends BaseActivity {
    private BaseQuickAdapter<BillYearBean, BaseViewHolder> adapter;
    private TextView yearText;
    private TextView incomeText;
    private TextView expenditureText;
    private RecyclerView recyclerView;
    private TextView balanceText;
    private View headerView;
    /**
     * Selected date, created lazily by either showYearPicker or loadBills; only its year affects
     * the query range.
     */
    Calendar calendar;
    /**
     * Seeded from calendar each time the picker opens, to give the DatePicker its starting date.
     */
    int year;
    int month;
    int day;

    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_Bill.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Lets the screen be closed by swiping from the left edge.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .build());
        this.findViewById(R.id.iv_titlebar_left).setOnClickListener(this);
        yearText = this.findViewById(R.id.tv_detail_year);
        yearText.setOnClickListener(this);
        recyclerView = this.findViewById(R.id.rv_list);
        // Must run after recyclerView is assigned, since the header is inflated against its
        // parent.
        initHeader();
    }

    private void initHeader() {
        // Passing the parent with attach=false gives the header correct layout params without
        // adding it to the view tree.
        headerView = getLayoutInflater().inflate(R.layout.item_bill_header, (ViewGroup) recyclerView.getParent(), false);
        balanceText = headerView.findViewById(R.id.tv_mine_balance);
        incomeText = headerView.findViewById(R.id.tv_bill_income);
        expenditureText = headerView.findViewById(R.id.tv_bill_expenditure);
        // The header is added as an adapter header view, so it scrolls with the month list.
        adapter=new BillMonthAdapter(this,R.layout.item_bill_month_list);
        adapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.tv_detail_year:
                showYearPicker();
                break;
        }
    }

    private void showYearPicker() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_datepicker, null);
        ViewDialog viewDialog = new ViewDialog(dialogView, R.style.AngDownViewDialog);
        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datePicker);
        TextView tv_dialog_data=dialogView.findViewById(R.id.dialog_data);
        tv_dialog_data.setText(getString(R.string.select_year));
        // The picker opens at the currently selected date, or today on first use.
        if(calendar==null){
            calendar=Calendar.getInstance();
        }
        year=calendar.get(Calendar.YEAR);
        month=calendar.get(Calendar.MONTH);
        day=calendar.get(Calendar.DAY_OF_MONTH);
        // Date changes go to BillDatePickedListener with this activity.
        datePicker.init(year, month, day, new BillDatePickedListener(this));
        // hide the month and day columns so only the year can be picked
        ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(
                2).setVisibility(View.GONE);
        ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(
                1).setVisibility(View.GONE);
        // Both buttons receive the dialog so they can act on it; confirm and cancel each have
        // their own listener class.
        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(new ResetClickListener(this,viewDialog));
        dialogView.findViewById(R.id.dialog_confirm).setOnClickListener(new ConfirmDateClickListener(this,viewDialog));
        viewDialog.setCancelable(true);
        viewDialog.show();
    }

    /**
     * Rebuilds the whole list from the database for the year in calendar. It runs two queries per
     * month and needs yearText, the header text views and adapter to exist already.
     */
    final void loadBills() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // The label is the four-digit year followed by the literal 年, e.g. 2023年.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年");
        String yearStr = format.format(calendar.getTime());
        yearText.setText(yearStr);
        List<BillYearBean> mData=new ArrayList<BillYearBean>();
        // The year range is split into month intervals, and each interval's start and end times
        // bound that month's queries.
        SqlDateBean.TimeInterval interval = DateRangeUtils.getYearInterval(calendar.getTime());
        SqlDateBean monthSqlDate=DateRangeUtils.getMonthBetween(new Date(interval.getStartTime()),new Date(interval.getEndTime()),1);
        List<SqlDateBean.TimeInterval> monthList=monthSqlDate.getTimes();
        // Reverses the month order returned by getMonthBetween before the rows are built.
        Collections.reverse(monthList);
        for (SqlDateBean.TimeInterval timeInterval:monthList){
            BillYearBean yearBean=new BillYearBean();
            yearBean.setMonth(timeInterval.getTimeStr());

            BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
            List<BillTable> list=new ArrayList<BillTable>();
            try {
                // Income is rows of type 2 in the month whose status is neither 3 nor 300; both
                // date bounds are inclusive.
                list = helper.getBillTableDao().queryBuilder().where().ge("date", timeInterval.getStartTime())
                        .and().le("date", timeInterval.getEndTime())
                        .and().eq("type",2)
                        .and().ne("status",3)
                        .and().ne("status",300).query();
            } catch (SQLException e) {
                // On a failed query the list stays empty, so that month's income shows as 0.
                e.printStackTrace();
            }
            // Summed with NumberUtils.add rather than +, starting from 0 so a month with no rows
            // shows 0.
            double monthIncome=0;
            if(!CollectionUtil.isEmpty(list)){
                for(BillTable item:list){
                    monthIncome=NumberUtils.add(monthIncome,item.getAmount());
                }
            }
            yearBean.setIncome(monthIncome);

            // Clearing the income rows matters: if the expenditure query throws, list keeps its
            // old contents, and without this they would be summed again as expenditure.
            list.clear();

            try {
                // Expenditure is the same query with type 1.
                list = helper.getBillTableDao().queryBuilder().where().ge("date", timeInterval.getStartTime())
                        .and().le("date", timeInterval.getEndTime())
                        .and().eq("type",1)
                        .and().ne("status",3)
                        .and().ne("status",300).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            double monthExpenditure=0;
            if(!CollectionUtil.isEmpty(list)){
                for(BillTable item:list){
                    monthExpenditure=NumberUtils.add(monthExpenditure,item.getAmount());
                }
            }
            yearBean.setExpenditure(monthExpenditure);
            // Balance is income minus expenditure, e.g. 100.5 income and 40 expenditure give 60.5;
            // it may be negative.
            yearBean.setBalance(yearBean.getIncome()-yearBean.getExpenditure());
            mData.add(yearBean);
        }

        // Year totals are summed from the month rows rather than queried again, so header and rows
        // always agree.
        double year_income=0;
        double year_expenditure=0;
        for (BillYearBean yearBean:mData){
            year_income=NumberUtils.add(year_income,yearBean.getIncome());
            year_expenditure=NumberUtils.add(year_expenditure,yearBean.getExpenditure());
        }
        // Each amount goes through fmtMicrometer and then changTVsize before display.
        incomeText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(year_income)));
        expenditureText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(year_expenditure)));
        balanceText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(year_income-year_expenditure)));
        adapter.setNewData(mData);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    @Override
    protected void loadData() {
        // Loading is just the bill rebuild for the current calendar.
        loadBills();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }

}
