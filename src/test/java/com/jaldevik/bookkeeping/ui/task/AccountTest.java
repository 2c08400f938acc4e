package com.jaldevik.bookkeeping.ui.task;

import static com.jaldevik.bookkeeping.BackendRunner.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.jaldevik.bookkeeping.BackendRunner;
import com.jaldevik.bookkeeping.FreshApp;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.Session;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.WebViewVipActivity;
import com.selvivik.dialog.ActivityStackManager;
import com.selvivik.dialog.PrefsHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/** The cash account: its logs, withdrawing, and paying an order. */
@RunWith(BackendRunner.class)
public class AccountTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    /** Pay answers unpaid again; the app's static activity stack lets go of this test's screens. */
    @After
    public void reset() {
        PayTask.setTestResult(null);
        ActivityStackManager.getInstance().finishAllActivity();
    }

    @Test
    public void cashAndGoldLogsPageWithRefreshAndLoadMore() {
        Activity_Home home = TaskApp.start("13400000031");
        Wait.until(() -> !PrefsHelper.getString("key_sp_InviteCode").isEmpty());
        for (int i = 0; i < 21; i++) {
            String friend = String.valueOf(13400000100L + i);
            Session.post(AppConstants.API_REGSMS, "phone", friend);
            Session.post(AppConstants.API_REG, "phone", friend, "passWord", Session.PASSWORD,
                    "code", backend().lastSmsCode(friend), "inviteCode", PrefsHelper.getString("key_sp_InviteCode"));
        }
        Activity_AccountDetails details = TaskApp.fromMine(home, R.id.view_gold, Activity_AccountDetails.class);
        List<Fragment> pages = details.getSupportFragmentManager().getFragments();
        GoldFragment gold = (GoldFragment) pages.stream().filter(f -> f instanceof GoldFragment).findFirst().get();
        AccountFragment cash = (AccountFragment) pages.stream().filter(f -> f instanceof AccountFragment).findFirst().get();

        Wait.until(() -> gold.adapter.getData().size() == 20);
        assertEquals("邀请好友", gold.adapter.getData().get(0).getRemark());
        assertTrue(gold.refreshLayout.autoLoadMore());
        Wait.until(() -> gold.adapter.getData().size() == 21);
        assertFalse(gold.refreshLayout.autoLoadMore());
        assertTrue(gold.refreshLayout.autoRefresh());
        Wait.until(() -> gold.adapter.getData().size() == 20);

        Wait.until(() -> cash.adapter.getData().size() == 1);
        assertEquals("首次邀请好友", cash.adapter.getData().get(0).getRemark());
        assertEquals("1.00", cash.adapter.getData().get(0).getAmountChange());
    }

    @Test
    public void aWithdrawIsAppliedForAndListedAsPending() {
        Activity_withdraw withdraw = withdrawWith10Yuan("13400000041");
        assertEquals("10", withdraw.selectedAmount);
        Wait.tap(withdraw.findViewById(R.id.btn_go_task_make));
        fillAndSend(ShadowDialog.getLatestDialog());
        Wait.until(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> "0".equals(TaskApp.text(withdraw.getWindow().getDecorView(), R.id.tv_cash_amount)));

        Wait.tap(withdraw.findViewById(R.id.tv_tx_list));
        Activity_withdraw_List records = TaskApp.next(withdraw, Activity_withdraw_List.class);
        Wait.until(() -> records.recordAdapter.getData().size() == 1);
        RecyclerView list = records.findViewById(R.id.rv_tx);
        assertEquals("10元", TaskApp.text(list.getChildAt(0), R.id.tv_money));
        assertEquals("审核中", TaskApp.text(list.getChildAt(0), R.id.tv_state));
    }

    @Test
    public void aWithdrawUnderTheMinimumOrAboveTheBalanceIsRefused() throws Exception {
        Activity_withdraw withdraw = withdrawWith10Yuan("13400000051");
        backend().setSystemValue("minWithdrawalAmount", "20");
        try {
            Wait.tap(withdraw.findViewById(R.id.btn_go_task_make));
            fillAndSend(ShadowDialog.getLatestDialog());
            Wait.until(() -> "提现金额不能低于20元".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend().setSystemValue("minWithdrawalAmount", "10");
        }
        Wait.tap(((RecyclerView) withdraw.findViewById(R.id.rv_list)).getChildAt(1));
        assertEquals("20", withdraw.selectedAmount);
        ShadowDialog.reset();
        Wait.tap(withdraw.findViewById(R.id.btn_go_task_make));
        assertEquals("当前余额不足哦！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(10, (int) TaskApp.account().getCashBalance());
    }

    @Test
    public void aMembershipPaidWithAlipayShowsSuccessAndLeadsHome() throws Exception {
        Activity_Order order = orderFromTheMemberPage("13400000061");
        assertEquals("¥18.00", TaskApp.text(order.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("商品：超级会员", TaskApp.text(order.getWindow().getDecorView(), R.id.tv_product_name));
        assertEquals(View.GONE, order.findViewById(R.id.rv_book).getVisibility());

        PayTask.setTestResult(Collections.singletonMap("resultStatus", "9000"));
        Activity_Order_Result result = pay(order);
        assertEquals("支付成功", TaskApp.text(result.getWindow().getDecorView(), R.id.tv_status));
        assertTrue(PayTask.getOrders().get(0).contains("total_amount=18.00"));
        Wait.tap(result.findViewById(R.id.btn_1));
        assertEquals(9, TaskApp.nextIntent(result, Activity_Home.class).getIntExtra("type_activity", -1));
        assertTrue(order.isFinishing());
    }

    @Test
    public void anUnpaidOrderShowsTheFailureAndGoesBackToTheOrder() throws Exception {
        Activity_Order order = orderFromTheMemberPage("13400000062");
        Activity_Order_Result result = pay(order);
        assertEquals("扣款失败", TaskApp.text(result.getWindow().getDecorView(), R.id.tv_status));
        assertEquals("重新支付", TaskApp.text(result.getWindow().getDecorView(), R.id.btn_1));
        Wait.tap(result.findViewById(R.id.btn_1));
        assertTrue(result.isFinishing());
        assertFalse(order.isFinishing());
    }

    /** A user the operator credited with 10 yuan opens the withdraw screen from the Mine tab. */
    private static Activity_withdraw withdrawWith10Yuan(String phone) {
        Session.loginNewUser(phone);
        backend().credit(phone, "10", "活动奖励");
        Activity_withdraw withdraw = TaskApp.fromMine(TaskApp.launch(), R.id.view_withdraw, Activity_withdraw.class);
        Wait.until(() -> withdraw.amountAdapter.getData().size() == 3);
        return withdraw;
    }

    private static void fillAndSend(Dialog dialog) {
        ((EditText) dialog.findViewById(R.id.et_alipay_account)).setText("ali@example.com");
        ((EditText) dialog.findViewById(R.id.et_alipay_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13400000099");
        Wait.tap(dialog.findViewById(R.id.btn_tx));
    }

    /** The member page asks for payment through its JavaScript bridge, as the page's script does. */
    private static Activity_Order orderFromTheMemberPage(String phone) throws Exception {
        WebViewVipActivity page = TaskApp.fromMine(TaskApp.start(phone), R.id.ll_vip, WebViewVipActivity.class);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.view_web)).getChildAt(0);
        Object hostApp = shadowOf(web).getJavascriptInterface("HostApp");
        Method jsFunc = hostApp.getClass().getMethod("jsFunc", String.class);
        jsFunc.setAccessible(true);
        jsFunc.invoke(hostApp, "{\"funcName\":\"startPay\",\"activity_id\":\"8\",\"money\":\"18.00\","
                + "\"product_name\":\"超级会员\",\"mark\":\"member\"}");
        Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        return TaskApp.next(page, Activity_Order.class);
    }

    private static Activity_Order_Result pay(Activity_Order order) {
        Wait.tap(order.findViewById(R.id.btn_pay));
        Wait.until(() -> shadowOf(order).peekNextStartedActivity() != null);
        return TaskApp.next(order, Activity_Order_Result.class);
    }
}
