package com.jaldevik.bookkeeping.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevik.bookkeeping.BackendRunner;
import com.jaldevik.bookkeeping.FreshApp;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.Activity_PunchDialog;
import com.jaldevik.bookkeeping.ui.Activity_PunchWarnDialog;
import com.jaldevik.bookkeeping.ui.WebViewActivity;
import com.jaldevik.bookkeeping.widget.step.StepItem;
import com.jaldevik.bookkeeping.widget.step.StepView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(BackendRunner.class)
public class TaskCentreTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    @Test
    @SuppressWarnings("unchecked")
    public void listsTasksRunsTheTickerAppliesATaskAndChecksIn() throws Exception {
        Activity_Home home = TaskApp.start("13400000001");
        Activity_Task task = open(home);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewFlipper flipper = task.findViewById(R.id.view_flipper);
        Wait.until(() -> TaskApp.text(flipper.getChildAt(0), R.id.tv_marquee).contains("138****0001"));
        Wait.tap(TaskApp.next(task, Activity_PunchWarnDialog.class).findViewById(R.id.view_punch_close));

        RecyclerView grid = row(task, 0).findViewById(R.id.rv_list);
        Wait.tap(grid.getChildAt(0));
        assertEquals("https://app.ledger.example/task/news.html",
                TaskApp.nextIntent(task, WebViewActivity.class).getStringExtra("loadUrl"));
        Wait.until(() -> AppUtils.isTaskOver("readnews"));
        assertEquals(10, (int) TaskApp.account().getGoldBalance());

        Wait.tap(row(task, 1).findViewById(R.id.tv_go_invite));
        Wait.until(() -> AppUtils.isTaskOver("card"));
        Activity_PunchDialog punch = TaskApp.next(task, Activity_PunchDialog.class);
        assertEquals("+10", TaskApp.text(punch.getWindow().getDecorView(), R.id.tv_add_gold));
        assertEquals("连续打卡 1 天，领取积分换现金", TaskApp.text(punch.getWindow().getDecorView(), R.id.tv_card_day_info));
        Field stepsField = StepView.class.getDeclaredField("steps");
        stepsField.setAccessible(true);
        List<StepItem> steps = (List<StepItem>) stepsField.get(punch.findViewById(R.id.step_view));
        assertEquals(7, steps.size());
        assertEquals(1, steps.get(0).getState());
        assertEquals(-1, steps.get(1).getState());
        assertEquals(40, steps.get(6).getScore());
        assertEquals(20, (int) TaskApp.account().getGoldBalance());
        Wait.until(() -> "+15金币".equals(TaskApp.text(row(task, 1), R.id.tv_score)));
        assertEquals("20", TaskApp.text(row(task, 0), R.id.tv_gold));
    }

    @Test
    public void checkingInTwiceTheSameDayIsRewardedOnce() throws Exception {
        Activity_Home home = TaskApp.start("13400000002");
        Activity_Task task = open(home);
        Activity_PunchWarnDialog warn = TaskApp.next(task, Activity_PunchWarnDialog.class);
        Wait.tap(warn.findViewById(R.id.btn_gold_coins));
        Wait.until(warn::isFinishing);
        TaskApp.next(warn, Activity_PunchDialog.class);
        assertEquals(10, (int) TaskApp.account().getGoldBalance());

        Wait.tap(row(task, 1).findViewById(R.id.tv_go_invite));
        TaskApp.next(task, Activity_PunchDialog.class);
        // The record of the check-in is lost (never synced); the list offers it again.
        assertTrue(new File(task.getFilesDir(), "task_config.json").delete());
        Activity_Task again = open(home);
        assertNull("the check-in prompt shows once a day", shadowOf(again).getNextStartedActivity());
        Wait.tap(row(again, 1).findViewById(R.id.tv_go_invite));
        Wait.until(() -> "今天已经打过卡了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppUtils.isTaskOver("card"));
        assertEquals(10, (int) TaskApp.account().getGoldBalance());
    }

    @Test
    public void theShareCardGoesToWeChatAndACancelledShareEarnsNothing() throws Exception {
        Activity_Home home = TaskApp.start("13400000003");
        Activity_Share share = TaskApp.fromMine(home, R.id.view_invite_friends, Activity_Share.class);
        assertEquals("用户0003", TaskApp.text(share.getWindow().getDecorView(), R.id.tv_my_name));
        Wait.until(() -> share.shareBitmap != null);

        Wait.tap(share.findViewById(R.id.view_share_wx));
        ShareAction shared = ShareAction.getSharedActions().get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals(share.shareBitmap, shared.getMedia().getBitmap());
        assertEquals(0, (int) TaskApp.account().getGoldBalance());
    }

    /** Opens the task centre from the Mine tab and waits for its task list. */
    private static Activity_Task open(Activity_Home home) {
        Activity_Task task = TaskApp.fromMine(home, R.id.view_input_code, Activity_Task.class);
        TaskFragment fragment = (TaskFragment) task.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Wait.until(() -> fragment.taskAdapter.getData().size() == 7);
        return task;
    }

    /** A row of the task list (0 is its header), scrolled into view. */
    private static View row(Activity_Task task, int position) {
        RecyclerView list = task.findViewById(R.id.rv_list);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
