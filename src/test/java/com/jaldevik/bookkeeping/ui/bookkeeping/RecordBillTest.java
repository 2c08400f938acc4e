package com.jaldevik.bookkeeping.ui.bookkeeping;

import static com.jaldevik.bookkeeping.BillsApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import com.jaldevik.bookkeeping.*;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.selvivik.dialog.PrefsHelper;

import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

@RunWith(BackendRunner.class)
public class RecordBillTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    @Test
    public void expenseAndIncomeRecordedFromHomeReachTheServerAndTheList() throws Exception {
        Session.loginNewUser("13900000001");
        Activity_Home home = start();
        Activity_Bookkeeping book = openRecorder(home);
        BookkeepingFragment expense = (BookkeepingFragment) book.getSupportFragmentManager().getFragments().get(0);
        tapText(expense.findViewById(R.id.rv_list), "交通");
        assertEquals("15.5", shows(expense, "12+3.5="));
        ((EditText) expense.findViewById(R.id.et_remarks)).setText("taxi");
        Calendar date = Calendar.getInstance();
        pickDate(expense.findViewById(R.id.tab_today), date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1);
        pickPhoto(book, expense.findViewById(R.id.view_remarks), new byte[]{1, 2, 3});
        Wait.until(() -> expense.imageName != null);
        Wait.tap(expense.findViewById(R.id.tab_carry_out));

        book = openRecorder(home);
        tapText(book.findViewById(R.id.tabs_segment), "收入");
        BookkeepingFragment income = (BookkeepingFragment) book.getSupportFragmentManager().getFragments().get(1);
        tapText(income.findViewById(R.id.rv_list), "奖金");
        shows(income, "800");
        Wait.tap(income.findViewById(R.id.tab_carry_out));

        Wait.until(() -> rows().size() == 2 && rows().get(0).getStatus() == 200 && rows().get(1).getStatus() == 200);
        BillTable taxi = rows().get(0);
        date.setTimeInMillis(taxi.getDate());
        assertEquals("1 3 15.5 taxi 1", taxi.getType() + " " + taxi.getCategoryId() + " " + taxi.getAmount() + " "
                + taxi.getRemarks() + " " + date.get(Calendar.DAY_OF_MONTH));
        assertArrayEquals(new byte[]{1, 2, 3}, download(new JSONArray(taxi.getAttachment()).getString(0)));
        BillTable pay = rows().get(1);
        assertEquals("2 101 800.0", pay.getType() + " " + pay.getCategoryId() + " " + pay.getAmount());
        assertTrue(taxi.getSql_id() > 0 && pay.getSql_id() > 0 && AppUtils.isTaskOver("bookkeeping"));
        assertTrue(texts(home.findViewById(R.id.rv_list)).containsAll(Arrays.asList("taxi", "-15.50", "奖金", "+800.00")));
    }

    @Test
    public void keypadArithmeticLimitsAndSaving() {
        Activity_Home home = start();
        Activity_Bookkeeping.start(home, 1);
        BookkeepingFragment tab = (BookkeepingFragment) open(Activity_Bookkeeping.class)
                .getSupportFragmentManager().getFragments().get(0);
        tapText(tab.findViewById(R.id.rv_list), "管理");
        assertEquals(Activity_Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7", shows(tab, "007"));
        assertEquals("1.23", shows(tab, "1.2.3"));
        assertEquals("0.5", shows(tab, ".5"));
        assertEquals("0", shows(tab, "+-"));
        assertEquals("5-", shows(tab, "5+-"));
        assertEquals("-2", shows(tab, "3-5="));
        assertEquals("0.3", shows(tab, "0.1+0.2="));
        assertEquals("10", shows(tab, "9+1+"));
        assertEquals("123456789+123456789", shows(tab, "1234567890+1234567890"));
        // A negative result cut back to its sign takes no operator.
        assertEquals("-", shows(tab, "3-5=<+"));
        assertEquals("-.", shows(tab, "3-5=<.+-"));
        assertEquals("0", shows(tab, "12<<"));

        Wait.tap(tab.findViewById(R.id.tab_carry_out));
        assertEquals(tab.getString(R.string.please_enter_amount), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows().size());
        // A date scrolled to and then cancelled is not the bill's date.
        Wait.tap(tab.findViewById(R.id.tab_today));
        ((DatePicker) dialog().findViewById(R.id.datePicker)).updateDate(2001, 0, 1);
        Wait.tap(dialog().findViewById(R.id.dialog_cancel));
        shows(tab, "3-5=");
        Wait.tap(tab.findViewById(R.id.tab_carry_out));
        shows(tab, "12+");
        Wait.tap(tab.findViewById(R.id.tab_carry_out));
        assertEquals("2.0 1 12.0 1", rows().get(0).getAmount() + " " + rows().get(0).getCategoryId() + " "
                + rows().get(1).getAmount() + " " + rows().get(1).getCategoryId());
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(rows().get(0).getDate());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), saved.get(Calendar.YEAR));
    }

    @Test
    public void guideOverlaysShowOnceEachAndHideOnTap() {
        Activity_Home home = start();
        Wait.until(() -> PrefsHelper.getBoolean("key_sp_isfrist_make_money"));
        Wait.tap(home.findViewById(R.id.rela_tab_2));
        Wait.tap(home.findViewById(R.id.bg_home_longclick));
        Activity_Bookkeeping book = open(Activity_Bookkeeping.class);
        assertEquals("choose", shown(book));
        Wait.tap(book.chooseTypeBg);
        assertEquals("carryOut", shown(book));
        Wait.tap(book.carryOutBg);
        assertEquals("", shown(book));
        Activity_Bookkeeping.start(home, 1);
        book = open(Activity_Bookkeeping.class);
        assertEquals("dropDown", shown(book));
        Wait.tap(book.dropDownBg);
        assertEquals("", shown(book));
        Activity_Bookkeeping.start(home, 1);
        assertEquals("", shown(open(Activity_Bookkeeping.class)));
    }

    private static String shown(Activity_Bookkeeping book) {
        return (book.chooseTypeBg.getVisibility() == View.VISIBLE ? "choose" : "")
                + (book.carryOutBg.getVisibility() == View.VISIBLE ? "carryOut" : "")
                + (book.dropDownBg.getVisibility() == View.VISIBLE ? "dropDown" : "");
    }

    private static Activity_Bookkeeping openRecorder(Activity_Home home) throws InterruptedException {
        Thread.sleep(110);
        View button = home.findViewById(R.id.ang_long_btn);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        return open(Activity_Bookkeeping.class);
    }

    /** From a cleared keypad, presses the keys (digits, ".", "+", "-", "<" delete, "=") and reads the amount. */
    private static String shows(BookkeepingFragment tab, String keys) {
        tab.amountText.setText("0");
        tab.carryOutText.setText(R.string.carry_out);
        for (char key : keys.toCharArray()) {
            int id = key == '.' ? R.id.tab_point : key == '+' ? R.id.tab_addition : key == '-' ? R.id.tab_subtraction
                    : key == '<' ? R.id.tab_delete : key == '=' ? R.id.tab_carry_out : DIGITS[key - '0'];
            tab.findViewById(id).performClick();
        }
        return tab.amountText.getText().toString();
    }

    private static final int[] DIGITS = {R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_5,
            R.id.tab_6, R.id.tab_7, R.id.tab_8, R.id.tab_9};
}
