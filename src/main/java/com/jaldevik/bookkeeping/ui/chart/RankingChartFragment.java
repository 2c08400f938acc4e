/*
 * Builds a statistics screen for one kind of bill, expenditure or income, over a time interval
 * taken from the fragment arguments, optionally narrowed to one category. loadData first groups
 * the matching bills into a sorted ranking list held by the adapter. It then queries each
 * sub-interval that DateRangeUtils splits the interval into, to draw a line chart and sum
 * totalAmount. Finally it builds a pie chart from that ranking list and total. The total views and
 * both charts sit in one header view, inflated in initView and attached to the adapter. A
 * broadcast receiver is registered in initView and unregistered in onDestroy.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillRankingBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.bean.SqlDateBean;
import com.jaldevik.bookkeeping.date.DateRangeUtils;
import com.jaldevik.bookkeeping.date.NumberUtils;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.widget.XYMarkerView;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.PrefsHelper;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*		账单排行+统计图	*/
public class RankingChartFragment extends BaseFragment {
    /**
     * Whole period read from the arguments; its start and end are passed to new Date(long) and
     * also used directly as bounds on the "date" column.
     */
    private SqlDateBean.TimeInterval timeInterval;
    /**
     * Sub-intervals of timeInterval, written by loadLineChart just before it calls
     * fillLineChartData, which reads it; the two must stay in that order.
     */
    private SqlDateBean dateRange;
    // 1:支出排行, 2:收入排行
    int type;
    // 0:周, 1:月, 2:年
    int dateType;
    // 分类ID, -1 表示全部分类
    int categoryId;
    /* ADAPTER */
    private BaseQuickAdapter<BillRankingBean, BaseViewHolder> adapter;
    /**
     * Proportion of the first item in the ranking list after sorting; it is left unchanged when a
     * load finds no bills.
     */
    float maxProportion;
    private TextView totalAmountView, meanView;// 总支出 + 平均:total_expenditure + mean
    private LineChart lineChart;
    private PieChart pieChart;
    private TextView warningView;
    private RecyclerView recyclerView;
    /**
     * Summed from the line chart entries in loadLineChart and read afterwards by loadPieChart for
     * the center text.
     */
    private float totalAmount = 0;// 当前时间段总额:Total Amount

    /**
     * No arguments are set here, yet initView reads "type", "type_date", "CategoryId" and
     * "TimeInterval" from getArguments(), so the caller must attach a bundle with those keys
     * before the view is set up.
     */
    public static RankingChartFragment getInstance() {
        RankingChartFragment instance = new RankingChartFragment();
        return instance;
    }

    @Override
    protected void initView() {
        // Only "CategoryId" has a default (-1, all categories); a missing "type" or "type_date"
        // reads as 0, which matches none of the type branches below.
        Bundle arguments = getArguments();
        type = arguments.getInt("type");
        dateType = arguments.getInt("type_date");
        categoryId = arguments.getInt("CategoryId", -1);
        timeInterval = (SqlDateBean.TimeInterval) arguments.getSerializable("TimeInterval");
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        warningView = (TextView) findViewById(R.id.view_warning);
        warningView.setText(getString(R.string.no_data));
        // The header must be built before loadData, because loadData writes into the views and
        // charts it creates and into the adapter it sets up.
        initHeader();
        // Registered with the same syncReceiver instance that onDestroy unregisters.
        activity.registerReceiver(syncReceiver, createIntentFilter());
    }

    @Override
    protected void loadData() {
        // Reset so that a repeated load does not add onto the previous period's total.
        totalAmount = 0;
        loadBillRanking();
        loadLineChart();
        loadPieChart();
    }

    /* HEADER ---------------------------------------------------------- START */
    private void initHeader() {
        // Inflated against the RecyclerView's parent only for layout params and not attached there
        // (false); the adapter attaches it as its header below.
        final View header = getLayoutInflater().inflate(R.layout.item_chart_header, (ViewGroup) recyclerView.getParent(), false);
        totalAmountView = header.findViewById(R.id.tv_total_amount);
        meanView = header.findViewById(R.id.tv_mean);
        lineChart = header.findViewById(R.id.linechart);
        pieChart = header.findViewById(R.id.piechart);
        TextView tvLeader = header.findViewById(R.id.tv_leader);
        if (type == 1) {
            // 支出排行 | expenditure leader
            AppUtils.setText(tvLeader, getString(R.string.expenditure_leader));
        } else if (type == 2) {
            // 收入排行 | income leader
            AppUtils.setText(tvLeader, getString(R.string.income_leader));
        }
        // A single-category view always passes false; with all categories, the stored preference
        // "key_sp_isPieChart" decides.
        setPieChartVisible(categoryId == -1 ? PrefsHelper.getBoolean("key_sp_isPieChart") : false);
        initLineChart();
        initPieChart();
        // The date pattern is handed to the ranking adapter, which receives this fragment as well.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy年MM月dd日");
        adapter = new BillRankingAdapter(this, R.layout.item_bill_ranking_list, timeFormat);
        adapter.setHeaderView(header);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // The fragment passes itself to the click listener, as it does for the pie chart listener
        // and the sync receiver.
        adapter.setOnItemClickListener(new RankingClickListener(this));
    }

    private void initLineChart() {
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        // Touch stays on while dragging and scaling are off, so a tap can still bring up the
        // marker that loadLineChart attaches.
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(true);// 设定 x ，y 轴可以一起缩放
        lineChart.setDrawBorders(false);
        lineChart.setBorderColor(Color.BLACK);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置 x 轴显示的位置
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(10f);

        YAxis leftAxis = lineChart.getAxisLeft();
        // The left axis stays enabled with labels and line hidden because loadLineChart hangs its
        // limit lines on it.
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(false);//隐藏左侧Y轴线
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);//去除横向划线
        leftAxis.setDrawLimitLinesBehindData(true);//设置限制线绘制在折线图的后面
        YAxis rightAxis = lineChart.getAxisRight();
        // With the right axis off and the left axis unlabelled, the only y values shown come from
        // the marker.
        rightAxis.setEnabled(false);//隐藏右侧Y轴线

        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.DEFAULT);
        // The legend is off, so the "DataSet" label given to the line data set is never shown.
        legend.setEnabled(false);
        lineChart.invalidate();
    }

    private void initPieChart() {
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        // The extra right offset of 70 leaves space for the vertical legend, which is aligned
        // right and drawn outside the chart.
        pieChart.setExtraOffsets(0, 5, 70, 0);
        // 设置拖拽效果的摩擦系数[0, 1]，数值越低，惯性越大
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        // The transparent circle is fully transparent and as large as the hole (61), so no ring
        // appears around the hole.
        pieChart.setTransparentCircleAlpha(0);

        pieChart.setHoleRadius(61f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // 触摸旋转
        pieChart.setRotationEnabled(false);
        // Per-tap highlighting is turned off even though a selection listener is installed on the
        // next line.
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setOnChartValueSelectedListener(new ChartSelectionListener(this));
        // The animation is started at setup, before loadPieChart supplies any data.
        pieChart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(12f);
        l.setFormToTextSpace(10f);
        //是否绘制在图表里面
        l.setDrawInside(false);
        l.setXEntrySpace(10f);//设置Item之间横向空间
        l.setXOffset(15f);//设置 左右偏移，其实就是距离父容器最右侧的距离
        l.setYEntrySpace(-3f);
        l.setYOffset(20f);
        l.setTextSize(12f);//字体大小
        l.setTextColor(ContextCompat.getColor(activity, R.color.ang_333333));//字体颜色
        // Slice labels are not drawn on the pie; category names and percentages appear only
        // through the legend entries that loadPieChart builds.
        pieChart.setDrawEntryLabels(false);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);
    }

    void setPieChartVisible(boolean isVisibility) {
    }

    /* HEADER ---------------------------------------------------------- END */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart_ranking;
    }

    @Override
    public void onBaseClick(View v) {

    }

    // 创建一个IntentFilter在activity中注册接收器
    private static IntentFilter createIntentFilter() {
        // The sync receiver is registered for this single action only.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bookkeeping.action.sync_chart");
        return intentFilter;
    }

    /**
     * Created once when the fragment is constructed, so registration and unregistration act on the
     * same object.
     */
    private final BroadcastReceiver syncReceiver = new SyncChartReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        activity.unregisterReceiver(syncReceiver);
    }

    /* LOAD DATA ---------------------------------------------------------- START */
    private void loadLineChart() {
        ArrayList<String> xAxisData = new ArrayList<>();// x轴数据 | x Axis data
        float maxYData = 0;// y轴最大值 | The maximum value of the y-axis
        float maxXData = 0;// x轴最大值 | The maximum value of the x-axis
        float meanLine = 0;// 平均线数值 | Average wire value
        ArrayList<Entry> lineData = new ArrayList<>();// 折线数据 | Polygonal line data
        // All three views follow the same steps; only the splitter differs, and the year view uses
        // getMonthBetween instead of getDayBetween.
        if (dateType == 0) {
            // 周视图
            dateRange = DateRangeUtils.getDayBetween(new Date(timeInterval.getStartTime()), new Date(timeInterval.getEndTime()), dateType);
            maxYData = fillLineChartData(maxYData, xAxisData, lineData);
            for (BaseEntry e : lineData) {
                // totalAmount is a field that is only ever added to here. loadData resets it to 0
                // before each load, so a reload starts from a fresh total and mean.
                totalAmount = (float) NumberUtils.add(totalAmount, e.getY());
            }
            // The mean divides by the number of sub-intervals, empty ones included. For example, a
            // week of 7 days whose totals add up to 700 gives a mean of 100, even if only two days
            // had bills.
            meanLine = totalAmount / dateRange.getTimes().size();
            // Entries use x values from 0 to count - 1, so a 7-day range gives an axis maximum of
            // 6.
            maxXData = dateRange.getTimes().size() - 1;
        } else if (dateType == 1) {
            // 月视图
            dateRange = DateRangeUtils.getDayBetween(new Date(timeInterval.getStartTime()), new Date(timeInterval.getEndTime()), dateType);
            maxYData = fillLineChartData(maxYData, xAxisData, lineData);
            for (BaseEntry e : lineData) {
                totalAmount = (float) NumberUtils.add(totalAmount, e.getY());
            }
            meanLine = totalAmount / dateRange.getTimes().size();
            maxXData = dateRange.getTimes().size() - 1;
        } else if (dateType == 2) {
            // 年视图
            dateRange = DateRangeUtils.getMonthBetween(new Date(timeInterval.getStartTime()), new Date(timeInterval.getEndTime()), 1);
            maxYData = fillLineChartData(maxYData, xAxisData, lineData);
            for (BaseEntry e : lineData) {
                totalAmount = (float) NumberUtils.add(totalAmount, e.getY());
            }
            meanLine = totalAmount / dateRange.getTimes().size();
            maxXData = dateRange.getTimes().size() - 1;
        }
        if (type == 1) {
            // 总支出 | Total Expenditure
            AppUtils.setText(totalAmountView, getString(R.string.total_expenditure)
                    + "：" + AppUtils.fmtMicrometer(totalAmount));
        } else if (type == 2) {
            // 总收入 | Total income
            AppUtils.setText(totalAmountView, getString(R.string.total_income)
                    + "：" + AppUtils.fmtMicrometer(totalAmount));
        }
        // 平均 | Average
        AppUtils.setText(meanView, getString(R.string.mean)
                + "：" + AppUtils.fmtMicrometer(meanLine));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(maxXData);
        if (dateType == 0) {
            // For the week and year views the label count equals maxXData, for example 6 for a
            // 7-day week. The month view uses a fixed 8 labels instead of one per day.
            xAxis.setLabelCount((int) maxXData);
        } else if (dateType == 1) {
            xAxis.setLabelCount(8);
        } else if (dateType == 2) {
            xAxis.setLabelCount((int) maxXData);
        }
        // The formatter maps x index i to xAxisData.get(i), the getTimeStr of the i-th
        // sub-interval.
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAxisData));
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        // The y maximum is the largest sub-interval total, so the highest point touches the top of
        // the chart, where the solid maxLine is also drawn.
        yAxis.setAxisMaximum(maxYData);

        // The limit lines below are built while label is still empty; the text chosen later is
        // used only by the marker.
        String label = "";
        LimitLine maxLine = new LimitLine(maxYData, label);
        maxLine.setLineWidth(0.2f);
        maxLine.setLineColor(Color.BLACK);
        maxLine.setTextColor(Color.BLACK);
        yAxis.addLimitLine(maxLine);

        // When the mean is 0 (no amounts in the period), neither the dashed mean line nor the
        // marker is added.
        if (meanLine > 0) {
            LimitLine targetLine = new LimitLine(meanLine, label);
            targetLine.setLineWidth(0.2f);
            targetLine.setLineColor(ContextCompat.getColor(activity, R.color.ang_CCCCCC));
            targetLine.setTextColor(ContextCompat.getColor(activity, R.color.ang_CCCCCC));
            //设置限制线为虚线
            targetLine.enableDashedLine(20f, 10f, 0f);
            yAxis.addLimitLine(targetLine);
            // The week and month views split by day, so they use the day labels; the year view
            // splits by month and uses the month labels.
            if (dateType == 0) {
                if (type == 1) {
                    label = getString(R.string.day_total_expenditure);
                } else if (type == 2) {
                    label = getString(R.string.day_total_income);
                }
            } else if (dateType == 1) {
                if (type == 1) {
                    label = getString(R.string.day_total_expenditure);
                } else if (type == 2) {
                    label = getString(R.string.day_total_income);
                }
            } else if (dateType == 2) {
                if (type == 1) {
                    label = getString(R.string.month_total_expenditure);
                } else if (type == 2) {
                    label = getString(R.string.month_total_income);
                }
            }
            // The marker is created with this fragment's activity and the chosen label, and is
            // bound to the line chart so it is placed within the chart's bounds.
            MarkerView mv = new XYMarkerView(activity, label);
            mv.setChartView(lineChart); // For bounds control
            lineChart.setMarker(mv); // Set the marker to the chart
        }
        LineDataSet set1 = new LineDataSet(lineData, "DataSet");
        set1.setLineWidth(0.3f);// 线宽
        set1.setColors(Color.BLACK);// 折线颜色
        set1.setCircleRadius(2.8f);// 设置焦点圆心的大小
        set1.setCircleHoleRadius(2.5f);// 空心
        set1.setCircleColor(Color.BLACK);// 圆点颜色
        set1.setCircleHoleColor(ContextCompat.getColor(activity, R.color.ang_color_base));// 圆心颜色
        set1.setDrawValues(false); // 不显示线上具体值
        // 不显示高亮线
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(false);
        LineData data = new LineData(set1);
        lineChart.setData(data);
        lineChart.invalidate();
    }

    private void loadPieChart() {
        // The center text shows totalAmount from loadLineChart, so this method must run after it.
        if (type == 1) {
            // 总支出 | Total expenditure
            pieChart.setCenterText(buildCenterSpan(getString(R.string.total_expenditure) + "\n"
                    + AppUtils.fmtMicrometer(totalAmount)));
        } else if (type == 2) {
            // 总收入 | Total income
            pieChart.setCenterText(buildCenterSpan(getString(R.string.total_income) + "\n"
                    + AppUtils.fmtMicrometer(totalAmount)));
        }
        ArrayList<PieEntry> labels = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // This is the list loadBillRanking has just sorted, so the first five items here are the
        // first five of the ranking.
        List<BillRankingBean> data = adapter.getData();
        if (!CollectionUtil.isEmpty(data)) {
            float otherRat = 0;
            for (int i = 0; i < data.size(); i++) {
                // Each of the first five items gets its own slice, but only when AppUtils finds
                // its category; an item whose category is not found gets no slice.
                if (i < 5) {
                    String splits = "　　　　";
                    EventTypeFileBean.DataBean eventTypeFileBean = AppUtils.getTypeFileBean(data.get(i).getCategoryId());
                    if (null != eventTypeFileBean) {
                        String categoryName = eventTypeFileBean.getCategoryName();
                        // Name plus padding comes to six full-width characters for names of up to
                        // four characters. A three-character name gets three spaces, and a
                        // one-character name gets five.
                        if (categoryName.length() >= 4) {
                            splits = "　　";
                        } else if (categoryName.length() == 3) {
                            splits = "　　　";
                        } else if (categoryName.length() == 2) {
                            splits = "　　　　";
                        } else {
                            splits = "　　　　　";
                        }
                        labels.add(new PieEntry(data.get(i).getProportion(),
                                categoryName + splits + AppUtils.fmtTenfeet(data.get(i).getProportion()) + "%"));
                    }
                } else {
                    // Items from the sixth onward are summed into one proportion, using the same
                    // NumberUtils.add as the totals.
                    otherRat = (float) NumberUtils.add(otherRat, data.get(i).getProportion());
                }
            }
            // With 8 ranked items the pie shows 5 category slices plus one "other" slice holding
            // the last 3 proportions; with 5 or fewer items no "other" slice is added.
            if (data.size() > 5) {
                labels.add(new PieEntry(otherRat, getString(R.string.other_a) + "　　　　"
                        + AppUtils.fmtTenfeet(otherRat) + "%"));
            }
            // Six colors are set, one for each possible slice: up to five categories plus "other".
            colors.add(Color.parseColor("#6699ff"));
            colors.add(Color.parseColor("#ff9966"));
            colors.add(Color.parseColor("#ffcc66"));
            colors.add(Color.parseColor("#99ff99"));
            colors.add(Color.parseColor("#ff6666"));
            colors.add(Color.parseColor("#9999ff"));
        } else {
            // With no ranking data the pie shows a single grey slice with a value of 100 and the
            // no-data label.
            labels.add(new PieEntry(100, getString(R.string.no_data) + "　　　　　"));
            colors.add(Color.parseColor("#cccccc"));
        }
        PieDataSet dataSet = new PieDataSet(labels, "");
        dataSet.setDrawValues(false);
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter(pieChart));
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);
        // 撤销所有的亮点
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * The spans use fixed offsets. Characters 0 to 2 are the title and index 3 is the "\n" that
     * loadPieChart inserts, so the title must be exactly three characters long; the amount is
     * styled from index 4 to the end.
     */
    private SpannableString buildCenterSpan(String cenText) {
        SpannableString s = new SpannableString(cenText);
        // 标题, 如 "总支出"
        s.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.ang_999999)), 0, 3, 0);
        // 金额, 如 "10220.90"
        s.setSpan(new RelativeSizeSpan(1.2f), 4, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.ang_333333)), 4, s.length(), 0);
        return s;
    }

    /* FILL LineChart DATA */
    private float fillLineChartData(float maxYData, ArrayList<String> xAxisData, ArrayList<Entry> lineData) {
        // One query per sub-interval: a week range runs 7 queries, and a year range runs one per
        // month.
        for (int i = 0; i < dateRange.getTimes().size(); i++) {
            BillDbHelper mHelper = BillDbHelper.getHelper(CustomApp.getContext());
            List<BillTable> queryList = new ArrayList<>();
            try {
                // The two queries differ only in the extra categoryId filter. Both keep bills of
                // this fragment's type within the sub-interval and exclude status 3 and 300.
                if (categoryId == -1) {
                    queryList = mHelper.getBillTableDao().queryBuilder().orderBy("date", true)
                            .where().ge("date", dateRange.getTimes().get(i).getStartTime()).and()
                            .le("date", dateRange.getTimes().get(i).getEndTime()).and()
                            .eq("type", type).and()
                            .ne("status", 3).and()
                            .ne("status", 300).query();
                } else {
                    queryList = mHelper.getBillTableDao().queryBuilder().orderBy("date", true)
                            .where().ge("date", dateRange.getTimes().get(i).getStartTime()).and()
                            .le("date", dateRange.getTimes().get(i).getEndTime()).and()
                            .eq("categoryId", categoryId).and()
                            .eq("type", type).and()
                            .ne("status", 3).and()
                            .ne("status", 300).query();
                }
            } catch (SQLException e) {
                // On failure queryList stays the empty list created above, so this sub-interval is
                // plotted as 0.
                e.printStackTrace();
            }
            double dayTotal = 0;// 当日总额:day Total
            if (!CollectionUtil.isEmpty(queryList)) {
                for (BillTable bill : queryList) {
                    dayTotal = NumberUtils.add(dayTotal, bill.getAmount());
                }
            }
            // The running maximum starts from the value passed in (0 from every caller) and is
            // returned, because Java passes the float by value.
            if (maxYData < dayTotal) {
                maxYData = (float) dayTotal;
            }
            xAxisData.add(dateRange.getTimes().get(i).getTimeStr());
            // The x value is the sub-interval's index, matching the label added to xAxisData at
            // the same position.
            lineData.add(new Entry(i, (float) dayTotal));
        }
        return maxYData;
    }

    /*	THIRD: ----------------		LOAD DATA		----------------------	*/
    private void loadBillRanking() {
        List<BillRankingBean> rankingList = new ArrayList<>();// 账单排行账单List
        // The map is keyed by getCategoryId and used only for the
        // all-categories view. There, bills with the same category are merged into one bean that
        // keeps the _id of the first bill seen.
        HashMap<Integer, BillRankingBean> categoryMap = new HashMap<>();// 用于保存相同categoryId账单
        BillDbHelper mHelper = BillDbHelper.getHelper(CustomApp.getContext());
        List<BillTable> queryList = new ArrayList<>();
        // Same filters as fillLineChartData, applied once over the whole timeInterval instead of
        // each sub-interval.
        try {
            if (categoryId == -1) {
                queryList = mHelper.getBillTableDao().queryBuilder().orderBy("date", true)
                        .where().ge("date", timeInterval.getStartTime()).and()
                        .le("date", timeInterval.getEndTime()).and()
                        .eq("type", type).and()
                        .ne("status", 3).and()
                        .ne("status", 300).query();
            } else {
                queryList = mHelper.getBillTableDao().queryBuilder().orderBy("date", true)
                        .where().ge("date", timeInterval.getStartTime()).and()
                        .le("date", timeInterval.getEndTime()).and()
                        .eq("categoryId", categoryId).and()
                        .eq("type", type).and()
                        .ne("status", 3).and()
                        .ne("status", 300).query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Despite its name, this sums every bill in the whole period; it is the base for all
        // proportions below.
        double dayTotal = 0;// 时间段总额:Total
        if (!CollectionUtil.isEmpty(queryList)) {
            for (BillTable bill : queryList) {
                if (categoryId == -1) {
                    // Merging keys on categoryId: the first bill creates the bean, and later bills
                    // of that category only add to its amount.
                    if (categoryMap.containsKey(bill.getCategoryId())) {
                        BillRankingBean rankingBill = categoryMap.get(bill.getCategoryId());
                        rankingBill.setAmount(NumberUtils.add(rankingBill.getAmount(), bill.getAmount()));
                    } else {
                        BillRankingBean rankingBill = new BillRankingBean();
                        rankingBill.set_id(bill.get_id());
                        rankingBill.setType(type);
                        rankingBill.setAmount(bill.getAmount());
                        rankingBill.setCategoryId(bill.getCategoryId());
                        categoryMap.put(bill.getCategoryId(), rankingBill);
                    }
                } else {
                    // A single-category view lists every bill separately; only these beans carry
                    // date, remarks and attachment.
                    BillRankingBean rankingBill = new BillRankingBean();
                    rankingBill.set_id(bill.get_id());
                    rankingBill.setType(type);
                    rankingBill.setAmount(bill.getAmount());
                    rankingBill.setCategoryId(bill.getCategoryId());
                    rankingBill.setDate(bill.getDate());
                    rankingBill.setRemarks(bill.getRemarks());
                    rankingBill.setAttachment(bill.getAttachment());
                    rankingList.add(rankingBill);
                }
                dayTotal = NumberUtils.add(dayTotal, bill.getAmount());
            }
            /*计算比例：ratio*/
            if (categoryId == -1) {
                // HashMap iteration order is unspecified, so the ranking order comes only from the
                // sort further down.
                Iterator it = categoryMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    BillRankingBean rankingBill = (BillRankingBean) entry.getValue();
                    // A zero period total leaves every proportion unset instead of dividing by
                    // zero.
                    if (dayTotal != 0) {
                        // For example, categories summing to 30 and 70 out of a total of 100 get
                        // proportions 30 and 70.
                        rankingBill.setProportion((float) (rankingBill.getAmount() / dayTotal) * 100f);
                    }
                    rankingList.add(rankingBill);
                }
            } else {
                for (BillRankingBean rankingBill : rankingList) {
                    if (dayTotal != 0) {
                        rankingBill.setProportion((float) (rankingBill.getAmount() / dayTotal) * 100f);
                    }
                }
            }
            // The order comes from BillRankingBean's own compareTo; the pie chart and
            // maxProportion both depend on it.
            Collections.sort(rankingList);
            // The list is non-empty here because at least one bill was found, and each bill adds a
            // bean or merges into one.
            maxProportion = rankingList.get(0).getProportion();
            adapter.setNewData(rankingList);
            // The no-data warning is hidden whenever bills were found, and shown in the else
            // branch below.
            warningView.setVisibility(View.GONE);
        } else {
            // With no bills, the adapter is given the empty list and maxProportion keeps its old
            // value; the warning is shown.
            adapter.setNewData(rankingList);
            warningView.setVisibility(View.VISIBLE);
        }
    }
    /* ----------------- LOAD DATA -----------------	*/
}
