package com.jaldevik.bookkeeping.ui.budget;

import static com.jaldevik.bookkeeping.ui.budget.AppFlow.keys;
import static com.jaldevik.bookkeeping.ui.budget.AppFlow.names;
import static com.jaldevik.bookkeeping.ui.budget.AppFlow.serverConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevik.bookkeeping.BackendRunner;
import com.jaldevik.bookkeeping.FreshApp;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.bean.BudgetFileBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(BackendRunner.class)
public class BudgetJobsTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    private static void bill(int type, int category, double amount, long date, int status) throws Exception {
        BillTable bill = new BillTable();
        bill.setType(type);
        bill.setCategoryId(category);
        bill.setAmount(amount);
        bill.setDate(date);
        bill.setStatus(status);
        BillDbHelper.getHelper(RuntimeEnvironment.getApplication()).getBillTableDao().create(bill);
    }

    private static Activity_Budget openBudget(Activity_Home home) {
        Wait.tap(home.findViewById(R.id.rela_tab_4));
        Wait.tap(home.findViewById(R.id.view_setting_budget));
        return AppFlow.open(Activity_Budget.class);
    }

    private static String text(View root, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(' ').append(((TextView) root.findViewById(id)).getText());
        }
        return text.toString().trim();
    }

    private static View row(Activity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.rv_list)).getChildAt(position);
    }

    /** A category's row: name, budget, and what is left (or spent); the header: budget, spent, left. */
    private static String rowText(Activity screen, int position) {
        return text(row(screen, position), R.id.tv_type_name, R.id.tv_budget_amount, R.id.tv_type_amount);
    }

    private static String header(Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.tv_expenditure_budget, R.id.tv_budget_used, R.id.tv_available, R.id.tv_budget_available);
    }

    private static void period(Activity screen, int button) {
        Wait.tap(screen.findViewById(R.id.tv_budget_date));
        ((RadioGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.radio_group)).check(button);
        Wait.until(() -> true);
    }

    @Test
    public void budgetsEnteredOnTheScreenAreSavedAndUploaded() throws Exception {
        Activity_Home home = AppFlow.startHome("13700000001");
        EventTypeFileBean config = EventTypeFileBean.resolve(FileStorage.loadToFiles(home, "type_config.json"));
        config.getExpend().get(1).setItemType(2);
        FileStorage.saveToFiles(home, "type_config.json", new Gson().toJson(config));
        long now = System.currentTimeMillis();
        bill(1, 1, 20, now, 200);
        bill(1, 1, 30, now, 200);
        bill(1, 3, 15, now, 200);
        bill(1, 2, 40, now, 200);
        bill(2, 100, 1000, now, 200);
        bill(1, 1, 77, now, 3);
        Activity_Budget screen = openBudget(home);
        assertEquals("0.00 105.00 超支 -105.00", header(screen));
        assertEquals("餐饮 支出预算：未设置 支出 50", rowText(screen, 0));

        Wait.tap(row(screen, 1));
        keys(R.id.tab_1, R.id.tab_2, R.id.tab_0, R.id.tab_addition, R.id.tab_3, R.id.tab_0, R.id.tab_carry_out, R.id.tab_carry_out);
        assertEquals("交通 支出预算：150 剩余 135", rowText(screen, 1));
        Wait.tap(screen.findViewById(R.id.view_budget));
        // A point with no digits and a negative result cut back to its sign are no numbers: "="
        // and the operators pass them by, and the deletes leave "0".
        keys(R.id.tab_1, R.id.tab_0, R.id.tab_addition, R.id.tab_point, R.id.tab_carry_out,
                R.id.tab_delete, R.id.tab_delete, R.id.tab_delete, R.id.tab_delete,
                R.id.tab_1, R.id.tab_0, R.id.tab_subtraction, R.id.tab_2, R.id.tab_0, R.id.tab_carry_out,
                R.id.tab_delete, R.id.tab_delete, R.id.tab_addition, R.id.tab_point, R.id.tab_addition,
                R.id.tab_delete, R.id.tab_delete);
        keys(R.id.tab_5, R.id.tab_0, R.id.tab_0, R.id.tab_carry_out);
        assertEquals("500.00 105.00 剩余 395.00", header(screen));

        Wait.until(() -> serverConfig("budget_config").contains("\"month_amount\":500.0"));
        assertEquals("餐饮0 -购物0 交通150 日用0 娱乐0 医疗0 住房0 通讯0 其他0",
                names(EventTypeFileBean.resolve(serverConfig("type_config")).getExpend()));
        BudgetFileBean.BudgetDataBean budget = BudgetFileBean.resolve(serverConfig("budget_config")).getExpend();
        assertEquals("交通", budget.getMonth().get(1).getCategoryName());
        assertEquals(150, budget.getMonth().get(1).getBudget_amount(), 0);
        assertEquals(0, budget.getWeek().get(1).getBudget_amount(), 0);
    }

    @Test
    public void spentAndLeftPerPeriodAndTheSummedTotal() throws Exception {
        Activity_Home home = AppFlow.startHome("13700000002");
        Calendar now = Calendar.getInstance();
        Calendar eightDaysAgo = Calendar.getInstance();
        eightDaysAgo.add(Calendar.DAY_OF_MONTH, -8);
        boolean sameYear = eightDaysAgo.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        boolean sameMonth = sameYear && eightDaysAgo.get(Calendar.MONTH) == now.get(Calendar.MONTH);
        bill(1, 1, 10, now.getTimeInMillis(), 200);
        bill(1, 1, 100, eightDaysAgo.getTimeInMillis(), 200);
        bill(1, 3, 1000, now.getTimeInMillis() - 400L * 24 * 3600 * 1000, 200);
        Activity_Budget screen = openBudget(home);
        String monthSpent = sameMonth ? "110" : "10";
        assertEquals("0.00 " + monthSpent + ".00 超支 -" + monthSpent + ".00", header(screen));

        Wait.tap(row(screen, 0));
        keys(R.id.tab_2, R.id.tab_0, R.id.tab_0, R.id.tab_carry_out);
        assertEquals("餐饮 支出预算：200 剩余 " + (sameMonth ? "90" : "190"), rowText(screen, 0));
        Wait.tap(screen.findViewById(R.id.iv_titlebar_refresh));
        AppFlow.confirm();
        Wait.tap(row(screen, 2));
        keys(R.id.tab_5, R.id.tab_0, R.id.tab_carry_out);
        String month = "250.00 " + monthSpent + ".00 剩余 " + (sameMonth ? "140" : "240") + ".00";
        assertEquals(month, header(screen));

        period(screen, R.id.radio_btn_1);
        assertEquals("0.00 10.00 超支 -10.00", header(screen));
        Wait.tap(row(screen, 0));
        keys(R.id.tab_3, R.id.tab_0, R.id.tab_carry_out);
        assertEquals("餐饮 支出预算：30 剩余 20", rowText(screen, 0));
        assertEquals("30.00 10.00 剩余 20.00", header(screen));
        period(screen, R.id.radio_btn_3);
        assertEquals(sameYear ? "0.00 110.00 超支 -110.00" : "0.00 10.00 超支 -10.00", header(screen));
        period(screen, R.id.radio_btn_2);
        assertEquals(month, header(screen));
    }

    @Test
    public void aNewBundledConfigKeepsTheUsersCategoriesAndBudgets() {
        String stored = "{version:0,sync:true,customWeek:70,customMonth:360,expend:["
                + "{itemType:1,categoryId:1,categoryName:'餐饮',categoryUrl:'category_canyin',week_budget_amount:70,month_budget_amount:300},"
                + "{itemType:2,categoryId:2,categoryName:'购物',categoryUrl:'category_gouwu',month_budget_amount:40},"
                + "{itemType:1,categoryId:201,categoryName:'宠物',categoryUrl:'category_expend_default',month_budget_amount:60},"
                + "{itemType:1,categoryId:3,categoryName:'交通',categoryUrl:'category_jiaotong'}],"
                + "income:[{itemType:1,categoryId:300,categoryName:'红包',categoryUrl:'category_income_default'}]}";
        String row = "{categoryId:201,budget_amount:6,categoryName:'宠物'}";
        String rows = "{month_amount:6,sync:true,week:[" + row + "],month:[" + row + "],year:[" + row + "]}";
        FileStorage.saveToFiles(RuntimeEnvironment.getApplication(), "type_config.json", stored);
        FileStorage.saveToFiles(RuntimeEnvironment.getApplication(), "budget_config.json", "{version:0,expend:" + rows + ",income:" + rows + "}");

        Activity_Home home = AppFlow.startHome("13700000003");
        EventTypeFileBean types = EventTypeFileBean.resolve(FileStorage.loadToFiles(home, "type_config.json"));
        assertEquals(1, types.getVersion());
        assertEquals("餐饮300 交通0 日用0 娱乐0 医疗0 住房0 通讯0 其他0 宠物60 -购物40", names(types.getExpend()));
        assertEquals("工资0 奖金0 理财0 其他0 红包0", names(types.getIncome()));
        assertEquals(70, types.getExpend().get(0).getWeek_budget_amount(), 0);
        assertTrue(types.isSync() && types.getCustomMonth() == 360);
        BudgetFileBean.BudgetDataBean budgets = BudgetFileBean.resolve(FileStorage.loadToFiles(home, "budget_config.json")).getExpend();
        assertEquals(9, budgets.getMonth().size());
        assertEquals("餐饮300", budgets.getMonth().get(0).getCategoryName() + AppUtils.doubleTrans(budgets.getMonth().get(0).getBudget_amount()));
        assertEquals("宠物60", budgets.getMonth().get(8).getCategoryName() + AppUtils.doubleTrans(budgets.getMonth().get(8).getBudget_amount()));
        assertEquals(70, budgets.getWeek().get(0).getBudget_amount(), 0);
        assertTrue(budgets.isSync() && budgets.getMonth_amount() == 360);
    }
}
