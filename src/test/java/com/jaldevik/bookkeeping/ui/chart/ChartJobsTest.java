package com.jaldevik.bookkeeping.ui.chart;

import static com.jaldevik.bookkeeping.ui.chart.StatisticsApp.dayStart;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.jaldevik.bookkeeping.FreshApp;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.BillRankingBean;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.detail.Activity_Detail;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChartJobsTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    private Activity_Home home;
    private View screen;

    @Before
    public void openStatisticsTab() throws Exception {
        home = StatisticsApp.startHome();
        Wait.tap(home.findViewById(R.id.rela_tab_2));
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            screen = fragment instanceof BillChartFragment ? fragment.getView() : screen;
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<Entry> points(View view) {
        return ((LineChart) view.findViewById(R.id.linechart)).getData().getDataSets().get(0).getValues();
    }

    private static float[] line(View view) {
        float[] values = new float[points(view).size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = points(view).get(i).getY();
        }
        return values;
    }

    private String[] labels() {
        LineChart chart = screen.findViewById(R.id.linechart);
        return ((IndexAxisValueFormatter) chart.getXAxis().getValueFormatter()).getValues();
    }

    @SuppressWarnings("unchecked")
    private static List<BillRankingBean> ranking(View view) {
        return ((BaseQuickAdapter<BillRankingBean, ?>) ((RecyclerView) view.findViewById(R.id.rv_list)).getAdapter()).getData();
    }

    private static void assertRanking(List<BillRankingBean> ranking, int[] categories, double[] amounts, double[] shares) {
        assertEquals(categories.length, ranking.size());
        for (int i = 0; i < categories.length; i++) {
            assertEquals(categories[i], ranking.get(i).getCategoryId());
            assertEquals(amounts[i], ranking.get(i).getAmount(), 1e-9);
            assertEquals(shares[i], ranking.get(i).getProportion(), 0.01);
        }
    }

    private Dialog openPicker(int tab) {
        Wait.tap(screen.findViewById(R.id.ll_data));
        Dialog picker = ShadowDialog.getLatestDialog();
        Wait.tap(((ViewGroup) ((ViewGroup) picker.findViewById(R.id.tabs_segment)).getChildAt(0)).getChildAt(tab));
        return picker;
    }

    /** The wheels' date (yyyy-MM-dd) as the picker shows it. */
    private static String wheels(Dialog picker) {
        return text(picker.getWindow().getDecorView(), R.id.tv_data_begin);
    }

    /** Drags a wheel down by whole rows (to earlier values) and waits until it settles. */
    private static void turnBack(Dialog picker, int wheelId, int rows, String wheelsPrefix) {
        View wheel = picker.findViewById(wheelId);
        float row = 2.8f * wheel.getHeight() / 7f / 2.2f;
        float y = 10;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 0; i <= rows; i++) {
            y += i < rows ? row : 5;
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, y, 0));
        Wait.until(() -> wheels(picker).startsWith(wheelsPrefix));
    }

    private void pickYear2024() {
        Dialog picker = openPicker(2);
        turnBack(picker, R.id.year_pv, Integer.parseInt(wheels(picker).substring(0, 4)) - 2024, "2024");
        Wait.tap(picker.findViewById(R.id.tv_select));
    }

    @Test
    public void monthStatisticsChartDailyTotalsSharesAndRanking() {
        // Opens on the current month: today's one expense on its day.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(screen, R.id.tv_data));
        assertEquals("9.00", text(screen, R.id.tv_total_amount));
        assertEquals(9f, line(screen)[Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1], 0);

        Dialog picker = openPicker(1);
        int month = Integer.parseInt(wheels(picker).substring(5, 7));
        turnBack(picker, R.id.year_pv, Integer.parseInt(wheels(picker).substring(0, 4)) - 2024, "2024");
        turnBack(picker, R.id.month_pv, (month + 8) % 12 + 1, "2024-03");
        Wait.tap(picker.findViewById(R.id.tv_select));
        assertEquals("2024年03月", text(screen, R.id.tv_data));
        assertEquals("200.00", text(screen, R.id.tv_total_amount));
        assertEquals("800.00", text(screen, R.id.tv_mean));
        float[] days = new float[31];
        days[0] = days[9] = days[30] = 40;
        days[14] = 70;
        days[19] = 10;
        assertArrayEquals(days, line(screen), 0);
        assertEquals("31", labels()[30]);
        LineChart lineChart = screen.findViewById(R.id.linechart);
        assertEquals(70f, lineChart.getAxisLeft().getAxisMaximum(), 0);
        MarkerView marker = lineChart.getMarker();
        marker.refreshContent(points(screen).get(14), null);
        assertEquals("当日支出：70.00", text(marker, R.id.tvContent));
        marker.refreshContent(points(screen).get(1), null);
        assertEquals("暂无费用", text(marker, R.id.tvContent));

        assertRanking(ranking(screen), new int[]{1, 2, 3, 4, 5, 6, 7},
                new double[]{60, 50, 40, 24, 16, 6, 4}, new double[]{30, 25, 20, 12, 8, 3, 2});
        PieChart pie = screen.findViewById(R.id.piechart);
        assertEquals("总支出\n200.00", pie.getCenterText().toString());
        List<PieEntry> slices = pie.getData().getDataSet().getValues();
        String[] names = {"餐饮", "购物", "交通", "日用", "娱乐", "其他"};
        float[] shares = {30, 25, 20, 12, 8, 5};
        assertEquals(6, slices.size());
        for (int i = 0; i < 6; i++) {
            String label = slices.get(i).getLabel();
            assertTrue(label, label.startsWith(names[i]) && label.endsWith(shares[i] + "%"));
            assertEquals(shares[i], slices.get(i).getValue(), 0.01);
        }

        Wait.tap(screen.findViewById(R.id.ll_income));
        assertRanking(ranking(screen), new int[]{100, 101}, new double[]{500, 300}, new double[]{62.5, 37.5});
        assertEquals("总收入\n800.00", pie.getCenterText().toString());
    }

    @Test
    public void pickerGivesYearStatisticsAndSevenDayRangesOnly() {
        pickYear2024();
        assertEquals("2024年", text(screen, R.id.tv_data));
        assertEquals("325.00", text(screen, R.id.tv_total_amount));
        assertArrayEquals(new float[]{10, 7, 200, 8, 0, 0, 0, 0, 0, 0, 0, 100}, line(screen), 0);
        assertEquals("12月", labels()[11]);
        assertRanking(ranking(screen), new int[]{8, 1, 2, 3, 4, 5, 6, 7},
                new double[]{100, 70, 57, 48, 24, 16, 6, 4},
                new double[]{30.77, 21.54, 17.54, 14.77, 7.38, 4.92, 1.85, 1.23});

        // The day tab offers the seven days up to today.
        Dialog picker = openPicker(0);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.format(new Date(dayStart(-6))), wheels(picker));
        assertEquals(day.format(new Date()), text(picker.getWindow().getDecorView(), R.id.tv_data_end));
        Wait.tap(picker.findViewById(R.id.tv_select));
        SimpleDateFormat label = new SimpleDateFormat("yyyy年MM月dd日");
        assertEquals(label.format(new Date(dayStart(-6))) + "-" + label.format(new Date()), text(screen, R.id.tv_data));
        assertEquals("33.00", text(screen, R.id.tv_mean));
        assertEquals(7, line(screen).length);
        assertEquals(9f, line(screen)[6], 0);
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), labels()[6]);

        // A start a year back is refused and the screen keeps its range.
        picker = openPicker(0);
        turnBack(picker, R.id.year_pv, 1, String.valueOf(Integer.parseInt(wheels(picker).substring(0, 4)) - 1));
        Wait.tap(picker.findViewById(R.id.tv_select));
        assertEquals("开始时间与结束时间的范围不能超过31天", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        assertEquals("33.00", text(screen, R.id.tv_mean));
    }

    @Test
    public void rankingRowOpensTheCategorysBillsInThePeriod() {
        pickYear2024();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        Wait.tap(list.findViewHolderForAdapterPosition(2).itemView);
        Intent drillDown = shadowOf(home).getNextStartedActivity();
        Activity_Chart_new chart = Robolectric.buildActivity(Activity_Chart_new.class, drillDown).setup().get();
        View view = chart.getWindow().getDecorView();
        assertEquals("餐饮支出详情", text(view, R.id.tv_titlebar_title));
        assertEquals("2024年", text(view, R.id.tv_date_info));
        assertEquals("总支出：70.00", text(view, R.id.tv_total_amount));
        assertArrayEquals(new float[]{10, 0, 60, 0, 0, 0, 0, 0, 0, 0, 0, 0}, line(view), 0);
        List<BillRankingBean> bills = ranking(view);
        assertRanking(bills, new int[]{1, 1, 1}, new double[]{40, 20, 10}, new double[]{57.14, 28.57, 14.29});

        RecyclerView rows = chart.findViewById(R.id.rv_list);
        Wait.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = shadowOf(chart).getNextStartedActivity();
        assertEquals(Activity_Detail.class.getName(), detail.getComponent().getClassName());
        BillBean bill = (BillBean) detail.getSerializableExtra("BillBean");
        assertEquals(bills.get(0).get_id(), bill.get_id());
        assertEquals(40, bill.getAmount(), 0);
    }
}
