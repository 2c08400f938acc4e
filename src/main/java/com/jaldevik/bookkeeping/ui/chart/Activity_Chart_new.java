/*
 * Shows a detail screen for one income or expense type over a given time interval. The screen has
 * a header with the total, a date label and a line chart, followed by a ranked list of bills.
 * initView reads the launch extras, registers the broadcast receiver and builds the header and the
 * adapter. loadData runs loadBills, which queries the whole interval and fills the list, and then
 * refreshChart, which splits the interval into days or months, queries each slot and plots one
 * point per slot. Both of these use the adapter and chart that setupHeader creates, so setupHeader
 * has to run before them.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseActivity;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.widget.group.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillRankingBean;
import com.jaldevik.bookkeeping.bean.SqlDateBean;
import com.jaldevik.bookkeeping.date.DateRangeUtils;
import com.jaldevik.bookkeeping.date.NumberUtils;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.widget.XYMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity_Chart_new extends BaseActivity {

    /**
     * Calls uiRefresh on the detail broadcast; it is registered in initView and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver receiver = new ChartNewDetailReceiver(this);
    int chartType;
    int dateType;
    int categoryId;
    /**
     * loadBills sets this to the proportion of the first item after sorting.
     */
    float maxProportion;
    private RecyclerView recyclerView;
    /**
     * The per-slot breakdown of timeInterval, built by refreshChart and read by collectData, so it
     * must be assigned before collectData runs.
     */
    private SqlDateBean timeRange;
    private SqlDateBean.TimeInterval timeInterval;
    private BaseQuickAdapter<BillRankingBean, BaseViewHolder> adapter;
    /**
     * The sum of the plotted slot totals; refreshChart adds to it and shows it as the header
     * total.
     */
    private float totalAmount = 0;
    private LineChart lineChart;
    private TextView totalAmountView;
    private TextView dateInfoView;
    private String dateInfo;

    @Override
    protected void initView() {
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).edgeSize(0.18f).build());
        Intent intent = getIntent();
        chartType = intent.getIntExtra("type", 1);
        dateType = intent.getIntExtra("type_date", 0);

        dateInfo = intent.getStringExtra("dateInfo");

        // This interval bounds every query on this screen; its start and end times go into the
        // date comparisons as they are.
        timeInterval = (SqlDateBean.TimeInterval) intent.getSerializableExtra("TimeInterval");

        // -1, the default when no category is passed, means all categories of this type.
        categoryId = intent.getIntExtra("CategoryId", -1);

        // If AppUtils cannot find the category, the name is left empty and the title shows only
        // the suffix.
        String typeName = AppUtils.getTypeFileBean(categoryId) == null ? "" : AppUtils.getTypeFileBean(categoryId).getCategoryName();

        TitleBar titleBar = findViewById(R.id.title);
        // Type 1 gets the expense-detail title; any other value gets the income-detail title.
        if (chartType == 1) {
            titleBar.setTitle(typeName + "支出详情");
        } else {
            titleBar.setTitle(typeName + "收入详情");
        }
        titleBar.setReturnListener(this);

        recyclerView = findViewById(R.id.rv_list);

        registerReceiver(receiver, createFilter());

        setupHeader();
    }

    @Override
    public void onBaseClick(View view) {
        if (view.getId() == R.id.iv_titlebar_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void loadData() {

        loadBills();

        refreshChart();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this,R.color.ang_color_base), 0);
    }

    /**
     * initView reads back the extras written here; timeInterval is passed as a Serializable extra.
     */
    public static void start(Context context, int chartType, int dateType, int categoryId, SqlDateBean.TimeInterval timeInterval, String dateInfo) {
        Intent starter = new Intent(context, Activity_Chart_new.class);
        starter.putExtra("type", chartType);
        starter.putExtra("type_date", dateType);
        starter.putExtra("CategoryId", categoryId);
        starter.putExtra("TimeInterval", timeInterval);
        starter.putExtra("dateInfo", dateInfo);
        context.startActivity(starter);
    }

    public void uiRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chart_new;
    }


    private void loadBills() {
        // billLists feeds the adapter; billRankingBeanMap groups bills by category id when no
        // category is set.
        List<BillRankingBean> billLists = new ArrayList<>();
        Map<Integer, BillRankingBean> billRankingBeanMap = new HashMap<>();
        BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
        List<BillTable> resultList = new ArrayList<>();
        try {
            // Both queries take bills of this type whose date lies within the interval, inclusive
            // at both ends, ordered by ascending date, and leave out status 3 and 300; the second
            // query also filters by category. On SQLException the stack trace is printed and
            // resultList stays empty, so the adapter is not updated.
            if (categoryId == -1) {
                resultList = helper.getBillTableDao().queryBuilder().orderBy("date", true).where()
                        .ge("date", timeInterval.getStartTime())
                        .and().le("date", timeInterval.getEndTime())
                        .and().eq("type", chartType)
                        .and().ne("status", 3)
                        .and().ne("status", 300)
                        .query();
            } else {
                resultList = helper.getBillTableDao().queryBuilder().orderBy("date", true).where()
                        .ge("date", timeInterval.getStartTime())
                        .and().le("date", timeInterval.getEndTime())
                        .and().eq("categoryId", categoryId)
                        .and().eq("type", chartType)
                        .and().ne("status", 3)
                        .and().ne("status", 300)
                        .query();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (!CollectionUtil.isEmpty(resultList)) {
            // d is the grand total of all fetched bills and the denominator for every proportion.
            double d = 0;
            for (BillTable bill : resultList) {

                if (categoryId == -1) {
                    //未指定分类时按分类分组汇总，汇总项不带日期/备注/附件信息
                    if (billRankingBeanMap.containsKey(bill.getCategoryId())) {
                        BillRankingBean beantemp = billRankingBeanMap.get(bill.getCategoryId());
                        //如果存在则归类到原来的Bean当中
                        beantemp.setAmount(NumberUtils.add(beantemp.getAmount(), bill.getAmount()));
                    } else {
                        //如果不存在则添加到Map当中
                        BillRankingBean temp = new BillRankingBean();
                        temp.set_id(bill.get_id());
                        temp.setType(chartType);
                        temp.setAmount(bill.getAmount());
                        temp.setCategoryId(bill.getCategoryId());
                        billRankingBeanMap.put(bill.getCategoryId(), temp);
                    }
                } else {
                    BillRankingBean temp = new BillRankingBean();
                    temp.set_id(bill.get_id());
                    temp.setType(chartType);
                    temp.setAmount(bill.getAmount());
                    temp.setCategoryId(bill.getCategoryId());
                    temp.setDate(bill.getDate());
                    temp.setRemarks(bill.getRemarks());
                    temp.setAttachment(bill.getAttachment());
                    billLists.add(temp);
                }

                d = NumberUtils.add(d, bill.getAmount());
            }


            if (categoryId == -1) {
                //将Map的值添加到列表当中
                for (Map.Entry<Integer, BillRankingBean> entry : billRankingBeanMap.entrySet()) {
                    BillRankingBean temp = entry.getValue();
                    // The proportion is a percentage of d: amounts of 50 and 150 make d 200, so
                    // they get 25 and 75. A zero total skips the division and leaves the
                    // proportion unset.
                    if (d != 0) {
                        //计算占比
                        temp.setProportion((float) (temp.getAmount() / d) * 100);
                    }
                    billLists.add(temp);
                }
            } else {
                //有类别，所以就需要计算出占比
                for (BillRankingBean bill : billLists) {
                    if (d != 0) {
                        //计算占比
                        bill.setProportion((float) (bill.getAmount() / d) * 100);
                    }
                }
            }

            //排序后更新
            Collections.sort(billLists);

            //取排序后第一项的占比
            maxProportion = billLists.get(0).getProportion();

            // The list reaches the adapter sorted by BillRankingBean's natural ordering; it always
            // has at least one item here because at least one bill was read, so reading item 0
            // above finds an element.
            adapter.setNewData(billLists);
        }
    }

    private void setPieChart(boolean isPieChart) {

    }

    /**
     * Sets the chart's fixed look. Touch stays on while drag and scale are off; the x axis sits at
     * the bottom without grid lines; the left axis draws no line, labels or grid; the right axis
     * and the legend are hidden.
     */
    private void setupChart() {

        // no description text
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);

        // enable touch gestures
        lineChart.setTouchEnabled(true);

        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(true);

        lineChart.setDrawBorders(false);

        lineChart.setBorderColor(getResources().getColor(R.color.ang_e5e5e5));

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        //x坐标轴在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(10f);


        YAxis leftYAxis = lineChart.getAxisLeft();
        //显示Y轴
        leftYAxis.setEnabled(true);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setDrawLabels(false);
        leftYAxis.setDrawGridLines(false);
        //限制线绘制在数据后面
        leftYAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = lineChart.getAxisRight();
        //关闭Y轴
        rightAxis.setEnabled(false);


        lineChart.getLegend().setForm(Legend.LegendForm.DEFAULT);

        //设置图例不显示
        lineChart.getLegend().setEnabled(false);
        lineChart.invalidate();
    }

    private void setupHeader() {

        // The header is inflated against the RecyclerView's parent for its layout params but not
        // attached; the adapter then shows it as its header, so it scrolls with the list.
        View headerView = getLayoutInflater().inflate(R.layout.item_chart_header_in, (ViewGroup) recyclerView.getParent(), false);

        totalAmountView = headerView.findViewById(R.id.tv_total_amount);

        lineChart = headerView.findViewById(R.id.linechart);

        dateInfoView = headerView.findViewById(R.id.tv_date_info);

        dateInfoView.setText(dateInfo);

        TextView tvLeader = headerView.findViewById(R.id.tv_leader);

        if (categoryId == -1) {
            setPieChart(PrefsHelper.getBoolean("key_sp_isPieChart"));
        } else {
            setPieChart(false);
        }

        //线图
        setupChart();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // The adapter receives this date pattern and uses it to format each item's date.
        adapter = new ChartActivityRankingAdapter(this, R.layout.item_bill_ranking_list, sdf);
        adapter.setHeaderView(headerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChartActivityItemClickListener(this));
    }

    private static IntentFilter createFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.bookkeeping.action.detail");
        return filter;
    }

    /**
     * Builds one point per time slot. dateType 0 and 1 split the interval into days and 2 splits
     * it into months; collectData then fills the labels and y values and returns the highest slot
     * total.
     */
    private void refreshChart() {
        ArrayList<String> xVals = new ArrayList<>();

        ArrayList<Entry> entryList = new ArrayList<>();
        float max = 0, avg = 0;
        float yMax = 0;
        if (dateType == 0) {
            timeRange = DateRangeUtils.getDayBetween(new Date(timeInterval.getStartTime()), new Date(timeInterval.getEndTime()), 0);
            //如果是周报的话
            max = collectData(max, xVals, entryList);

            for (Entry entry : entryList) {
                // The sum of the slot totals becomes the header total.
                totalAmount = (float) NumberUtils.add(totalAmount, entry.getY());
            }

            // avg spreads the total over all slots, empty ones included, so 700 over 7 days gives
            // 100; only whether it is above zero is used below.
            avg = totalAmount / timeRange.getTimes().size();
            // yMax is the last slot index and becomes the x-axis maximum, so 7 slots give 6.
            yMax = timeRange.getTimes().size() - 1;

        } else if (dateType == 1) {
            timeRange = DateRangeUtils.getDayBetween(new Date(timeInterval.getStartTime()), new Date(timeInterval.getEndTime()), 1);
            //如果是月报的话
            max = collectData(max, xVals, entryList);
            for (Entry entry : entryList) {
                totalAmount = (float) NumberUtils.add(totalAmount, entry.getY());
            }
            avg = totalAmount / timeRange.getTimes().size();
            yMax = timeRange.getTimes().size() - 1;
        } else if (dateType == 2) {
            timeRange = DateRangeUtils.getMonthBetween(new Date(timeInterval.getStartTime()), new Date(timeInterval.getEndTime()), 1);
            //如果是年报的话
            max = collectData(max, xVals, entryList);
            for (Entry entry : entryList) {
                totalAmount = (float) NumberUtils.add(totalAmount, entry.getY());
            }
            avg = totalAmount / timeRange.getTimes().size();
            yMax = timeRange.getTimes().size() - 1;
        }


        if (chartType == 1) {
            //刷新总支出
            AppUtils.setText(totalAmountView, "总支出：" + AppUtils.fmtMicrometer(totalAmount));

        } else if (chartType == 2) {
            //刷新总收入
            AppUtils.setText(totalAmountView, "总收入：" + AppUtils.fmtMicrometer(totalAmount));

        }


        AxisBase xAxis = lineChart.getXAxis();
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(yMax);
        // Label count: the week view shows at most 8 labels, the month view always asks for 8, and
        // the year view asks for yMax labels.
        if (dateType == 0) {
            //周报
            if (yMax > 8) {
                xAxis.setLabelCount(8);
            } else {
                xAxis.setLabelCount((int) yMax);
            }
        } else if (dateType == 1) {
            //月报
            xAxis.setLabelCount(8);
        } else if (dateType == 2) {
            //年报
            xAxis.setLabelCount((int) yMax);
        }
        // The labels line up by index with the entries, because collectData adds one label and one
        // entry per slot.
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xVals));

        AxisBase leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        // The y range runs from 0 to the highest slot total, and a limit line with an empty label
        // marks that top.
        leftAxis.setAxisMaximum(max);

        String type = "";

        LimitLine ll1 = new LimitLine(max, type);
        ll1.setLineWidth(0.2f);
        ll1.setLineColor(getResources().getColor(R.color.ang_e5e5e5));
        ll1.setTextColor(getResources().getColor(R.color.ang_e5e5e5));
        leftAxis.addLimitLine(ll1);

        // The marker text depends on the view: per-day expense or income for 0 and 1, per-month
        // for 2. When there is no amount, no marker is attached.
        if (avg > 0) {
            if (dateType == 0) {
                //周报
                if (chartType == 1) {
                    type = getString(R.string.day_total_expenditure);
                } else if (chartType == 2) {
                    type = getString(R.string.day_total_income);
                }
            } else if (dateType == 1) {
                //月报
                if (chartType == 1) {
                    type = getString(R.string.day_total_expenditure);
                } else if (chartType == 2) {
                    type = getString(R.string.day_total_income);
                }
            } else if (dateType == 2) {
                //年报
                if (chartType == 1) {
                    type = getString(R.string.month_total_expenditure);
                } else if (chartType == 2) {
                    type = getString(R.string.month_total_income);
                }
            }


            MarkerView mv = new XYMarkerView(activity, type);
            mv.setChartView(lineChart);
            lineChart.setMarker(mv);
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(entryList, "DataSet");

        //设置线的宽度
        set1.setLineWidth(1f);

        set1.setColors(ContextCompat.getColor(activity, R.color.ang_color_base));
        set1.setCircleRadius(2f);
        set1.setCircleHoleRadius(1.5f);
        set1.setCircleColor(Color.BLACK);
        set1.setCircleHoleColor(ContextCompat.getColor(activity, R.color.ang_white));
        //设置是否绘制Y轴的值
        set1.setDrawValues(false);

        //不显示突出显示十字线
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(false);


        //渐变效果
        set1.setDrawFilled(true);

        //设置填充样式
        set1.setFillDrawable(getResources().getDrawable(R.drawable.bg_base_gradient));


        LineData data = new LineData(set1);

        lineChart.setData(data);

        lineChart.invalidate();

    }

    /**
     * For each slot in timeRange, queries bills of this type with the same status and category
     * filters as loadBills and sums their amounts. It raises max when a sum exceeds it, then adds
     * the slot's label and an Entry at x = i. For example, slot sums of 0, 40 and 15 give entries
     * (0,0), (1,40) and (2,15) and return 40 when max starts at 0.
     */
    private float collectData(float max, ArrayList<String> xVals, ArrayList<Entry> entryList) {
        for (int i = 0; i < timeRange.getTimes().size(); i++) {
            // 每个时间段
            List<BillTable> resultList = new ArrayList<>();
            // Runs a new query for each slot, so a month view runs one query per day; a failed
            // query counts as 0 for its slot.
            BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
            try {
                if (categoryId == -1) {
                    //不限分类查询
                    resultList = helper.getBillTableDao().queryBuilder().orderBy("date", true).where()
                            .ge("date", timeRange.getTimes().get(i).getStartTime())
                            .and().le("date", timeRange.getTimes().get(i).getEndTime())
                            .and().eq("type", chartType)
                            .and().ne("status", 3)
                            .and().ne("status", 300)
                            .query();
                } else {
                    //按分类查询
                    resultList = helper.getBillTableDao().queryBuilder().orderBy("date", true).where()
                            .ge("date", timeRange.getTimes().get(i).getStartTime())
                            .and().le("date", timeRange.getTimes().get(i).getEndTime())
                            .and().eq("categoryId", categoryId)
                            .and().eq("type", chartType)
                            .and().ne("status", 3)
                            .and().ne("status", 300)
                            .query();
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }

            double dayTotal = 0;
            if (!CollectionUtil.isEmpty(resultList)) {
                for (BillTable s : resultList) {
                    dayTotal = NumberUtils.add(dayTotal, s.getAmount());
                }
            }
            if (max < dayTotal) {
                max = (float) dayTotal;
            }

            xVals.add(timeRange.getTimes().get(i).getTimeStr());
            entryList.add(new Entry(i, (float) dayTotal));

        }

        return max;
    }
}
