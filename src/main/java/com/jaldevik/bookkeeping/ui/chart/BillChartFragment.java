/*
 * Shows one period's bills as a ranking list, with totals, a line chart and a pie chart in the
 * list header, all read from the bill database through OrmLite query builders. uiTypeRefresh
 * drives a refresh in a fixed order: loadBillRanking groups the period's bills into rows for the
 * adapter, updateLineChart queries each day or month bucket and adds the sums into totalAmount,
 * and updatePieChart turns the adapter's rows and that total into slices and centre text. Fields
 * hold the state these methods share: timeInterval bounds the period, billType picks expenditure
 * or income, periodType picks the bucket size, and selectedCategoryId narrows results to one
 * category when it is not -1. initView builds the views, the charts and the adapter before any
 * refresh runs.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseFragment;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.DateUtil;
import com.selvivik.dialog.PrefsHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillRankingBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.bean.SqlDateBean;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.date.DateRangeUtils;
import com.jaldevik.bookkeeping.date.NumberUtils;
import com.jaldevik.bookkeeping.widget.ChartWidget;
import com.jaldevik.bookkeeping.widget.XYMarkerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment whose RecyclerView shows ranking rows under a header that holds the totals, the two
 * tabs, the date picker entry and both charts.
 */
public class BillChartFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Bucket list built by the latest updateLineChart call; fillTimeSeries walks it, so it must be
     * assigned before that method runs.
     */
    private SqlDateBean dateBean;
    private TextView warningView;
    private TextView totalAmountView,meanView;
    private LineChart lineChart;
    private PieChart pieChart;
    TextView dataView;
    /**
     * Compared with each bill's categoryId in loadBillRanking, and added as an equality filter on
     * categoryId in fillTimeSeries.
     */
    int selectedCategoryId;//-1表示收支，其他表示选中的分类ID
    int billType =1; //1=支出,2=收入
    int periodType =1;//0=日,1=月,2=年
    TextView titleView,leaderView;
    ImageView expenditureTag,incomeTag;
    private LinearLayout dataLayout;
    /**
     * Sum of every line-chart bucket, added up in updateLineChart and shown in the pie chart
     * centre; only uiTypeRefresh sets it back to zero.
     */
    private float totalAmount=0;
    /**
     * Start and end times of the shown period; bounds the ranking queries and is split into chart
     * buckets.
     */
    SqlDateBean.TimeInterval timeInterval;
    /**
     * Proportion of the first row after sorting in loadBillRanking; it keeps its old value when
     * the period has no rows.
     */
    float maxProportion;
    /**
     * Rows of the ranking list; updatePieChart reads its current data, so the pie always mirrors
     * the last loadBillRanking.
     */
    private BaseQuickAdapter<BillRankingBean, BaseViewHolder> rankingAdapter;
    RelativeLayout incomeLayout,expenditureLayout;
    ChartWidget chartWidget;
    public static BillChartFragment getInstance(){
        return new BillChartFragment();
    }

    @Override
    protected void initView() {
        // Starts with every category and the monthly period; timeInterval is computed by
        // DateRangeUtils from the current time.
        selectedCategoryId =-1;
        periodType=1;
        timeInterval =  DateRangeUtils.getMonthInterval(new Date(System.currentTimeMillis()),1);
        recyclerView = (RecyclerView)findViewById(R.id.rv_list);
        warningView = (TextView)findViewById(R.id.view_warning);
        // initHeaderView needs recyclerView already bound, because it inflates the header against
        // the list's parent and installs the adapter on the list.
        initHeaderView();
    }

    @Override
    protected void loadData() {
        // billType is set to 2 before a tap on the expenditure tab is simulated, so the tab's
        // listener runs with that value in place; the null check skips the tap when the header has
        // not been built.
        billType =2;
        if(expenditureLayout!=null)expenditureLayout.performClick();
    }

    @Override
    public void onBaseClick(View v) {
       // Only a default branch exists, so no click is handled here.
       switch (v.getId()){
           default:{
               break;
           }

       }

    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart_new;

    }



    //每次切换大的UI的时候，都要重置totalAmount为0
    public void uiTypeRefresh(){
        // Reset first because updateLineChart adds onto totalAmount. loadBillRanking must precede
        // updatePieChart, which reads the adapter rows, and updateLineChart must precede it too,
        // since the centre text prints totalAmount.
        totalAmount = 0;
        loadBillRanking();
        updateLineChart();
        updatePieChart();
    }



    public void uiRefresh(){

    }


    private void loadBillRanking(){
        // Ends up holding either one row per category or one row per bill, depending on
        // selectedCategoryId.
        List<BillRankingBean> buildData= new ArrayList<>();
        final Map<Integer,BillRankingBean> expenditureDataMap = new HashMap<>();//月支出账单数据map
        final Map<Integer,BillRankingBean> incomeDataMap = new HashMap<>();//月收入账单数据map
        // Both bill types are read over timeInterval whatever the current tab, because the header
        // shows the expenditure and income totals together.
        BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
        List<BillTable> expenditures = new ArrayList<>();
        List<BillTable> incomes = new ArrayList<>();
        try{
            // Inclusive date bounds, oldest first, type 1 only, skipping bills whose status is 3
            // or 300; the income query below differs only in type 2.
            expenditures = helper.getBillTableDao().queryBuilder().orderBy("date",true)
                    .where()
                    .ge("date",timeInterval.getStartTime())
                    .and()
                    .le("date",timeInterval.getEndTime())
                    .and()
                    .eq("type",1)
                    .and()
                    .ne("status", 3)
                    .and()
                    .ne("status",300)
                    .query();
            incomes = helper.getBillTableDao().queryBuilder().orderBy("date",true)
                    .where()
                    .ge("date",timeInterval.getStartTime())
                    .and()
                    .le("date",timeInterval.getEndTime())
                    .and()
                    .eq("type",2)
                    .and()
                    .ne("status", 3)
                    .and()
                    .ne("status",300)
                    .query();
        }catch (SQLException e){
            // A throwing query leaves its list as the empty list assigned above, so totals and
            // rows come out zero or empty; if only the income query fails, the expenditures
            // already read are kept.
            e.printStackTrace();
        }
        double totalExpenditureAmount =0.0;
        double totalIncomeAmount =0.0;
        if(!CollectionUtil.isEmpty(expenditures)){
            for(BillTable table :expenditures){
                // Groups by categoryId: the first bill of a category, the oldest given the date
                // ordering, supplies the row's _id, and later bills only add their amount.
                // Example: food 30 and 20 plus transport 50 give two rows, food 50 and transport
                // 50, with a total of 100.
                if(expenditureDataMap.containsKey(table.getCategoryId())){
                    BillRankingBean bean = expenditureDataMap.get(table.getCategoryId());
                    bean.setAmount(NumberUtils.add(bean.getAmount(),table.getAmount()));
                }else{
                    BillRankingBean bean = new BillRankingBean();
                    bean.set_id(table.get_id());
                    // The row's type is the current tab's billType, not the bill's own type.
                    bean.setType(billType);
                    bean.setAmount(table.getAmount());
                    bean.setCategoryId(table.getCategoryId());
                    expenditureDataMap.put(table.getCategoryId(),bean);
                }
                totalExpenditureAmount= NumberUtils.add(totalExpenditureAmount,table.getAmount());
            }
        }
        if(!CollectionUtil.isEmpty(incomes)){
            for(BillTable table :incomes){
                // Same grouping as the expenditure loop, kept in a separate map and total.
                if(incomeDataMap.containsKey(table.getCategoryId())){
                    BillRankingBean bean = incomeDataMap.get(table.getCategoryId());
                    bean.setAmount(NumberUtils.add(bean.getAmount(),table.getAmount()));
                }else{
                    BillRankingBean bean = new BillRankingBean();
                    bean.set_id(table.get_id());
                    bean.setType(billType);
                    bean.setAmount(table.getAmount());
                    bean.setCategoryId(table.getCategoryId());
                    incomeDataMap.put(table.getCategoryId(),bean);
                }
                totalIncomeAmount= NumberUtils.add(totalIncomeAmount,table.getAmount());
            }
        }
        // totalAmountView always gets the expenditure total and meanView the income total,
        // whichever tab is active.
        AppUtils.setText(totalAmountView, AppUtils.fmtMicrometer(totalExpenditureAmount));
        AppUtils.setText(meanView,AppUtils.fmtMicrometer(totalIncomeAmount));
        //如果当前选中项为-1，也就是表示选中为全部，则赋值为全部的数据
        if(selectedCategoryId == -1){
            //根据当前标签设置数据
            if(billType ==1){
                for(Map.Entry<Integer,BillRankingBean>entry:expenditureDataMap.entrySet()){
                    BillRankingBean bean = entry.getValue();
                    // Share of the tab's total in percent; in the example above each row gets 50.
                    // When the total is 0, the setter is skipped and the row keeps its default
                    // proportion.
                    if(totalExpenditureAmount !=0){
                        bean.setProportion((float) (bean.getAmount() / totalExpenditureAmount) * 100f);
                    }
                    buildData.add(bean);
                }
            }else {
                for(Map.Entry<Integer,BillRankingBean>entry:incomeDataMap.entrySet()){
                    BillRankingBean bean = entry.getValue();
                    if(totalIncomeAmount !=0){
                        bean.setProportion((float) (bean.getAmount() / totalIncomeAmount) * 100f);
                    }
                    buildData.add(bean);
                }
            }

        }else {
            //选中分类时每笔账单一行
            for(BillTable table : billType ==1 ? expenditures : incomes){
                if(table.getCategoryId() != selectedCategoryId) continue;
                BillRankingBean bean = new BillRankingBean();
                bean.set_id(table.get_id());
                bean.setType(billType);
                bean.setAmount(table.getAmount());
                bean.setCategoryId(table.getCategoryId());
                bean.setDate(table.getDate());
                bean.setRemarks(table.getRemarks());
                bean.setAttachment(table.getAttachment());
                buildData.add(bean);
            }
            //按总支出计算占比
            for(BillRankingBean bean :buildData){
                // A bill of 25 against 200 of total expenditure gets a proportion of 12.5.
                if(totalExpenditureAmount !=0){
                    bean.setProportion((float) (bean.getAmount() / totalExpenditureAmount) * 100f);
                }
            }
        }
        if(buildData.size()>0){
            // The order comes from BillRankingBean's own compareTo; whichever row sorts first
            // supplies maxProportion.
            Collections.sort(buildData);
            //将最大占比的占比保存到变量
            maxProportion = buildData.get(0).getProportion();
            rankingAdapter.setNewData(buildData);
        }else {
            // An empty list replaces the previous rows, so the list and the pie do not keep
            // showing the earlier period.
            rankingAdapter.setNewData(new ArrayList<BillRankingBean>());
        }
    }
    /**
     * 初始化折线图数据
     */
    private void setupLineChart(){
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // enable scaling and dragging
        lineChart.setDragEnabled(false);
        // Dragging and scaling are off, so the chart always spans the whole period; touch stays on
        // so taps can bring up the marker that updateLineChart installs.
        lineChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(true);
        lineChart.setDrawBorders(false);
        lineChart.setBorderColor(getResources().getColor(R.color.ang_e5e5e5));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);//绘制x轴
        xAxis.setDrawGridLines(false);//不绘制坐标垂直网格
        xAxis.setTextSize(10f);
        // The left axis stays enabled with its line, labels and grid hidden, so it still carries
        // the 0..maxY range and the limit line set in updateLineChart, drawn behind the data.
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setEnabled(true);
        axisLeft.setDrawAxisLine(false);//不绘制y轴
        axisLeft.setDrawLabels(false);//不绘制y轴数据值
        axisLeft.setDrawGridLines(false);//不绘制网格线
        axisLeft.setDrawLimitLinesBehindData(true);
        YAxis axisRight = lineChart.getAxisRight();
        // Right axis and legend are hidden, since the chart shows a single data set.
        axisRight.setEnabled(false);
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.DEFAULT);
        legend.setEnabled(false);
        lineChart.invalidate();
    }
    /**
     * 初始化头部布局控件
     */
    private void initHeaderView(){
        // The list's parent is passed only so the header gets layout params; attach is false
        // because the adapter adds the header itself.
        View  headView =getLayoutInflater().inflate(R.layout.item_chart_header,(ViewGroup) recyclerView.getParent(),false);
        totalAmountView = headView.findViewById(R.id.tv_total_amount);
        meanView = headView.findViewById(R.id.tv_mean);
        lineChart = headView.findViewById(R.id.linechart);
        pieChart = headView.findViewById(R.id.piechart);
        dataView = headView.findViewById(R.id.tv_data);
        dataLayout = headView.findViewById(R.id.ll_data);
        titleView = headView.findViewById(R.id.tv_title);
        expenditureLayout = headView.findViewById(R.id.ll_expenditure);
        incomeLayout = headView.findViewById(R.id.ll_income);
        expenditureTag = headView.findViewById(R.id.iv_zc_tag);
        incomeTag = headView.findViewById(R.id.iv_sr_tag);
        leaderView = headView.findViewById(R.id.tv_leader);
        // Shows the current year and month in the header's date text.
        dataView.setText(DateUtil.getDate("yyyy年MM月"));
        // Each listener receives this fragment; what a tap does is defined in those listener
        // classes.
        expenditureLayout.setOnClickListener(new ExpenseTabClickListener(this));
        incomeLayout.setOnClickListener(new IncomeTabClickListener(this));
        dataLayout.setOnClickListener(new DateTimePickerOpenListener(this));
        // Leader text follows billType as it stands when the header is built; any value other than
        // 1 or 2 leaves the text unchanged.
        if(billType ==1){
            AppUtils.setText(leaderView,getString(R.string.expenditure_leader));
        }else if(billType ==2){
            AppUtils.setText(leaderView,getString(R.string.income_leader));
        }
        // The saved preference picks the mode only when all categories are shown; a selected
        // category forces false.
        if(selectedCategoryId == -1){
            setPieChartMode(PrefsHelper.getBoolean("key_sp_isPieChart"));
        }else {
            setPieChartMode(false);
        }
        //初始化图表控件
        setupLineChart();
        setupPieChart();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // The adapter receives this fragment and a date format for the per-bill rows.
        rankingAdapter =new ChartFragmentRankingAdapter(this,R.layout.item_bill_ranking_list,simpleDateFormat);
        rankingAdapter.setHeaderView(headView);
        //添加footview
        rankingAdapter.setFooterView(getLayoutInflater().inflate(R.layout.item_chart_foot,(ViewGroup) recyclerView.getParent(),false));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(rankingAdapter);
        rankingAdapter.setOnItemClickListener(new ChartFragmentItemClickListener(this));
    }
    /**
     * 初始化饼状图控件
     */
    private void setupPieChart(){
        // Entries already carry percentages; with percent values on, the chart works from each
        // slice's share of the slice sum.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        // 70 units of extra right offset leave room for the vertical legend drawn outside the pie
        // at the bottom right.
        pieChart.setExtraOffsets(0, 5, 70, 0);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(0);
        // Hole and transparent circle share the 61 radius and the circle's alpha is 0, so the pie
        // draws as a plain ring around the centre text.
        pieChart.setHoleRadius(61f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);
        // Taps do not highlight slices, though a selection listener is still registered below.
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setOnChartValueSelectedListener(new ChartValueSelectListener(this));
        pieChart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(12f);
        l.setFormToTextSpace(10f);
        l.setDrawInside(false);
        l.setXEntrySpace(10f);
        l.setXOffset(15f);
        l.setYEntrySpace(-3f);
        l.setYOffset(20f);
        l.setTextSize(12f);
        l.setTextColor(ContextCompat.getColor(activity,R.color.ang_333333));
        // Entry labels are off, so category names and percentages show only in the legend, whose
        // text comes from the PieEntry labels built in updatePieChart.
        pieChart.setDrawEntryLabels(false);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);
    }

    private void setPieChartMode(boolean onlyIncome) {



    }
    /**
     * 加载当前类型的账单数据，显示在折线图控件
     */
    private void updateLineChart(){
        // Each case fills dateBean, collects labels and values through fillTimeSeries, then
        // derives the average per bucket and the last x index.
        ArrayList<String> xTimes = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        float maxY = 0;
        float leftAxisLimit = 0;
        float lastIndex = 0;
        switch (periodType){
            case 0:{
                //日线图
                dateBean = DateRangeUtils.getDayBetween(new Date(timeInterval.getStartTime()),new Date(timeInterval.getEndTime()),0);
                //构建x轴数据
                maxY = fillTimeSeries(0,xTimes,yValues);
                //累加y轴数据
                for(Entry entry:yValues){
                    // Adds onto whatever totalAmount already holds, which is why uiTypeRefresh
                    // zeroes it first.
                    totalAmount = (float) NumberUtils.add(totalAmount,entry.getY());
                }
                // Average per bucket: 600 over 30 day buckets gives 20, with lastIndex 29. The
                // average only decides whether the marker is installed.
                leftAxisLimit  = totalAmount / dateBean.getTimes().size();
                lastIndex =dateBean.getTimes().size()-1;
                break;
            }

            case 1:{
                //日线图
                dateBean = DateRangeUtils.getDayBetween(new Date(timeInterval.getStartTime()),new Date(timeInterval.getEndTime()),1);
                //构建x轴数据
                maxY = fillTimeSeries(0,xTimes,yValues);
                //累加y轴数据
                for(Entry entry:yValues){
                    totalAmount = (float) NumberUtils.add(totalAmount,entry.getY());
                }
                leftAxisLimit  = totalAmount / dateBean.getTimes().size();
                lastIndex =dateBean.getTimes().size()-1;
                break;
            }

            case 2:{
                //月线图
                dateBean = DateRangeUtils.getMonthBetween(new Date(timeInterval.getStartTime()),new Date(timeInterval.getEndTime()),1);
                //构建x轴数据
                maxY = fillTimeSeries(0,xTimes,yValues);
                //累加y轴数据
                for(Entry entry:yValues){
                    totalAmount = (float) NumberUtils.add(totalAmount,entry.getY());
                }
                leftAxisLimit  = totalAmount / dateBean.getTimes().size();
                lastIndex =dateBean.getTimes().size()-1;
                break;
            }
            // Any other periodType leaves both lists empty and maxY, lastIndex and leftAxisLimit
            // at 0, so no marker is set.
            default:{

            }
        }
        //设置x轴数据
        XAxis xAxis =lineChart.getXAxis();
        // The x range covers bucket indexes 0..lastIndex, matching the Entry x values from
        // fillTimeSeries.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(lastIndex);
        // Daily caps labels at 8 (lastIndex 29 gives 8, lastIndex 5 gives 5), the monthly period
        // always asks for 8, and yearly asks for lastIndex (12 month buckets give 11).
        if(periodType ==0){
            if(lastIndex>8)
                xAxis.setLabelCount(8);
            else
                xAxis.setLabelCount((int)lastIndex);
        }else if(periodType ==1){
            xAxis.setLabelCount(8);
        }else if(periodType ==2){
            xAxis.setLabelCount((int)lastIndex);
        }
        // Maps each index to the bucket's timeStr collected in xTimes.
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xTimes));
        //设置y轴
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setAxisMinimum(0);
        // The y range runs from 0 to the largest bucket sum, and the limit line at maxY marks that
        // peak as a faint line along the top.
        axisLeft.setAxisMaximum(maxY);
        LimitLine leftAxisLine = new LimitLine(maxY,"");
        leftAxisLine.setLineWidth(0.2f);
        leftAxisLine.setLineColor(getResources().getColor(R.color.ang_e5e5e5));
        leftAxisLine.setTextColor(getResources().getColor(R.color.ang_e5e5e5));
        axisLeft.addLimitLine(leftAxisLine);
        String text ="";
        // The marker is installed only when the period holds any amount; its text uses daily
        // wording for periods 0 and 1 and monthly wording for 2, per tab.
        if(leftAxisLimit>0){
            //添加标记视图
            switch (periodType){
                case 0:{
                    if(billType ==1){
                        text =getString(R.string.day_total_expenditure);
                    }else if(billType ==2){
                        text =getString(R.string.day_total_income);
                    }
                    break;
                }
                case 1:{
                    if(billType ==1){
                        text =getString(R.string.day_total_expenditure);
                    }else if(billType ==2){
                        text =getString(R.string.day_total_income);
                    }
                    break;
                }
                case 2:{
                    if(billType ==1){
                        text =getString(R.string.month_total_expenditure);
                    }else if(billType ==2){
                        text =getString(R.string.month_total_income);
                    }
                    break;
                }
                default:{

                }
            }
            MarkerView mv = new XYMarkerView(activity, text);
            mv.setChartView(lineChart);
            lineChart.setMarker(mv);
        }
        LineDataSet set1;
        // One data set built from yValues; its label never shows because the legend is off.
        set1 = new LineDataSet(yValues,"DataSet");
        set1.setLineWidth(1f);//设置线宽
        set1.setColors(new int[]{ContextCompat.getColor(activity, R.color.ang_color_base)});
        set1.setCircleRadius(2f);
        set1.setCircleHoleRadius(1.5f);
        set1.setCircleColor(Color.BLACK);
        set1.setCircleHoleColor(ContextCompat.getColor(activity, R.color.ang_white));
        //不显示数据值
        set1.setDrawValues(false);
        //不显示高亮十字线
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(false);
        // The area under the line is filled with the gradient drawable set below.
        set1.setDrawFilled(true);
        // set color of filled area
        Drawable drawable = getResources().getDrawable(R.drawable.bg_base_gradient);
        set1.setFillDrawable(drawable);
        LineData data = new LineData(set1);
        // setData replaces the previous data set before the redraw.
        lineChart.setData(data);
        lineChart.invalidate();

    }
    /**
     * 根据排行数据刷新饼状图
     */
    private void updatePieChart(){
        // Centre text prints totalAmount from updateLineChart, which covers only the selected
        // category when one is set.
        if(billType ==1){
            pieChart.setCenterText(buildCenterTitle(getString(R.string.total_expenditure)+"\n"+ AppUtils.fmtMicrometer(totalAmount)));
        }else if(billType ==2){
            pieChart.setCenterText(buildCenterTitle(getString(R.string.total_income)+"\n"+AppUtils.fmtMicrometer(totalAmount)));
        }
        ArrayList<PieEntry>entries = new ArrayList<>();
        ArrayList<Integer>colors =new ArrayList<>();
        // Rows placed by the last loadBillRanking call.
        List<BillRankingBean> datas = rankingAdapter.getData();
        //是否有数据
        if(!CollectionUtil.isEmpty(datas)){
            float sum =0;
            for(int i=0;i<datas.size();i++){
                // The first five rows by adapter position become slices; a row whose category
                // lookup returns null is dropped and not counted in the "other" slice either.
                if(i < 5){
                    EventTypeFileBean.DataBean fileBean =AppUtils.getTypeFileBean(datas.get(i).getCategoryId());
                    if(fileBean !=null){
                        String categoryName = fileBean.getCategoryName();
                        // Full-width space padding shrinks as the name grows (4 or more characters
                        // get 2 spaces, 3 get 3, 2 get 4, shorter get 5) so the percentages line
                        // up in the legend column.
                        String spaceStr = "　　　　";
                        if(categoryName.length()>=4){
                            spaceStr ="　　";
                        }else if(categoryName.length() ==3){
                            spaceStr = "　　　";
                        }else if(categoryName.length()==2){
                            spaceStr="　　　　";
                        }else {
                            spaceStr="　　　　　";
                        }
                        entries.add(new PieEntry(datas.get(i).getProportion(),categoryName+spaceStr+AppUtils.fmtTenfeet(datas.get(i).getProportion())+"%"));
                    }
                }else {
                    // Rows from index 5 on add their proportion into a single "other" slice; rows
                    // 5 and 6 at 6 and 4 give 10.
                    sum = (float) NumberUtils.add(sum,datas.get(i).getProportion());
                }
            }
            //如果数据＞5，则将其他累加
            if(datas.size()>5){
                entries.add(new PieEntry(sum,getString(R.string.other_a)+"　　　　"+AppUtils.fmtTenfeet(sum)+"%"));
            }
            // Six colours cover up to five named slices plus "other".
            colors.add(Color.parseColor("#00C2C7"));
            colors.add(Color.parseColor("#A37CFF"));
            colors.add(Color.parseColor("#FF782F"));
            colors.add(Color.parseColor("#FFAD49"));
            colors.add(Color.parseColor("#BCDE52"));
            colors.add(Color.parseColor("#87C66A"));
        }else{
            //显示为0
            entries.add(new PieEntry(100, getString(R.string.no_data)+"　　　　　"));
            colors.add(Color.parseColor("#cccccc"));
        }
        PieDataSet dataSet = new PieDataSet(entries,"");
        //不显示数据值
        dataSet.setDrawValues(false);
        //不显示数据图标
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        // Slices touch with no gap, and a selected slice would shift outward by 5.
        dataSet.setSelectionShift(5f);
        // add a lot of colors
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        //设置值
        pieChart.setData(data);
        //清除高亮
        pieChart.highlightValues(null);
        //刷新图表
        pieChart.invalidate();

    }

    /**
     * 填充折线图数据，返回y轴最大值
     */
    private float fillTimeSeries(float start,ArrayList<String>xTimes,ArrayList<Entry>yValues){
        // start is the floor for the returned maximum; callers pass 0.
        float maxY = start;
        // One database query runs per bucket, so a 30-day month runs 30 queries.
        for(int i=0;i<dateBean.getTimes().size();i++){
            BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
            List<BillTable>datas=new ArrayList<>();
            try {
                // The categoryId filter is added only when a category is selected; both branches
                // otherwise match billType and skip status 3 and 300.
                if(selectedCategoryId == -1) {
                        datas =helper.getBillTableDao().queryBuilder()
                                .orderBy("date",true)
                                .where()
                                .ge("date",dateBean.getTimes().get(i).getStartTime())
                                .and()
                                .le("date",dateBean.getTimes().get(i).getEndTime())
                                .and()
                                .eq("type",billType)
                                .and()
                                .ne("status",3)
                                .and()
                                .ne("status",300)
                                .query();

                }else{

                        datas = helper.getBillTableDao().queryBuilder()
                                .orderBy("date",true)
                                .where()
                                .ge("date",dateBean.getTimes().get(i).getStartTime())
                                .and()
                                .le("date",dateBean.getTimes().get(i).getEndTime())
                                .and()
                                .eq("categoryId",selectedCategoryId)
                                .and()
                                .eq("type",billType)
                                .and()
                                .ne("status",3)
                                .and()
                                .ne("status",300)
                                .query();

                }

            } catch (SQLException e) {
                // A failed query leaves datas empty, so that bucket counts as 0.
                e.printStackTrace();
            }

            double amount=0.0;
            if(!CollectionUtil.isEmpty(datas)){
                for(BillTable billTable:datas){
                    amount = NumberUtils.add(amount,billTable.getAmount());
                }
            }
            // Keeps the largest bucket sum: buckets of 0, 120 and 45 return 120.
            if(maxY < amount){
                maxY = (float) amount;
            }
            xTimes.add(dateBean.getTimes().get(i).getTimeStr());
            // The x value is the bucket index i, which pairs each point with label xTimes.get(i).
            yValues.add(new Entry(i,(float)amount));

        }
        return maxY;
    }

    /**
     * 构建饼状图中央的文本
     */
    private SpannableString buildCenterTitle(String str){
        // Characters 0..3 get grey at normal size for a three-character title, index 3 is the
        // newline added in updatePieChart, and everything from index 4 is the amount in dark text
        // at 1.2x; the string must be at least 4 characters long or setSpan throws.
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new RelativeSizeSpan(1f),0,3,0);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,R.color.ang_999999)),0,3,0);
        spannableString.setSpan(new RelativeSizeSpan(1.2f),4,spannableString.length(),0);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,R.color.ang_333333)),4,spannableString.length(),0);
        return spannableString;
    }

}
