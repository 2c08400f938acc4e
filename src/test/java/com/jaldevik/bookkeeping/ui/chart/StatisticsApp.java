package com.jaldevik.bookkeeping.ui.chart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.db.sync.BillSyncManager;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Opens the app as a first-time user (splash, privacy agreed), stores the bills the statistics
 * screens are tested with, then starts the home screen. Runs in the app's home time zone (UTC+8),
 * which DateUtil's day arithmetic assumes.
 */
public final class StatisticsApp {

    public static Activity_Home startHome() throws ParseException {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        Intent home = shadowOf(splash).getNextStartedActivity();
        int add = BillSyncManager.STATUS_ADD;
        // March 2024 expenses, 200 in all: 餐饮(1) 30%, 购物(2) 25%, 交通(3) 20%, 日用(4) 12%,
        // 娱乐(5) 8%, 医疗(6) 3%, 住房(7) 2%; by day 1, 10, 15, 20, 31: 40, 40, 70, 10, 40.
        store(1, 1, 40, at("2024-03-01 00:00:00.000"), add);
        store(1, 1, 20, at("2024-03-15 18:00:00.000"), add);
        store(1, 2, 50, at("2024-03-15 12:00:00.000"), add);
        store(1, 3, 40, at("2024-03-31 23:59:59.999"), add);
        store(1, 4, 24, at("2024-03-10 09:00:00.000"), add);
        store(1, 5, 16, at("2024-03-10 20:00:00.000"), add);
        store(1, 6, 6, at("2024-03-20 08:00:00.000"), add);
        store(1, 7, 4, at("2024-03-20 09:00:00.000"), add);
        store(2, 100, 500, at("2024-03-10 12:00:00.000"), add);
        store(2, 101, 300, at("2024-03-25 12:00:00.000"), add);
        // Next to March and to 2024, and deleted ones.
        store(1, 2, 7, at("2024-02-29 23:59:59.999"), add);
        store(1, 3, 8, at("2024-04-01 00:00:00.000"), add);
        store(1, 1, 10, at("2024-01-01 00:00:00.000"), add);
        store(1, 8, 100, at("2024-12-31 23:59:59.999"), add);
        store(1, 1, 1000, at("2023-12-31 23:59:59.999"), add);
        store(1, 8, 2000, at("2025-01-01 00:00:00.000"), add);
        store(1, 1, 999, at("2024-03-05 12:00:00.000"), BillSyncManager.STATUS_DELETE);
        store(1, 1, 888, at("2024-03-06 12:00:00.000"), BillSyncManager.STATUS_INVALID);
        // The last seven days' incomes (first day's start, today's end, just before) and today's
        // expense.
        store(2, 102, 11, dayStart(-6), add);
        store(2, 102, 22, dayStart(1) - 1, add);
        store(2, 102, 44, dayStart(-6) - 1, add);
        store(1, 1, 9, dayStart(0) + 12 * 3600000L, add);
        return Robolectric.buildActivity(Activity_Home.class, home).setup().get();
    }

    private static long at(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(time).getTime();
    }

    /** The start of the day `days` from today. */
    public static long dayStart(int days) {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + days, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static void store(int type, int categoryId, double amount, long date, int status) {
        BillTable bill = new BillTable();
        bill.setType(type);
        bill.setCategoryId(categoryId);
        bill.setAmount(amount);
        bill.setDate(date);
        bill.setStatus(status);
        BillSyncManager.add(0, bill, RuntimeEnvironment.getApplication());
    }
}
