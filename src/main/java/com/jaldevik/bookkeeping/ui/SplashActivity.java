/*
 * Launch screen that prepares the local config files, then either shows a first-run privacy dialog
 * or checks permissions and goes straight to Activity_Home. After the dialog is confirmed,
 * onAgreeFirstOpen sets readyToJump, and tryJumpMain in onResume leaves only once both readyToJump
 * and resumed are true. jumpMain is the route to the home screen: it starts AppService, opens
 * Activity_Home with the launch type and finishes. Separately, initView reports device info to the
 * server whenever a login token is saved.
 */
package com.jaldevik.bookkeeping.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brarovik.adsdk.configsdk.ad.splash.BrarovikSplashView;
import com.android.brarovik.sdk.utils.CarOnlyIdUtils;
import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.widget.dialog.ViewDialog;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.TaskFileBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.date.ScreenUtils;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppService;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.PrefKeys;
import com.jaldevik.bookkeeping.widget.LinkSpan;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashActivity extends BaseActivity implements CancelAdapt {

    /**
     * checkPermissions checks each of these and adds any not granted to missingPermissions.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,// 精准定位
            Manifest.permission.READ_PHONE_STATE,// 读取手机权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE// 读写权限
    };

    private FrameLayout container;
    private BrarovikSplashView splashView;
    private View bottomView;

    /**
     * Taken from the "type_activity" extra, with -1 when absent, and passed on unchanged to
     * Activity_Home.start.
     */
    private int activityType;

    /**
     * Set in onResume and cleared in onPause and jumpMain. tryJumpMain requires it together with
     * readyToJump, so the jump happens only while the activity is in the foreground.
     */
    private boolean resumed = false; // 触发是否onResume
    private boolean readyToJump = false; // 触发是否可以跳转main

    private List<String> missingPermissions = new ArrayList<>();

    public static void start(Context context, int activityType) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("type_activity", activityType);
        context.startActivity(intent);
    }

    @Override
    protected void onPreCreate() {
        setTheme(R.style.FullscreenTheme);
    }

    @Override
    protected void onPreSetContent() {
        activityType = getIntent().getIntExtra("type_activity", -1);
        // When the extra is missing and this activity is not the root of its task, it finishes
        // instead of running the splash again on top of existing screens.
        if (!isTaskRoot() && activityType == -1) {
            finish();
        }
    }

    @Override
    protected void enterAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void exitAnimation() {
        overridePendingTransition(0, 0);
    }

    /**
     * Returns the installed versionName, or null if the package lookup fails.
     */
    public String getVison() {
        PackageManager manager = getPackageManager();
        String versionName = null;
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    protected void initView() {
        bottomView = findViewById(R.id.view_bottom);
        // Config files are prepared first, before either branch below can leave this screen.
        initConfigFiles();

        // A default of true makes a missing key count as a first open, so the privacy dialog is
        // shown.
        Boolean isFrist = PrefsHelper.getBoolean("key_sp_isfrist_open_app", true);
        if (isFrist) {
            showPrivacyDialog();
        } else {
            checkPermissions();
        }
        // Both calls run on either branch, even after checkPermissions has called finish(),
        // because finish does not stop this method.
        userLoginInfo();
        PrefKeys.getConfig();
    }

    /**
     * 初始化本地
     */
    private void initConfigFiles() {
        // Each config is copied from assets only when the stored file is missing or empty, so a
        // stored file with content is kept.
        if (TextUtils.isEmpty(FileStorage.loadToFiles(activity, "type_config.json"))) {
            FileStorage.copyAssetFileToFiles(activity, "type_config.json");
        }
        if (TextUtils.isEmpty(FileStorage.loadToFiles(activity, "budget_config.json"))) {
            FileStorage.copyAssetFileToFiles(activity, "budget_config.json");
        }
        if (TextUtils.isEmpty(FileStorage.loadToFiles(activity, "reminder_config.json"))) {
            FileStorage.copyAssetFileToFiles(activity, "reminder_config.json");
        }
        String task_config = FileStorage.loadToFiles(activity, "task_config.json");
        if (!TextUtils.isEmpty(task_config)) {
            Map<String, TaskFileBean> taskMap = AppUtils.jsonToMap(task_config);
            if (taskMap != null) {
                for (TaskFileBean task : taskMap.values()) {
                    // Tasks whose addTime is not today lose their carried-out mark; for example, a
                    // task added yesterday shows as not done again. The whole map is then
                    // rewritten and a broadcast reports the change.
                    if (!AppUtils.isToday(task.getAddTime())) {
                        task.setCarryOut(false);
                    }
                }
                String json = new Gson().toJson(taskMap);
                FileStorage.saveToFiles(activity, "task_config.json", json);
                AppUtils.sendAppBroadcast("android.bookkeeping.action.save_task_config");
            }
        }

        // Clears the once-a-day dialog flag when the stored dialog time is not today.
        if (!AppUtils.isToday(PrefsHelper.getLong("key_sp_isfrist_dialog_time"))) {
            PrefsHelper.putBoolean("key_sp_isfrist_dialog", false);
        }
    }

    @Override
    protected void loadData() {

    }

    /* 判断权限集合 */
    final void checkPermissions() {

        // Collects each required permission that is not yet granted, then goes straight to
        // jumpMain.
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        container = findViewById(R.id.flContainer);
        jumpMain();
    }

    /**
     * The user agreed to the privacy terms on first open, so the splash may move on.
     */
    final void onAgreeFirstOpen() {
        // This only sets the flag; the jump itself happens in tryJumpMain at the next onResume.
        readyToJump = true;
    }

    /**
     * 初次用户 说明
     */
    private void showPrivacyDialog() {
        final View customView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_splash, null);
        final ViewDialog viewDialog = new ViewDialog(customView);
        TextView tvTitle = customView.findViewById(R.id.titleTextView);
        TextView messageTextView = customView.findViewById(R.id.messageTextView);
        messageTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvTitle.setText("个人隐私保护指引");

        SpannableString spannableString = new SpannableString(getString(R.string.tips_rule));
        try {
            // 59 to 71 are character offsets into tips_rule that mark two adjacent link ranges. If
            // the string is shorter, setSpan throws, and the catch leaves the text without links.
            spannableString.setSpan(new LinkSpan(activity, AppConstants.HTML_USERAGREEMENTS), 59, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new LinkSpan(activity, AppConstants.HTML_USERPRIVACY), 65, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        messageTextView.setText(spannableString);
        // This replaces the scrolling method set above, so the LinkSpans receive taps.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

        customView.findViewById(R.id.btn_confirm).setOnClickListener(new SplashFirstOpenListener(this, viewDialog));

        customView.findViewById(R.id.btn_quit).setOnClickListener(new SplashFinishClickListener(this));

        // Because the dialog cannot be cancelled, back and outside touches do not dismiss it; the
        // user must press confirm or quit.
        viewDialog.setCancelable(false);
        viewDialog.show();
    }

    @Override
    public void onBaseClick(View v) {

    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    public void jumpMain() {

        resumed = false;
        try {
            // A failure to start AppService is only logged, so the home screen still opens.
            startService(new Intent(SplashActivity.this, AppService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Activity_Home.start(activity, activityType);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // splashView stays null unless it has been assigned, hence the check.
        if (splashView != null) {
            splashView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 leads on to the home screen.
        if (requestCode == 1) {
            jumpMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        tryJumpMain();
    }

    private void tryJumpMain() {
        if (resumed && readyToJump) {
            jumpMain();
        }
    }

    public void userLoginInfo() {
        // Without a saved token nothing is sent.
        if (TextUtils.isEmpty(PrefsHelper.getString("key_sp_token"))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("system", "2");
        // Sent as brand and model joined by a hyphen.
        params.put("model", ScreenUtils.getDeviceBrand() + "-" + ScreenUtils.getSystemModel());
        params.put("systemVersion", ScreenUtils.getSystemVersion());
        params.put("appVersion", ScreenUtils.getVersionName(this));
        params.put("device_id", CarOnlyIdUtils.getOnlyID(this));
        // SplashRequestCallback handles the server response.
        HttpClient.getInstance()
                .url(AppConstants.API_PHONE_INFO)
                .header(AppUtils.getHeader())
                .post(params)
                .start(new SplashRequestCallback(this));
    }

}
