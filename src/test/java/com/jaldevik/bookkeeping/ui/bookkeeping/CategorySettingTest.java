package com.jaldevik.bookkeeping.ui.bookkeeping;

import static com.jaldevik.bookkeeping.ui.budget.AppFlow.names;
import static com.jaldevik.bookkeeping.ui.budget.AppFlow.serverConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.jaldevik.bookkeeping.BackendRunner;
import com.jaldevik.bookkeeping.FreshApp;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.bean.EventTypeBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.start.AppService;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.budget.AppFlow;
import com.jaldevik.bookkeeping.ui.mine.Activity_Setting;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(BackendRunner.class)
public class CategorySettingTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    /** From Home the Mine tab, its settings screen (which binds the app's service) and there the categories. */
    private static Activity_TypeSetting openSettings(Activity_Home home) {
        Wait.tap(home.findViewById(R.id.rela_tab_4));
        shadowOf(home.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(home, AppService.class), Robolectric.setupService(AppService.class).onBind(null));
        Wait.tap(home.findViewById(R.id.view_setting));
        Wait.tap(AppFlow.open(Activity_Setting.class).findViewById(R.id.view_setting_type_setting));
        return AppFlow.open(Activity_TypeSetting.class);
    }

    /** A long press on one item, moved onto another's place and let go. */
    private static void drag(GridView grid, int from, int to) {
        int[][] steps = {{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}};
        for (int[] step : steps) {
            View at = grid.getChildAt(step[1]);
            long now = SystemClock.uptimeMillis();
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], at.getLeft() + 5, at.getTop() + 5, 0));
            ShadowLooper.idleMainLooper(step[0] == MotionEvent.ACTION_DOWN ? ViewConfiguration.getLongPressTimeout() : 300, TimeUnit.MILLISECONDS);
        }
    }

    private static void remove(GridView grid, int position) {
        Wait.tap(grid.getChildAt(position).findViewById(R.id.delete_img));
        AppFlow.confirm();
    }

    private static String shown(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(((EventTypeBean) grid.getAdapter().getItem(i)).getCategoryName()).append(' ');
        }
        return names.toString().trim();
    }

    private static String saved(Activity_TypeSetting screen) {
        return names(EventTypeFileBean.resolve(FileStorage.loadToFiles(screen, "type_config.json")).getExpend());
    }

    private static void addCategory(Activity_TypeSetting screen, String name) {
        Wait.tap(screen.findViewById(R.id.iv_type_add));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_info)).setText(name);
        Wait.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));
    }

    @Test
    public void reorderHideAndShowAreSavedWithTheBudgetTotalsAndUploaded() {
        Activity_Home home = AppFlow.startHome("13700000101");
        EventTypeFileBean config = EventTypeFileBean.resolve(FileStorage.loadToFiles(home, "type_config.json"));
        config.setSync(true);
        for (EventTypeFileBean.DataBean item : config.getExpend().subList(0, 2)) {
            item.setWeek_budget_amount(item.getCategoryId() * 10);
            item.setMonth_budget_amount(item.getCategoryId() * 100);
            item.setYear_budget_amount(item.getCategoryId() * 1000);
        }
        FileStorage.saveToFiles(home, "type_config.json", new Gson().toJson(config));
        Activity_TypeSetting screen = openSettings(home);
        GridView grid = ((TypeSettingFragment) screen.fragments.get(0)).gridView;

        drag(grid, 0, 5);
        assertTrue(screen.getEditStatue());
        assertEquals("购物 交通 日用 娱乐 医疗 餐饮 住房 通讯 其他", shown(grid));
        remove(grid, 1);
        remove(grid, 0);
        assertEquals("日用 娱乐 医疗 餐饮 住房 通讯 其他", shown(grid));
        View hidden = ((ViewGroup) screen.fragments.get(0).getView().findViewById(R.id.rv_uncheck)).getChildAt(0);
        Wait.tap(hidden.findViewById(R.id.delete_img));
        assertEquals("交通 日用 娱乐 医疗 餐饮 住房 通讯 其他", shown(grid));
        Wait.tap(screen.findViewById(R.id.tv_complete));

        assertEquals("交通0 日用0 娱乐0 医疗0 餐饮100 住房0 通讯0 其他0 -购物200", saved(screen));
        String json = FileStorage.loadToFiles(screen, "type_config.json");
        EventTypeFileBean savedConfig = EventTypeFileBean.resolve(json);
        assertTrue(savedConfig.getCustomWeek() == 10 && savedConfig.getCustomMonth() == 100 && savedConfig.getCustomYear() == 1000);
        Wait.until(() -> json.equals(serverConfig("type_config")));
        Wait.until(() -> serverConfig("budget_config").contains("\"month_amount\":100.0"));
        assertTrue(serverConfig("budget_config").contains("交通") && !serverConfig("budget_config").contains("购物"));
    }

    @Test
    public void cancelRestoresTheListsAndAddedCategoriesTakeNewIds() {
        Activity_TypeSetting screen = openSettings(AppFlow.startHome("13700000102"));
        TypeSettingFragment expend = (TypeSettingFragment) screen.fragments.get(0);
        GridView grid = expend.gridView;
        drag(grid, 0, 0);
        remove(grid, 0);
        Wait.tap(screen.findViewById(R.id.tv_cancel));
        assertEquals("餐饮 购物 交通 日用 娱乐 医疗 住房 通讯 其他", shown(grid));
        assertEquals(0, expend.typeAdapter.getData().size());
        drag(grid, 1, 1);
        remove(grid, 1);
        assertEquals("购物", expend.typeAdapter.getData().get(0).getCategoryName());
        Wait.tap(screen.findViewById(R.id.tv_complete));
        assertEquals("餐饮0 交通0 日用0 娱乐0 医疗0 住房0 通讯0 其他0 -购物0", saved(screen));

        addCategory(screen, "宠物");
        Wait.until(() -> AppUtils.getTypeFileBean(200) != null);
        assertEquals("餐饮0 交通0 日用0 娱乐0 医疗0 住房0 通讯0 其他0 -购物0 宠物0", saved(screen));
        assertEquals("餐饮 交通 日用 娱乐 医疗 住房 通讯 其他 宠物", shown(((TypeSettingFragment) screen.fragments.get(0)).gridView));
        addCategory(screen, "宠物");
        assertEquals("该分类已存在", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        Wait.tap(((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs_segment)).getChildAt(0)).getChildAt(1));
        addCategory(screen, "红包");
        Wait.until(() -> AppUtils.getTypeFileBean(300) != null);
        assertEquals("工资0 奖金0 理财0 其他0 红包0",
                names(EventTypeFileBean.resolve(FileStorage.loadToFiles(screen, "type_config.json")).getIncome()));
        assertEquals(201, AppUtils.getNewCategoryId(1));
        assertEquals(301, AppUtils.getNewCategoryId(2));
    }
}
