package com.jaldevik.bookkeeping.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.BillsApp;
import com.jaldevik.bookkeeping.FreshApp;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.bean.BillYearBean;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;
import com.jaldevik.bookkeeping.ui.bookkeeping.BookkeepingFragment;
import com.jaldevik.bookkeeping.ui.chart.StatisticsApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BillYearJobsTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the year dialog from the label, turns it to the year and confirms or cancels. */
    private static void pickYear(View yearLabel, int year, boolean confirm) {
        Wait.tap(yearLabel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, 0, 1);
        Wait.tap(dialog.findViewById(confirm ? R.id.dialog_confirm : R.id.dialog_cancel));
    }

    @SuppressWarnings("unchecked")
    private static void assertMonth(View screen, int row, String name, double income, double expenditure) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        BillYearBean month = ((BaseQuickAdapter<BillYearBean, ?>) list.getAdapter()).getData().get(row);
        assertEquals(name, month.getMonth());
        assertEquals(income, month.getIncome(), 1e-9);
        assertEquals(expenditure, month.getExpenditure(), 1e-9);
        assertEquals(income - expenditure, month.getBalance(), 1e-9);
    }

    /** 2024: the latest month first, each month's own bills (edges included), the year's totals. */
    private static void assert2024(View screen) {
        assertEquals(12, ((RecyclerView) screen.findViewById(R.id.rv_list)).getAdapter().getItemCount() - 1);
        assertMonth(screen, 0, "12月", 0, 100);
        assertMonth(screen, 9, "3月", 800, 200);
        assertMonth(screen, 10, "2月", 0, 7);
        assertMonth(screen, 11, "1月", 0, 10);
        assertEquals("2024年", text(screen, R.id.tv_detail_year));
        assertEquals("800.00", text(screen, R.id.tv_bill_income));
        assertEquals("325.00", text(screen, R.id.tv_bill_expenditure));
        assertEquals("475.00", text(screen, R.id.tv_mine_balance));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        TextView december = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_bill_balance);
        assertEquals("-100.00", december.getText().toString());
        assertEquals(ContextCompat.getColor(screen.getContext(), R.color.ang_FE2D2B), december.getCurrentTextColor());
    }

    @Test
    public void billTabAndChartsLedgerTabSumEachMonthOfThePickedYear() throws Exception {
        Activity_Home home = StatisticsApp.startHome();
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        View billTab = fragments.get(2).getView();
        Wait.tap(home.findViewById(R.id.rela_tab_3));
        // A bill recorded while the app is open is in the tab's totals at once (this year: 9 spent).
        assertEquals("9.00", text(billTab, R.id.tv_bill_expenditure));
        Activity_Bookkeeping.start(home, 1);
        BookkeepingFragment expense = (BookkeepingFragment) BillsApp.open(Activity_Bookkeeping.class)
                .getSupportFragmentManager().getFragments().get(0);
        Wait.tap(expense.findViewById(R.id.tab_5));
        Wait.tap(expense.findViewById(R.id.tab_carry_out));
        assertEquals("14.00", text(billTab, R.id.tv_bill_expenditure));
        pickYear(billTab.findViewById(R.id.tv_detail_year), 2024, true);
        assert2024(billTab);

        Wait.tap(home.findViewById(R.id.rela_tab_2));
        View charts = fragments.get(1).getView();
        assertEquals("2024年", text(charts, R.id.tv_detail_year));
        Wait.tap(((ViewGroup) ((ViewGroup) charts.findViewById(R.id.tabs_segment)).getChildAt(0)).getChildAt(1));
        assertEquals(View.VISIBLE, charts.findViewById(R.id.tv_detail_year).getVisibility());
        pickYear(charts.findViewById(R.id.tv_detail_year), 2025, true);
        assertEquals("2025年", text(charts, R.id.tv_detail_year));
        View ledger = home.getSupportFragmentManager().getFragments().get(5).getView();
        assertMonth(ledger, 11, "1月", 0, 2000);
        assertEquals("-2000.00", text(ledger, R.id.tv_mine_balance));
    }

    @Test
    public void mineBillScreenSumsEachMonthOfThePickedYear() throws Exception {
        Activity_Home home = StatisticsApp.startHome();
        Wait.tap(home.findViewById(R.id.rela_tab_4));
        Wait.tap(home.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.view_bill_all));
        Activity_Bill bill = Robolectric.buildActivity(Activity_Bill.class, shadowOf(home).getNextStartedActivity()).setup().get();
        pickYear(bill.findViewById(R.id.tv_detail_year), 2024, true);
        assert2024(bill.getWindow().getDecorView());
        pickYear(bill.findViewById(R.id.tv_detail_year), 2023, false);
        assert2024(bill.getWindow().getDecorView());
    }
}
