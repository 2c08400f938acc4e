package com.jaldevik.bookkeeping.ui.login;

import static com.jaldevik.bookkeeping.BackendRunner.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jaldevik.bookkeeping.BackendRunner;
import com.jaldevik.bookkeeping.FreshApp;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.Session;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.db.sync.BillSyncManager;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.selvivik.dialog.PrefsHelper;
import com.umeng.socialize.UMShareAPI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(BackendRunner.class)
public class AccountJobsTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static List<BillTable> bills() {
        try {
            return BillDbHelper.getHelper(RuntimeEnvironment.getApplication()).getBillTableDao().queryForAll();
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean loggedIn() {
        return PrefsHelper.getBoolean("key_sp_islogin");
    }

    private static String startedScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static Activity_Login logIn(String phone, String password) {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(login, R.id.et_mobile, phone);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.tv_accord_login_check)).setChecked(true);
        Wait.tap(login.findViewById(R.id.btn_login));
        return login;
    }

    @Test
    public void registerWithSmsCodeLogsIn() {
        String phone = "13800000001";
        Activity_Register register = Robolectric.buildActivity(Activity_Register.class).setup().get();
        type(register, R.id.et_mobile, phone);
        Wait.tap(register.findViewById(R.id.btn_sms));
        Wait.until(() -> backend().lastSmsCode(phone) != null);
        type(register, R.id.et_password, "secret12");
        type(register, R.id.et_sms, backend().lastSmsCode(phone));
        ((CheckBox) register.findViewById(R.id.tv_accord_register_check)).setChecked(true);
        Wait.tap(register.findViewById(R.id.btn_confirm_reset));
        Wait.until(AccountJobsTest::loggedIn);
        assertEquals(phone, PrefsHelper.getString("key_sp_mobile"));
        assertFalse(PrefsHelper.getString("key_sp_token").isEmpty());
        assertEquals(Activity_Home.class.getName(), startedScreen(register));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenLogsIn() {
        String phone = "13800000002";
        Session.loginNewUser(phone);
        AppUtils.exitApp();
        assertFalse(loggedIn());

        logIn("", "secret12");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ang_ed_mobile), ShadowToast.getTextOfLatestToast());
        logIn(phone, "wrong-pass");
        Wait.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loggedIn());

        Activity_Login login = logIn(phone, Session.PASSWORD);
        Wait.until(AccountJobsTest::loggedIn);
        assertEquals(Activity_Home.class.getName(), startedScreen(login));
    }

    @Test
    public void resetPasswordWithSmsCode() {
        String phone = "13800000003";
        Session.loginNewUser(phone);
        AppUtils.exitApp();
        Activity_Reset reset = Robolectric.buildActivity(Activity_Reset.class).setup().get();
        type(reset, R.id.et_mobile, phone);
        Wait.tap(reset.findViewById(R.id.btn_sms));
        Wait.until(() -> backend().lastSmsCode(phone) != null);
        type(reset, R.id.et_password, "newpass99");
        type(reset, R.id.et_sms, backend().lastSmsCode(phone));
        Wait.tap(reset.findViewById(R.id.btn_confirm_reset));
        Wait.until(reset::isFinishing);

        logIn(phone, "newpass99");
        Wait.until(AccountJobsTest::loggedIn);
    }

    @Test
    public void weChatSignInGivesNoUserUnlessOneSignsIn() {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        ((CheckBox) login.findViewById(R.id.tv_accord_login_check)).setChecked(true);
        Wait.tap(login.findViewById(R.id.view_wx));
        Wait.until(() -> login.getString(R.string.warrant_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loggedIn());

        Map<String, String> user = new HashMap<>();
        user.put("openid", "wx-open-1");
        user.put("profile_image_url", "");
        user.put("screen_name", "微信用户");
        user.put("gender", "女");
        UMShareAPI.setTestUser(user);
        Wait.tap(login.findViewById(R.id.view_wx));
        Wait.until(AccountJobsTest::loggedIn);
        assertEquals("微信用户", PrefsHelper.getString("key_sp_wx_nickname"));
        UMShareAPI.setTestUser(null);
    }

    @Test
    public void loginBringsBackConfigsAndBillsAndLogoutClearsThem() {
        String phone = "13800000004";
        Application home = RuntimeEnvironment.getApplication();
        Session.loginNewUser(phone);
        BillTable bill = new BillTable();
        bill.setType(1);
        bill.setCategoryId(2);
        bill.setAmount(42);
        bill.setDate(System.currentTimeMillis());
        bill.setStatus(BillSyncManager.STATUS_ADD);
        BillSyncManager.add(0, bill, home);
        String reminder = "{\"dataBeans\":[{\"requestCode\":7,\"hour\":21,\"minute\":30}]}";
        FileStorage.saveToFiles(home, "reminder_config.json", reminder);
        AppUtils.sendAppBroadcast("android.bookkeeping.action.save_reminder_config");
        Wait.until(() -> bills().get(0).getStatus()
                == BillSyncManager.STATUS_NORMAL);

        AppUtils.exitApp();
        assertFalse(loggedIn());
        assertTrue(bills().isEmpty());
        assertFalse(FileStorage.loadToFiles(home, "reminder_config.json").contains("requestCode"));

        Robolectric.buildActivity(Activity_Home.class).setup();
        logIn(phone, Session.PASSWORD);
        Wait.until(() -> reminder.equals(FileStorage.loadToFiles(home, "reminder_config.json")));
        Wait.until(() -> bills().size() == 1);
        assertEquals(42, bills().get(0).getAmount(), 0);
    }

    @Test
    public void homeFetchesAccountAndServerValues() {
        Session.loginNewUser("13800000005");
        Robolectric.buildActivity(Activity_Home.class).setup();
        Wait.until(() -> !PrefsHelper.getString("key_sp_cashBalance").isEmpty()
                && !PrefsHelper.getString("key_sp_minWithdrawalAmount").isEmpty()
                && PrefsHelper.getInt("key_sp_card") > 0
                && !FileStorage.loadToFiles(RuntimeEnvironment.getApplication(), "speech_config.json").isEmpty());
    }

    @Test
    public void invalidTokenLogsOutAndOpensLogin() {
        Session.loginNewUser("13800000006");
        PrefsHelper.putString("key_sp_token", "expired");
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        Wait.until(() -> !loggedIn());
        assertEquals(Activity_Login.class.getName(), startedScreen(home));
        assertEquals(home.getString(R.string.please_login_again), ShadowToast.getTextOfLatestToast());
    }
}
