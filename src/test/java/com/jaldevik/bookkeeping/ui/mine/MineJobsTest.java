package com.jaldevik.bookkeeping.ui.mine;

import static com.jaldevik.bookkeeping.BackendRunner.backend;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevik.bookkeeping.BackendRunner;
import com.jaldevik.bookkeeping.FreshApp;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.Session;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.bean.ReminderJsonBean;
import com.jaldevik.bookkeeping.bean.http.LoginInfo;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.date.StringCodec;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppService;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.SplashActivity;
import com.jaldevik.bookkeeping.ui.callback.EmailDialog;
import com.jaldevik.bookkeeping.ui.callback.LoginTipDialog;
import com.jaldevik.bookkeeping.ui.callback.OpenVipDialog;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.selvivik.dialog.PrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The Mine tab's jobs, each run from the app's start through its own screens against the backend
 * stand-in.
 */
@RunWith(BackendRunner.class)
public class MineJobsTest {
    private static final long HOUR = 3600_000L;

    @Rule
    public FreshApp fresh = new FreshApp();

    private ActivityController<Activity_Home> homeController;
    private AppService service;

    @Test
    public void mineTabShowsTheAccountAndOpensItsScreens() {
        View mine = startOnMineTab();
        assertEquals("未登录", text(mine.findViewById(R.id.tv_my_name)));
        assertEquals("-", text(mine.findViewById(R.id.tv_continuous_billing)));
        Wait.tap(mine.findViewById(R.id.img_my_header));
        assertEquals(Activity_Login.class.getName(), started(homeController.get()));

        LoginInfo user = Session.loginNewUser("13600000001");
        post(AppConstants.API_ACTIVITY_APPLY, "activity_id", "1");
        becomeMember(user);
        Wait.until(() -> "10".equals(text(mine.findViewById(R.id.tv_gold))));
        assertEquals("用户0001", text(mine.findViewById(R.id.tv_my_name)));
        assertEquals("1", text(mine.findViewById(R.id.tv_continuous_billing)));
        assertEquals("0", text(mine.findViewById(R.id.tv_total_book_count)));
        assertEquals("2030-01-31到期", text(mine.findViewById(R.id.tv_member_date)));
        int[] entries = {R.id.img_my_header, R.id.view_setting, R.id.view_message, R.id.view_feedback};
        Class<?>[] screens = {Activity_Info.class, Activity_Setting.class, Activity_NoticeList.class,
                Activity_Setting_Feedback.class};
        for (int i = 0; i < entries.length; i++) {
            Wait.tap(mine.findViewById(entries[i]));
            assertEquals(screens[i].getName(), started(homeController.get()));
        }
    }

    @Test
    public void profileTakesAPickedAvatarANicknameAndAGender() throws IOException {
        View mine = startOnMineTab();
        Session.loginNewUser("13600000002");
        Wait.tap(mine.findViewById(R.id.img_my_header));
        Activity_Info info = next(homeController.get(), Activity_Info.class);
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        Wait.tap(info.findViewById(R.id.view_setting_portrait));
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        byte[] image = png();
        File picked = new File(info.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), image);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(cropped.getPath()).toPath(), image);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        Wait.until(() -> !TextUtils.isEmpty(PrefsHelper.getString("key_sp_facepath")));
        String avatar = PrefsHelper.getString("key_sp_facepath");
        assertArrayEquals(image, new OkHttpClient().newCall(new Request.Builder().url(avatar).build())
                .execute().body().bytes());

        Wait.tap(info.findViewById(R.id.view_setting_nick));
        Dialog nick = ShadowDialog.getLatestDialog();
        ((EditText) nick.findViewById(R.id.ed_input)).setText("小明");
        nick.findViewById(R.id.dialog_sure).performClick();
        Wait.until(() -> "小明".equals(text(info.findViewById(R.id.tv_setting_nick))));
        Wait.tap(info.findViewById(R.id.view_setting_sex));
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        Wait.until(() -> "女".equals(text(info.findViewById(R.id.tv_setting_sex))));
        ShadowLooper.idleMainLooper();
        assertEquals("小明", text(mine.findViewById(R.id.tv_my_name)));

        LoginInfo.APIDATABean saved = AppUtils.httpRequest(Session.post(AppConstants.API_LOGIN,
                "phone", "13600000002", "passWord", Session.PASSWORD), LoginInfo.class).getAPIDATA();
        assertEquals(avatar, saved.getAvatar());
        assertEquals("小明", saved.getNickName());
        assertEquals(2, saved.getGender());
    }

    @Test
    public void weChatUserBindsAPhoneThenDeletesTheAccount() {
        View mine = startOnMineTab();
        AppUtils.loginApp(AppUtils.httpRequest(Session.post(AppConstants.API_WXREG, "openId", "wx-136000"),
                LoginInfo.class));
        Wait.tap(mine.findViewById(R.id.img_my_header));
        Activity_Info info = next(homeController.get(), Activity_Info.class);
        assertEquals("未绑定", text(info.findViewById(R.id.tv_setting_phone_number)));

        Wait.tap(info.findViewById(R.id.view_setting_phone_number));
        Intent bindIntent = shadowOf(info).peekNextStartedActivityForResult().intent;
        Activity_BindPhone bind = next(info, Activity_BindPhone.class);
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("13600000003");
        Wait.tap(bind.findViewById(R.id.btn_sms));
        Wait.until(() -> backend().lastSmsCode("13600000003") != null);
        ((EditText) bind.findViewById(R.id.et_sms)).setText(backend().lastSmsCode("13600000003"));
        Wait.tap(bind.findViewById(R.id.btn_confirm_reset));
        Wait.until(bind::isFinishing);
        shadowOf(info).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13600000003", text(info.findViewById(R.id.tv_setting_phone_number)));
        assertEquals("13600000003", PrefsHelper.getString("key_sp_mobile"));

        Wait.tap(info.findViewById(R.id.cancellation));
        Activity_Cancel cancel = next(info, Activity_Cancel.class);
        Wait.tap(cancel.findViewById(R.id.btn_cancel));
        confirmAlert();
        Wait.until(cancel::isFinishing);
        assertFalse(PrefsHelper.getBoolean("key_sp_islogin"));
        assertEquals(Activity_Login.class.getName(), started(cancel));
        assertTrue(Session.post(AppConstants.API_WXREG, "openId", "wx-136000").contains("\"newRegister\":1"));
    }

    @Test
    public void settingsSwitchesDriveTheServiceNotificationAndInfoLogsOut() {
        View mine = startOnMineTab();
        Session.loginNewUser("13600000004");
        Activity_Setting setting = openSettings(mine);
        assertFalse(shadowOf(service).isForegroundStopped());
        Wait.tap(setting.findViewById(R.id.switch_click_notification));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNull(shadowOf(Robolectric.buildService(AppService.class).create().get()).getLastForegroundNotification());
        Wait.tap(setting.findViewById(R.id.switch_click_notification));
        assertFalse(shadowOf(service).isForegroundStopped());
        assertEquals("快捷入口", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
        Wait.tap(setting.findViewById(R.id.switch_click_sound));
        assertFalse(PrefsHelper.getBoolean("key_sp_sound_switch", true));
        Wait.tap(setting.findViewById(R.id.tv_accord_login));
        assertEquals(AppConstants.HTML_USERAGREEMENTS, shadowOf(setting).getNextStartedActivity().getStringExtra("loadUrl"));
        Wait.tap(setting.findViewById(R.id.tv_accord_privacy));
        assertEquals(AppConstants.HTML_USERPRIVACY, shadowOf(setting).getNextStartedActivity().getStringExtra("loadUrl"));

        Wait.tap(mine.findViewById(R.id.img_my_header));
        Activity_Info info = next(homeController.get(), Activity_Info.class);
        Wait.tap(info.findViewById(R.id.view_setting_exit));
        confirmAlert();
        assertFalse(PrefsHelper.getBoolean("key_sp_islogin"));
        assertEquals(Activity_Login.class.getName(), started(info));
        assertEquals("未登录", text(mine.findViewById(R.id.tv_my_name)));
    }

    @Test
    public void remindersAreSavedUploadedArmedFiredAndRemoved() {
        // A zone whose clock reads about noon now: 06:30 has passed today, 18:45 is still to come.
        int minutes = (int) ((12 * HOUR - System.currentTimeMillis() % (24 * HOUR)) / 60000);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+",
                Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
        try {
            View mine = startOnMineTab();
            Session.loginNewUser("13600000005");
            Activity_Setting setting = openSettings(mine);
            Wait.tap(setting.findViewById(R.id.view_setting_reminder));
            Activity_Setting_Reminder reminders = next(setting, Activity_Setting_Reminder.class);
            addReminder(reminders, 6, 30);
            addReminder(reminders, 18, 45);
            String saved = FileStorage.loadToFiles(reminders, "reminder_config.json");
            assertEquals(2, ReminderJsonBean.resolve(saved).getDataBeans().size());
            Wait.until(() -> post(AppConstants.API_DATA_GET, "cacheName", "reminder_config")
                    .contains(StringCodec.base64Encoder(saved)));
            ShadowAlarmManager alarms = shadowOf((AlarmManager) reminders.getSystemService(Context.ALARM_SERVICE));
            assertEquals(2, alarms.getScheduledAlarms().size());
            assertEquals(at(0, 18, 45), alarms.getScheduledAlarms().get(0).getTriggerAtMs());
            assertEquals(at(1, 6, 30), alarms.getScheduledAlarms().get(1).getTriggerAtMs());

            alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
            ShadowLooper.idleMainLooper();
            assertTrue(shadowOf((NotificationManager) reminders.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getAllNotifications().stream().anyMatch(n -> "记账时间到啦~".equals(n.extras.getString(Notification.EXTRA_TITLE))));
            assertEquals(at(1, 18, 45), alarms.getScheduledAlarms().get(1).getTriggerAtMs());

            Wait.tap(((RecyclerView) reminders.findViewById(R.id.rv_list)).getChildAt(0));
            confirmAlert();
            assertEquals(1, ReminderJsonBean.resolve(FileStorage.loadToFiles(reminders, "reminder_config.json"))
                    .getDataBeans().size());
            assertEquals(1, alarms.getScheduledAlarms().size());
            assertEquals(at(1, 18, 45), alarms.getScheduledAlarms().get(0).getTriggerAtMs());
            // After a reboot has dropped the alarms, the service re-arms the saved reminder.
            ((AlarmManager) reminders.getSystemService(Context.ALARM_SERVICE)).cancel(alarms.getScheduledAlarms().get(0).operation);
            Robolectric.buildService(AppService.class).create();
            ShadowLooper.idleMainLooper();
            assertEquals(at(0, 18, 45), alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        } finally {
            TimeZone.setDefault(null);
        }
    }

    @Test
    public void feedbackIsSentAndTheServiceWeChatIdCopied() {
        View mine = startOnMineTab();
        Session.loginNewUser("13600000006");
        Wait.tap(mine.findViewById(R.id.view_feedback));
        Activity_Setting_Feedback feedback = next(homeController.get(), Activity_Setting_Feedback.class);
        Wait.until(() -> !TextUtils.isEmpty(PrefsHelper.getString("key_sp_feedback_kf")));
        Wait.tap(feedback.findViewById(R.id.tv_copy));
        assertEquals("jizhang_kf02", clipboard(feedback));
        Dialog service = ShadowDialog.getLatestDialog();
        service.findViewById(R.id.btn_open_wx).performClick();
        assertEquals("weixin://", shadowOf(feedback).getNextStartedActivity().getDataString());

        Wait.tap(feedback.findViewById(R.id.btn_submit_feedback));
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.ed_input)).setText("希望增加按周统计");
        Wait.tap(feedback.findViewById(R.id.btn_submit_feedback));
        Wait.until(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void noticesShowUnreadDotsAndAreReadAndDeleted() {
        View mine = startOnMineTab();
        Session.loginNewUser("13600000007");
        homeController.pause().resume();
        Wait.until(() -> "2".equals(text(mine.findViewById(R.id.dot_message))));
        Wait.tap(mine.findViewById(R.id.view_message));
        Activity_NoticeList notices = next(homeController.get(), Activity_NoticeList.class);
        RecyclerView list = notices.findViewById(R.id.rv_list);
        Wait.until(() -> list.getChildCount() > 2);
        assertEquals("未读", text(row(list, "打卡提醒").findViewById(R.id.tv_notice_read)));
        assertEquals(View.GONE, row(list, "记账精灵上线啦").findViewById(R.id.tv_notice_read).getVisibility());

        Wait.tap(row(list, "打卡提醒"));
        Activity_NoticaDetail detail = next(notices, Activity_NoticaDetail.class);
        assertEquals("连续打卡，金币奖励逐日递增。", text(detail.findViewById(R.id.tv_msg_content)));
        Wait.until(() -> "已读".equals(text(row(list, "打卡提醒").findViewById(R.id.tv_notice_read))));
        int dialogs = ShadowDialog.getShownDialogs().size();
        row(list, "记账精灵上线啦").performLongClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        int rows = list.getChildCount();
        row(list, "欢迎使用记账精灵").performLongClick();
        confirmAlert();
        Wait.until(() -> list.getChildCount() == rows - 1);

        homeController.pause().resume();
        Wait.until(() -> mine.findViewById(R.id.dot_message).getVisibility() == View.GONE);
    }

    @Test
    public void exportAsksForVipThenMailsAMembersBillsForADateRangeNotEndingBeforeItStarts() {
        View mine = startOnMineTab();
        LoginInfo user = Session.loginNewUser("13600000008");
        Activity_Setting setting = openSettings(mine);
        Wait.tap(setting.findViewById(R.id.view_setting_export));
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof OpenVipDialog);
        assertEquals(View.GONE, vip.findViewById(R.id.ll_kf).getVisibility());
        vip.findViewById(R.id.btn_save).performClick();
        assertEquals(AppConstants.HTML_ENTER_VIP + "?token=" + PrefsHelper.getString("key_sp_token"),
                shadowOf(setting).getNextStartedActivity().getStringExtra("loadUrl"));

        becomeMember(user);
        Wait.tap(setting.findViewById(R.id.view_setting_export));
        Dialog email = ShadowDialog.getLatestDialog();
        assertTrue(email instanceof EmailDialog);
        ((EditText) email.findViewById(R.id.et_email)).setText("me@example.com");
        pickDate(email, R.id.tv_start_time, 2024, 2, 10);
        pickDate(email, R.id.tv_end_time, 2024, 2, 1);
        Wait.tap(email.findViewById(R.id.btn_save));
        assertEquals("起始日期不能大于结束日期！", ShadowToast.getTextOfLatestToast());
        assertTrue(email.isShowing());
        pickDate(email, R.id.tv_end_time, 2024, 2, 31);
        int mails = backend().mails().size();
        Wait.tap(email.findViewById(R.id.btn_save));
        Wait.until(() -> "已发送！请到邮箱进行查收！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(email.isShowing());
        Map<String, String> mail = backend().mails().get(mails);
        assertEquals("me@example.com", mail.get("email"));
        assertEquals("2024-03-10", mail.get("start_date"));
        assertEquals("2024-03-31", mail.get("end_date"));
    }

    @Test
    public void loginTipLeadsToLoginAndTheMembersServiceDialogCopiesTheVipWeChatId() {
        View mine = startOnMineTab();
        View record = homeController.get().findViewById(R.id.ang_long_btn);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof LoginTipDialog);
        tip.findViewById(R.id.btn_login).performClick();
        assertEquals(Activity_Login.class.getName(), started(homeController.get()));

        becomeMember(Session.loginNewUser("13600000009"));
        Activity_Setting setting = openSettings(mine);
        Wait.tap(setting.findViewById(R.id.view_setting_kf));
        Dialog service = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, service.findViewById(R.id.ll_kf).getVisibility());
        service.findViewById(R.id.btn_edit_wx).performClick();
        assertEquals("jizhang_kf03", clipboard(setting));
        assertEquals("weixin://", shadowOf(setting).getNextStartedActivity().getDataString());
    }

    /** Launcher, privacy dialog agreed to, Home; then the Mine tab (tab 4) tapped. */
    private View startOnMineTab() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        homeController = Robolectric.buildActivity(Activity_Home.class, shadowOf(splash).getNextStartedActivity()).setup();
        Wait.tap(homeController.get().findViewById(R.id.rela_tab_4));
        return homeController.get().getSupportFragmentManager().getFragments().get(3).getView();
    }

    /** Settings from the Mine tab, with the AppService that Splash started bound as the system binds it. */
    private Activity_Setting openSettings(View mine) {
        service = Robolectric.buildService(AppService.class).create().get();
        shadowOf(service.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, AppService.class), service.onBind(null));
        Wait.tap(mine.findViewById(R.id.view_setting));
        return next(homeController.get(), Activity_Setting.class);
    }

    /** The operator grants VIP; Home, resumed, reads it back with the account info. */
    private void becomeMember(LoginInfo user) {
        backend().grantMembership(user.getAPIDATA().getUser_id(), "2030-01-31 00:00:00");
        homeController.pause().resume();
        Wait.until(() -> PrefsHelper.getInt("key_sp_member_status") == 1);
    }

    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The confirm (right-hand) button of the latest DialogUtils.showAlert dialog. */
    private static void confirmAlert() {
        ViewGroup buttons = ShadowDialog.getLatestDialog().findViewById(R.id.buttonLayout);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void addReminder(Activity_Setting_Reminder reminders, int hour, int minute) {
        Wait.tap(reminders.findViewById(R.id.view_add_reminder));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        dialog.findViewById(R.id.dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pickDate(Dialog email, int field, int year, int month, int day) {
        Wait.tap(email.findViewById(field));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(year, month, day);
        picker.findViewById(R.id.dialog_confirm).performClick();
    }

    /** The time hour:minute, days from today, on the app's clock. */
    private static long at(int days, int hour, int minute) {
        return LocalDate.now().plusDays(days).atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i).findViewById(R.id.tv_notice_title)))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String clipboard(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A form POST for the logged-in user, with the token header the app sends. */
    private static String post(String url, String... fields) {
        FormBody.Builder body = new FormBody.Builder().add("user_id", "" + PrefsHelper.getLong("key_sp_userid"));
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build())
                    .header("X-Api-Token", PrefsHelper.getString("key_sp_token")).build()).execute().body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
