package com.jaldevik.bookkeeping.ui.detail;

import static com.jaldevik.bookkeeping.BillsApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.jaldevik.bookkeeping.*;
import com.jaldevik.bookkeeping.db.sync.BillSyncManager;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;

import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

@RunWith(BackendRunner.class)
public class BillScreensTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    @Test
    public void monthListGroupsByDayWithTotalsRefreshesAndFollowsTheMonthPicker() {
        Activity_Home home = start();
        View list = home.findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("还没有记账哦～", "记一笔"), texts(list));
        tapText(list, "记一笔");
        assertEquals(Activity_Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 12);
        long first = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        long second = day.getTimeInMillis();
        day.add(Calendar.MONTH, -1);
        BillSyncManager.add(0, bill(1, 1, 12.5, first, "lunch"), home);
        BillSyncManager.add(0, bill(1, 3, 7.5, first + 1000, null), home);
        BillSyncManager.add(0, bill(2, 100, 100, second, "pay"), home);
        BillSyncManager.add(0, bill(1, 2, 30, day.getTimeInMillis(), "shoes"), home);
        ShadowLooper.idleMainLooper();
        SimpleDateFormat header = new SimpleDateFormat("MM月dd日 EEEE");
        assertEquals(Arrays.asList(header.format(second), "收入：100.00", "工资", "pay", "+100.00",
                header.format(first), "支出：20.00", "交通", "-7.50", "餐饮", "lunch", "-12.50"), texts(list));
        assertEquals("100.00 20.00", totals(home));

        pickDate(home.findViewById(R.id.view_detail_date), day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1);
        assertEquals(new SimpleDateFormat("MM").format(day.getTime()),
                ((TextView) home.findViewById(R.id.tv_detail_month)).getText().toString());
        assertEquals(Arrays.asList(header.format(day.getTime()), "支出：30.00", "购物", "shoes", "-30.00"), texts(list));
        assertEquals("0.00 30.00", totals(home));
    }

    @Test
    public void detailShowsTheBillEditsEachFieldAndDeletesAfterConfirming() throws Exception {
        Session.loginNewUser("13900000021");
        Activity_Home home = start();
        byte[] voice = new byte[3200];
        voice[7] = 42;
        Files.write(new File(AppUtils.getOutfileDir()).toPath(), voice);
        long now = System.currentTimeMillis();
        BillSyncManager.add(1, bill(1, 1, 12.5, now, "lunch"), home);
        BillSyncManager.add(0, bill(2, 100, 100, now - 1000, "pay"), home);
        Wait.until(() -> rows().size() == 2 && rows().get(0).getStatus() == 200 && rows().get(1).getStatus() == 200);
        View list = home.findViewById(R.id.rv_list);
        // In the month list only the bill with a recording has the audio icon, and a tap plays it.
        assertEquals(View.GONE, row(list, "pay").findViewById(R.id.rlAudio).getVisibility());
        View lunchAudio = row(list, "lunch").findViewById(R.id.rlAudio);
        assertEquals(View.VISIBLE, lunchAudio.getVisibility());
        Wait.tap(lunchAudio);
        String audio = rows().get(0).getAudio();
        File played = new File(AppUtils.getPathPCM(), audio.substring(audio.lastIndexOf('/') + 1));
        Wait.until(() -> played.length() == voice.length);
        assertTrue(played.delete());
        tapText(list, "lunch");
        Activity_Detail detail = open(Activity_Detail.class);
        View screen = detail.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(Arrays.asList("支出详情", "餐饮", "支出", "12.50", "lunch",
                new SimpleDateFormat("yyyy年MM月dd日 EEEE").format(now))));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlAudio).getVisibility());
        Wait.tap(detail.findViewById(R.id.rlAudio));
        Wait.until(() -> played.length() == voice.length);
        assertArrayEquals(voice, Files.readAllBytes(played.toPath()));

        input(screen, R.id.tv_amount, "20");
        input(screen, R.id.view_detail_remarks, "dinner");
        Wait.tap(detail.findViewById(R.id.tv_types));
        tapText(dialog(), "收入");
        Calendar date = Calendar.getInstance();
        pickDate(detail.findViewById(R.id.view_detail_date), date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1);
        ViewGroup photos = detail.findViewById(R.id.snpl_attachment);
        pickPhoto(detail, photos.getChildAt(photos.getChildCount() - 1), new byte[]{4, 5});
        tapText(screen, "保存");
        Wait.until(() -> rows().get(0).getStatus() == 200 && rows().get(0).getAttachment() != null);
        BillTable edited = rows().get(0);
        date.setTimeInMillis(edited.getDate());
        assertEquals("20.0 dinner 2 1 null", edited.getAmount() + " " + edited.getRemarks() + " " + edited.getType()
                + " " + date.get(Calendar.DAY_OF_MONTH) + " " + edited.getAudio());
        assertArrayEquals(new byte[]{4, 5}, download(new JSONArray(edited.getAttachment()).getString(0)));
        assertTrue(detail.isFinishing());

        tapText(list, "dinner");
        detail = open(Activity_Detail.class);
        screen = detail.getWindow().getDecorView();
        tapText(screen, "编辑");
        Intent edit = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity_Bookkeeping book = open(Activity_Bookkeeping.class);
        View income = book.getSupportFragmentManager().getFragments().get(1).getView();
        tapText(income.findViewById(R.id.rv_list), "奖金");
        income.findViewById(R.id.tab_3).performClick();
        Wait.tap(income.findViewById(R.id.tab_carry_out));
        shadowOf(detail).receiveResult(edit, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertTrue(texts(screen).containsAll(Arrays.asList("奖金", "3.00")));
        Wait.until(() -> rows().get(0).getStatus() == 200);
        assertEquals("101 3.0", rows().get(0).getCategoryId() + " " + rows().get(0).getAmount());

        tapText(screen, "删除");
        tapText(dialog(), "取消");
        assertEquals(200, rows().get(0).getStatus());
        tapText(screen, "删除");
        tapText(dialog(), "确定");
        Wait.until(() -> rows().get(0).getStatus() == 300);
        assertTrue(texts(list).contains("pay") && !texts(list).contains("dinner"));
    }

    @Test
    public void aBillWhoseCategoryIsNoLongerListedOpensButIsNotEdited() {
        Session.loginNewUser("13900000024");
        Activity_Home home = start();
        BillSyncManager.add(0, bill(1, 999, 5, System.currentTimeMillis(), "ghost"), home);
        ShadowLooper.idleMainLooper();
        tapText(home.findViewById(R.id.rv_list), "ghost");
        tapText(open(Activity_Detail.class).getWindow().getDecorView(), "编辑");
        assertTrue(texts(dialog()).contains("暂时无法编辑"));
    }

    @Test
    public void searchByRemarkOrCategoryWithHotTagsAndAKeptHistory() {
        Activity_Home home = start();
        long now = System.currentTimeMillis();
        long yesterday = now - 24 * 3600 * 1000L;
        BillSyncManager.add(0, bill(1, 1, 12.5, now, "lunch with Tom"), home);
        BillSyncManager.add(0, bill(1, 3, 7.5, now - 1000, "taxi"), home);
        BillSyncManager.add(0, bill(2, 100, 100, now - 2000, "pay"), home);
        BillSyncManager.add(0, bill(1, 1, 9, yesterday, null), home);
        Wait.tap(home.findViewById(R.id.iv_titlebar_search));
        Activity_Search search = open(Activity_Search.class);
        Wait.until(() -> texts(search.hotTagLayout).equals(Arrays.asList("餐饮", "交通", "购物", "工资", "房租", "奶茶")));
        SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日 EEEE");

        type(search, "Tom");
        assertEquals(Arrays.asList(day.format(now), "支出：12.50", "餐饮", "lunch with Tom", "-12.50"), texts(search.recyclerView));
        type(search, "");
        tapText(search.hotTagLayout, "餐饮");
        assertEquals(Arrays.asList(day.format(now), "支出：12.50", "餐饮", "lunch with Tom", "-12.50",
                day.format(yesterday), "支出：9.00", "餐饮", "-9.00"), texts(search.recyclerView));
        type(search, "taxi");
        assertEquals(Arrays.asList(day.format(now), "支出：7.50", "交通", "taxi", "-7.50"), texts(search.recyclerView));

        Wait.tap(search.cleanView);
        assertEquals(Arrays.asList("taxi", "餐饮", "Tom"), texts(search.historyTagLayout));
        search.finish();
        Wait.tap(home.findViewById(R.id.iv_titlebar_search));
        Activity_Search again = open(Activity_Search.class);
        assertEquals(Arrays.asList("taxi", "餐饮", "Tom"), texts(again.historyTagLayout));
        Wait.tap(again.findViewById(R.id.tv_clear));
        tapText(dialog(), "确定");
        assertEquals(Arrays.asList(), texts(again.historyTagLayout));
    }

    private static void type(Activity_Search search, String keyword) {
        search.searchEditText.setText(keyword);
        ShadowLooper.idleMainLooper();
    }

    private static View row(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " is not in the list");
    }

    private static String totals(Activity_Home home) {
        return ((TextView) home.findViewById(R.id.tv_detail_income)).getText() + " "
                + ((TextView) home.findViewById(R.id.tv_detail_iexpenditure)).getText();
    }
}
