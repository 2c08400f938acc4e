package com.jaldevik.bookkeeping.db.sync;

import static com.jaldevik.bookkeeping.BackendRunner.backend;
import static com.jaldevik.bookkeeping.BillsApp.*;
import static org.junit.Assert.*;

import android.view.View;

import com.jaldevik.bookkeeping.*;
import com.jaldevik.bookkeeping.bean.http.LoginInfo;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.detail.Activity_Detail;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.stream.Collectors;

@RunWith(BackendRunner.class)
public class PendingSyncTest {

    @Test
    public void changesMadeWhileTheServerIsDownStayPendingGoOutOnTheNextStartAndComeBackAfterLogin() {
        LoginInfo user = Session.loginNewUser("13900000031");
        Activity_Home home = start();
        long now = System.currentTimeMillis();
        BillSyncManager.add(0, bill(1, 1, 10, now, "kept"), home);
        BillSyncManager.add(0, bill(1, 2, 20, now - 1000, "gone"), home);
        Wait.until(() -> statuses().equals("200 200") && AppUtils.isTaskOver("bookkeeping"));

        backend().setDown(true);
        BillSyncManager.add(0, bill(2, 100, 30, now - 2000, "new"), home);
        View list = home.findViewById(R.id.rv_list);
        editAmount(list, "kept", "15");
        editAmount(list, "new", "35");
        tapText(list, "gone");
        tapText(open(Activity_Detail.class).getWindow().getDecorView(), "删除");
        tapText(dialog(), "确定");
        Wait.until(() -> Collections.frequency(backend().unanswered(), "/account/edit") == 2
                && backend().unanswered().contains("/account/add") && backend().unanswered().contains("/account/remove"));
        assertEquals("2 3 2", statuses());
        assertFalse(texts(list).contains("gone"));

        backend().setDown(false);
        home = restart();
        Wait.until(() -> statuses().equals("200 300 200"));

        AppUtils.exitApp();
        assertEquals(0, rows().size());
        BillSyncManager.add(0, bill(1, 4, 5, now - 3000, "cash"), home);
        AppUtils.loginApp(user);
        Wait.until(() -> statuses().equals("200 200 200"));
        assertEquals("cash 5.0 true new 35.0 true kept 15.0 true", rows().stream()
                .map(row -> row.getRemarks() + " " + row.getAmount() + " " + (row.getSql_id() > 0)).collect(Collectors.joining(" ")));
    }

    private static void editAmount(View list, String remarks, String amount) {
        tapText(list, remarks);
        View detail = open(Activity_Detail.class).getWindow().getDecorView();
        input(detail, R.id.tv_amount, amount);
        tapText(detail, "保存");
    }

    private static String statuses() {
        return rows().stream().map(row -> String.valueOf(row.getStatus())).collect(Collectors.joining(" "));
    }
}
