/*
 * Settings screen. Three switches are restored from stored preferences and changed through
 * listeners that receive this activity. Rows open reminder, invite, feedback, bill-type, export
 * and customer-service flows; most of these send the user to login first when key_sp_islogin is
 * false. The screen binds AppService when its views are set up and unbinds it in onDestroy, and
 * loadData shows the app version label.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.BaseActivity;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.widget.SwitchButton;
import com.selvivik.widget.group.TitleBar;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppService;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.WebViewActivity;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_TypeSetting;
import com.jaldevik.bookkeeping.ui.callback.EmailDialog;
import com.jaldevik.bookkeeping.ui.callback.OpenVipDialog;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.jaldevik.bookkeeping.ui.task.Activity_Share;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

public class Activity_Setting extends BaseActivity {
    /**
     * Stays null until assigned. The bind started in initView completes asynchronously, so the
     * field may still be null while the screen is first shown.
     */
    AppService appService = null;
    /**
     * Created with this activity at construction. The same instance goes to bindService and
     * unbindService, which must match for the unbind to release the binding.
     */
    private final ServiceConnection serviceConnection = new SettingServiceConnection(this);

    final void sendDetailBroadcast() {
        AppUtils.sendBroadcast("android.bookkeeping.action.detail");
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, Activity_Setting.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    private TextView versionView;// 版本号

    /**
     * Shows versionName prefixed with "v"; for example, "1.2" becomes "v1.2". A missing package is
     * only logged. It relies on versionView having been assigned in initView.
     */
    public void getVison() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionNum = packageInfo.versionName;
            versionView.setText("v" + versionNum);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        SlidrConfig config = new SlidrConfig.Builder().position(SlidrPosition.LEFT).build();
        Slidr.attach(this, config);
        TitleBar title = (TitleBar) findViewById(R.id.title);
        title.setTitle(getString(R.string.setting));
        title.setReturnListener(this);

        // Each switch starts from its stored preference. Sound and notifications default to true
        // and speech to false.
        SwitchButton switchClickSound = (SwitchButton) findViewById(R.id.switch_click_sound);
        switchClickSound.setChecked(PrefsHelper.getBoolean("key_sp_sound_switch", true));
        switchClickSound.setOnCheckedChangeListener(new SoundSwitchListener(this));

        SwitchButton switchOvation = (SwitchButton) findViewById(R.id.switch_click_speech);
        switchOvation.setChecked(PrefsHelper.getBoolean("key_sp_speech_switch", false));
        switchOvation.setOnCheckedChangeListener(new SpeechSwitchListener(this));

        SwitchButton switchNotification = (SwitchButton) findViewById(R.id.switch_click_notification);
        switchNotification.setChecked(PrefsHelper.getBoolean("key_sp_notification_switch", true));
        switchNotification.setOnCheckedChangeListener(new NotificationSwitchListener(this));

        findViewById(R.id.view_setting_type_setting).setOnClickListener(this);
        findViewById(R.id.view_setting_reminder).setOnClickListener(this);
        findViewById(R.id.view_setting_invite_friends).setOnClickListener(this);
        findViewById(R.id.view_setting_feedback).setOnClickListener(this);
        findViewById(R.id.tv_accord_login).setOnClickListener(this);
        findViewById(R.id.tv_accord_privacy).setOnClickListener(this);
        findViewById(R.id.view_setting_export).setOnClickListener(this);
        findViewById(R.id.view_setting_kf).setOnClickListener(this);

        versionView = (TextView) findViewById(R.id.tv_setting_about);

        Intent intent = new Intent(activity, AppService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running. This binding is
        // released by the unbindService call in onDestroy.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Opens the store page for appPkg through a market: URI. An empty or null appPkg returns
     * early, and any exception, such as no app handling the URI, is only logged.
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK makes the store open as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.view_setting_reminder:
                Activity_Setting_Reminder.start(activity);
                break;
            case R.id.view_setting_invite_friends:
                // Inviting friends requires login; otherwise the login screen opens instead.
                if (!PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_Login.start(activity);
                } else {
                    Activity_Share.start(activity);
                }
                break;
            case R.id.view_setting_feedback:
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_Setting_Feedback.start(activity);
                } else {
                    Activity_Login.start(activity);
                }
                break;
            case R.id.tv_accord_login:
                WebViewActivity.start(activity, AppConstants.HTML_USERAGREEMENTS);
                break;
            case R.id.tv_accord_privacy:
                WebViewActivity.start(activity, AppConstants.HTML_USERPRIVACY);
                break;
            case R.id.view_setting_about:
                WebViewActivity.start(activity, "http://test.example/test.html");
                break;
            case R.id.view_setting_export:
                //导出
                if (!PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_Login.start(activity);
                } else {
                    // Export needs both login and key_sp_member_status equal to 1. Members get the
                    // email dialog; everyone else gets OpenVipDialog with 0.
                    if (PrefsHelper.getInt("key_sp_member_status") == 1) {
                        new EmailDialog(activity).show();
                    } else {
                        new OpenVipDialog(activity, 0).show();
                    }
                }
                break;
            case R.id.view_setting_kf:
                if (!PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_Login.start(activity);
                } else
                if (PrefsHelper.getInt("key_sp_member_status") == 1) {
                    new OpenVipDialog(activity, 1).show();
                } else {
                    new OpenVipDialog(activity, 0).show();
                }
                break;
            case R.id.view_setting_type_setting:
                // 账单类型设置
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_TypeSetting.start(activity, 1);
                } else {
                    Activity_Login.start(activity);
                }
                break;
        }
    }

    public void showAd() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in initView; without it the service connection would outlive
        // the activity.
        unbindService(serviceConnection);
    }

    @Override
    protected void loadData() {
        getVison();
    }
}
