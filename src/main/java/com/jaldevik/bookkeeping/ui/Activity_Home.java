/*
 * Runs the app's home screen, which holds four tab fragments in one container and switches between
 * them by hiding one and showing another. initView builds the tabs and registers a broadcast
 * receiver, which onDestroy unregisters. loadData starts the server requests, loads local bills
 * and routes the launch intent. Response handler and listener classes in the same package reach
 * back into this activity through package-level and static helper methods. The back key opens or
 * closes a quit dialog. Each local bill is either synced or replaced by a server fetch, depending
 * on whether the bill table is empty.
 */
package com.jaldevik.bookkeeping.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.brarovik.adsdk.configsdk.entity.NativeExpressADDatas;
import com.android.brarovik.sdk.utils.CarOnlyIdUtils;
import com.base.BaseActivity;
import com.selvivik.bean.UpdateInfo;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.DateUtil;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.UpdateUtils;
import com.selvivik.widget.dialog.ViewDialog;
import com.selvivik.widget.view.DotView;
import com.selvivik.widget.view.LongButton;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.ShowDialogBean;
import com.jaldevik.bookkeeping.date.ScreenUtils;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.db.sync.BillSyncManager;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;
import com.jaldevik.bookkeeping.ui.callback.ActivityEnterDialog;
import com.jaldevik.bookkeeping.ui.chart.ChartFragment;
import com.jaldevik.bookkeeping.ui.detail.Activity_Speech;
import com.jaldevik.bookkeeping.ui.detail.DetailFragment;
import com.jaldevik.bookkeeping.ui.mine.Activity_NoticeList;
import com.jaldevik.bookkeeping.ui.mine.BillYearFragment;
import com.jaldevik.bookkeeping.ui.mine.MineFragment;
import com.orhanobut.logger.Logger;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

/**
 * 描述：首页
 */
public class Activity_Home extends BaseActivity{
    public static final String TAG = "Activity_Home";
    /**
     * The type_activity extra is read by handleIntent, both from loadData and from onNewIntent.
     * Values 1 to 9 each map to a tab or a screen, and any other value does nothing.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, Activity_Home.class);
        intent.putExtra("type_activity",type);
        context.startActivity(intent);
    }

    /**
     * 获得摇晃动画
     *
     * @param counts 摇晃的圈数
     * @return Animation
     */
    public static Animation shakeAnimation(int counts){
        // Rotates from 0 to 10 degrees around a pivot at the view's horizontal centre and bottom
        // edge. The cycle interpolator swings the angle to both sides, so the view tilts left and
        // right.
        Animation translateAnimation = new RotateAnimation(0,10,Animation.RELATIVE_TO_SELF,0.5f
                ,Animation.RELATIVE_TO_SELF,1f);
        // Gives counts full swings per 500 ms run. With a repeat count of 3 there are 4 runs, so
        // shakeAnimation(2) from onResume makes 8 swings over about 2 s.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setRepeatCount(3);
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    // tabs
    private int tabCount = 4;
    /**
     * Index i of tabFragments belongs with tabViews[i], and currentTab indexes both arrays.
     */
    Fragment[] tabFragments = new Fragment[tabCount];
    private View[] tabViews = new View[tabCount];
    /**
     * Filled by loadBills and read by syncBills. Each load replaces the whole list.
     */
    private List<BillTable> billList;
    private int currentTab = 0;
    int tabIndexState = 0;
    private boolean resumed = false;
    /**
     * tryJumpMain runs jumpMain only while both of these flags are true.
     */
    private boolean pendingJump = false;
    private TextView tab3Text;
    private ImageView tab3RedIcon;
    private LottieAnimationView gameAnimView;
    LottieAnimationView speechAnimView;
    DotView messageDot;
    View homeLongClickBg;
    UpdateInfo updateInfo;
    /**
     * A non-null value means the dialog was built and has not yet been dismissed through
     * onBackPressed or a rebuild.
     */
    ViewDialog firstChargeDialog;
    ViewDialog quitDialog;
    int tabFromAd;
    public BrarovikVideoView brarovikVideoView;
    private BrarovikNativeExpressView nativeAdView;
    private NativeExpressADDatas adDatas = null;
    private boolean dialogAllowed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void onBaseClick(View v) {

    }

    @Override
    protected void initView() {
        tabFragments[0] = DetailFragment.getInstance();
        tabFragments[1] = ChartFragment.getInstance();
        tabFragments[2] = BillYearFragment.getInstance();
        tabFragments[3] = MineFragment.getInstance();
        tabViews[0] = findViewById(R.id.rela_tab_1);
        tabViews[1] = findViewById(R.id.rela_tab_2);
        tabViews[2] = findViewById(R.id.rela_tab_3);
        tabViews[3] = findViewById(R.id.rela_tab_4);
        tabViews[0].setOnClickListener(tabClickListener);
        tabViews[1].setOnClickListener(tabClickListener);
        tabViews[2].setOnClickListener(tabClickListener);
        tabViews[3].setOnClickListener(tabClickListener);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All four fragments are added once and hidden, so a tab switch only toggles visibility
        // and each fragment keeps its state. The tab at currentTab, 0 here, is shown in the same
        // commit.
        transaction.add(R.id.view_content, tabFragments[0]).hide(tabFragments[0]);
        transaction.add(R.id.view_content, tabFragments[1]).hide(tabFragments[1]);
        transaction.add(R.id.view_content, tabFragments[2]).hide(tabFragments[2]);
        transaction.add(R.id.view_content, tabFragments[3]).hide(tabFragments[3]);
        transaction.show(tabFragments[currentTab]).commit();

        // currentTab already equals the index at this point, so the call only marks the tab view
        // as selected.
        isOnclickTabs(currentTab);

        LongButton longBtn = (LongButton) findViewById(R.id.ang_long_btn);
        longBtn.setRecordListener(new RecordButtonListener(this));

        homeLongClickBg = (View) findViewById(R.id.bg_home_longclick);
        homeLongClickBg.setOnClickListener(new BookkeepingClickListener(this));

        messageDot = (DotView) findViewById(R.id.dot_message);
        speechAnimView = (LottieAnimationView) findViewById(R.id.lottie_speech);
        gameAnimView = (LottieAnimationView) findViewById(R.id.lottie_game);
        tab3RedIcon = (ImageView) findViewById(R.id.iv_tab_3_red);
        tab3Text = (TextView) findViewById(R.id.tv_tab_3);

        // The same receiver instance is unregistered in onDestroy.
        registerReceiver(actionReceiver, buildActionFilter());

        showPunchAd(PrefsHelper.getString("key_sp_ad_punch"), 3);

        tabIndexState = 0;
        if (tabIndexState == 1){
            tab3RedIcon.setImageResource(R.drawable.icon_tab_game);
            tab3Text.setText("赚钱");
            tab3Text.setTextColor(getResources().getColorStateList(R.color.tab_click_color_red));
        }else {
            tab3RedIcon.setImageResource(R.drawable.tab_3);
            tab3Text.setText("账单");
            tab3Text.setTextColor(getResources().getColorStateList(R.color.tab_click_color));
        }
    }

    private View.OnClickListener tabClickListener = new TabClickListener(Activity_Home.this);

    /**
     * Switching from tab 0 to tab 2 hides fragment 0, shows fragment 2, deselects view 0, selects
     * view 2 and sets currentTab to 2. Tapping the tab that is already current only reselects its
     * view, with no transaction.
     */
    public void isOnclickTabs(int index) {
        if (currentTab != index) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(tabFragments[currentTab]);
            transaction.show(tabFragments[index]).commit();

            tabViews[currentTab].setSelected(false);
            tabViews[index].setSelected(true);

            // Updated last because the hide and deselect steps above still need the old index.
            currentTab = index;
        } else {
            tabViews[index].setSelected(true);
        }

    }
    public void getIsShowDialogy() {
        // When dialogAllowed is false, no request is sent. Otherwise the app channel, the version
        // and system "2" are posted, and HomeDialogResponseHandler handles the reply.
        if (!dialogAllowed){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("channel", PrefsHelper.getString("key_sp_channel"));
        params.put("version", getVison());
        params.put("system", "2");
        HttpClient.getInstance().url(AppConstants.SHOW_DIALOG_NEW).header(AppUtils.getHeader())
                .post(params).start(new HomeDialogResponseHandler(Activity_Home.this));
    }
    public String getVison() {

        // Returns this package's versionName. If the lookup fails it returns null, and that null
        // goes into the request params.
        PackageManager pm = activity.getPackageManager();
        try {

            return pm.getPackageInfo(activity.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            return null;

        }

    }

    // 跳转到主页面
    public void jumpMain() {
        // Cleared before playComp so that a second tryJumpMain before the next onResume cannot run
        // the jump again.
        resumed = false;
        playComp();
    }

    public void actApply(long id, String type) {
        Map<String, String> params = new HashMap<>();
        // Posts the stored user id and the activity id. The type string is handed to ApplyCallback
        // along with the request.
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        params.put("activity_id", String.valueOf(id));
        HttpClient.getInstance().url(AppConstants.API_ACTIVITY_APPLY).header(AppUtils.getHeader())
                .post(params).start(new ApplyCallback(Activity_Home.this, type));
    }

    @Override
    protected void enterAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void exitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparentWindow(activity, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UpdateUtils.onActivityResult(activity, requestCode, resultCode);
    }

    @Override
    public void onBackPressed() {
        // 每次按返回都关闭两个弹窗
        if (firstChargeDialog != null) {
            firstChargeDialog.dismiss();
            firstChargeDialog = null;
        }
        // super.onBackPressed is never called, so the back key never finishes the activity here.
        // Presses alternate between opening the quit dialog and closing it.
        if (quitDialog != null) {
            quitDialog.dismiss();
            quitDialog = null;
        } else {
            showQuitDialog(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Drops the saved fragment state before super.onCreate, so the FragmentManager does
            // not restore old fragments on top of the fresh ones that initView adds.
            // onSaveInstanceState strips the same keys.
            savedInstanceState.remove("android:fragments");
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each ad view is released only if it was created.
        if (brarovikVideoView != null) {
            brarovikVideoView.destroy();
        }
        if (nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView = null;
            adDatas = null;
        }


        unregisterReceiver(actionReceiver);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.t(TAG).d("onNewIntent = " + intent.toString());
        // getIntent is not replaced here, so later reads of getIntent still return the launch
        // intent.
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After a pause, any pending jump waits for the next onResume.
        resumed = false;
    }

    @Override
    protected void onResume() {
        /**
         自动适配
         **/
        AutoSize.autoConvertDensityOfGlobal(this);

        super.onResume();

        if (PrefsHelper.getBoolean("key_sp_isfrist_choose_type")) {
            PrefsHelper.getBoolean("key_sp_isfrist_long_speech");
        }

        resumed = true;
        // Runs any jump that became pending while the activity was not resumed.
        tryJumpMain();

        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            userAccountInfo();
        }

        if (updateInfo != null && updateInfo.isForce()) {
            // A forced update prompts again on every resume for as long as updateInfo says it is
            // forced.
            UpdateUtils.httpProcessVersionString(activity, updateInfo, 2);
        }

        // Clearing first restarts the tab shake each time the screen comes back.
        tab3RedIcon.clearAnimation();
        tab3RedIcon.setAnimation(shakeAnimation(2));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.remove("android:support:fragments");
            outState.remove("android:fragments");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void playComp() {

        // For a logged-in user: if the "card" task is done, the punch dialog opens. Otherwise, a
        // known activity id (not -1) is applied for and reported, and with no id nothing happens.
        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            // 是否完成活动,若完成显示签到弹窗
            if (AppUtils.isTaskOver("card")) {
                showPunchDialog();
            } else {
                long activityId = AppUtils.getActivityId("card");
                if (activityId != -1) {
                    actApply(activityId, "card");
                    TalkingDataAppCpa.onPunch("bookkeeping_" + PrefsHelper.getLong("key_sp_userid"), "打卡");
                }
            }
        } else {
            // For a user who is not logged in, the first visit sets the signing count to 1, opens
            // the dialog and broadcasts the mine action. showPunchDialog then sets
            // key_sp_nologged_card, so later visits only open the dialog.
            if (PrefsHelper.getBoolean("key_sp_nologged_card")) {
                showPunchDialog();
            } else {
                PrefsHelper.putInt("key_sp_totalSigningCard", 1);
                showPunchDialog();
                AppUtils.sendBroadcast("android.bookkeeping.action.mine");
            }
        }
    }

    /**
     * 设置 View 的外边距
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        // Views whose layout params do not support margins are left unchanged. requestLayout
        // applies the new margins.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public void systemLists() {
        HashMap<String, String> params = new HashMap<>();
        // Posts an empty parameter map. SystemConfigResponseHandler gets this activity to apply
        // the result.
        HttpClient.getInstance().url(AppConstants.API_SYSTEM_LISTS).post(params)
                .start(new SystemConfigResponseHandler(Activity_Home.this));
    }

    public void userAccountInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        HttpClient.getInstance().url(AppConstants.API_USER_CUSERACCOUNTINFO).header(AppUtils.getHeader())
                .post(params).start(new AccountInfoCallback(Activity_Home.this));
    }

    public void userLoginInfo() {
        String token = PrefsHelper.getString("key_sp_token");
        // Without a stored token, no device info is sent.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Map<String, String> usermap = new HashMap<String, String>();
        usermap.put("system", "2");
        // The model is sent as brand and model joined by "-".
        usermap.put("model", ScreenUtils.getDeviceBrand() + "-" + ScreenUtils.getSystemModel());
        usermap.put("systemVersion", ScreenUtils.getSystemVersion());
        usermap.put("appVersion", ScreenUtils.getVersionName(this));
        usermap.put("device_id", CarOnlyIdUtils.getOnlyID(this));
        HttpClient.getInstance().url(AppConstants.API_PHONE_INFO).header(AppUtils.getHeader())
                .post(usermap).start(new EmptyCallback(Activity_Home.this));
    }

    public void versionInfo() {
        Map<String, String> params = new HashMap<>();
        // The update check sends the stored channel as source. UpdateResponseHandler deals with
        // the reply.
        params.put("source", PrefsHelper.getString("key_sp_channel"));
        HttpClient.getInstance().url(AppConstants.API_VERSION_INFO).post(params)
                .start(new UpdateResponseHandler(Activity_Home.this));
    }

    public void word() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().url(AppConstants.API_WORD_LISTS).post(params)
                .start(new SpeechConfigResponseHandler(Activity_Home.this));
    }

    // 供同包的回调类调用私有方法
    static void loadBillsOf(Activity_Home home, boolean before) {
        // Each helper only forwards to the matching instance method of the given activity.
        home.loadBills(before);
    }

    static void showFirstChargeDialogOf(Activity_Home home, Context context, String value) {
        home.showFirstChargeDialog(context, value);
    }

    static void showPunchAdOf(Activity_Home home, String keyId, int locationId) {
        home.showPunchAd(keyId, locationId);
    }

    static void showActivityDialogOf(Activity_Home home, ShowDialogBean bean) {
        home.showAdDialog(bean);
    }

    private void loadActivityList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        // Sends the stored user id. ActivityListResponseHandler receives the activity list.
        HttpClient.getInstance().url(AppConstants.API_ACTIVITY_LISTS).header(AppUtils.getHeader())
                .post(params).start(new ActivityListResponseHandler(Activity_Home.this));
    }

    private void tryJumpMain() {
        if (resumed && pendingJump) {
            pendingJump = false;
            jumpMain();
        }
    }

    /**
     * Back to the bill list tab, so a bill just recorded is in view on return.
     */
    final void backHome() {
        // Resets the status bar mode that handleIntent sets to true before it opens tab index 2.
        StatusBarUtil.setTransparentWindow(activity, false);
        isOnclickTabs(0);
    }

    /**
     * A tab tap closes the long-press guide; showHomeGuide may open it again the first time.
     */
    final void beforeTabSwitch() {
        homeLongClickBg.setVisibility(View.GONE);
    }

    final void showHomeGuide() {
        // 新手指引
        if (PrefsHelper.getBoolean("key_sp_isfrist_make_money") && !PrefsHelper.getBoolean("key_sp_isfrist_home")) {
            homeLongClickBg.setVisibility(View.VISIBLE);
            PrefsHelper.putBoolean("key_sp_isfrist_home", true);
        }
    }

    private final BroadcastReceiver actionReceiver = new HomeBroadcastReceiver(Activity_Home.this);

    private static IntentFilter buildActionFilter(){
        // Listens for the nine app-internal actions handled by HomeBroadcastReceiver.
        IntentFilter filter = new IntentFilter();

        filter.addAction("android.bookkeeping.action.detail");
        filter.addAction("android.bookkeeping.action.mine");
        filter.addAction("android.bookkeeping.action.sync");
        filter.addAction("android.bookkeeping.action.exit");
        filter.addAction("android.bookkeeping.action.login_app");
        filter.addAction("android.bookkeeping.action.exit_app");
        filter.addAction("android.bookkeeping.action.sync_info");
        filter.addAction("android.bookkeeping.action.first.charge");
        filter.addAction("android.bookkeeping.action.first.charge.un");

        return filter;
    }

    final void showPunchDialog(){
        if(!PrefsHelper.getBoolean("key_sp_islogin")) {
            // Records that a user who is not logged in has seen the punch dialog. playComp checks
            // this flag.
            PrefsHelper.putBoolean("key_sp_nologged_card",true);
        }
        Activity_PunchDialog.start(activity);
    }
    final void showGameDialog(){
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_game, null);
        ViewDialog dialog = new ViewDialog(view);
        view.findViewById(R.id.view_punch_close).setOnClickListener(new DialogConfirmListener(Activity_Home.this, dialog));
        // Not cancelable, so only the close view's listener dismisses this dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    final void syncBills(){
        if (!CollectionUtil.isEmpty(billList)) {
            BillTable billTable = null;
            for (int i = 0; i < billList.size(); i++) {
                billTable = billList.get(i);
                // Status 1 is sent as an add. Status 2 with sql_id 0 is also sent as an add, since
                // it has no server id. Any other status 2 is sent as an edit and status 3 as a
                // remove. All other statuses are skipped.
                if (billTable.getStatus() == 1 || (billTable.getStatus() == 2 && billTable.getSql_id() == 0)) {
                    BillSyncManager.accountAdd(billTable);
                } else if (billTable.getStatus() == 2) {
                    BillSyncManager.accountEdit(billTable);
                } else if (billTable.getStatus() == 3) {
                    BillSyncManager.accountRemove(billTable);
                }
            }
        }
    }

    @Override
    protected void loadData(){
        getIsShowDialogy();

        // Local bills load only for a logged-in user.
        if(PrefsHelper.getBoolean("key_sp_islogin")){
            loadBills(false);
        }
        AppUtils.typeSync();
        AppUtils.budgetSync();
        AppUtils.budgetToType();

        versionInfo();
        word();
        systemLists();
        loadActivityList();

        // The launch intent is routed after the requests have been started.
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        // The default of -1 matches no branch, so an intent without the extra changes nothing.
        int type = intent.getIntExtra("type_activity", -1);
        if (type == 1) {
            Activity_Bookkeeping.start(activity, 1);
        } else if (type == 2) {
            Activity_Bookkeeping.start(activity, 2);
        } else if (type == 3) {
            isOnclickTabs(1);
        } else if (type == 4) {
            StatusBarUtil.setTransparentWindow(activity, true);
            isOnclickTabs(2);
        } else if (type == 5) {  // 跳语音
            Activity_Speech.start(activity);
        } else if (type == 6) {  // 跳转到我的
            isOnclickTabs(3);
        } else if (type == 7) {  // 跳转到通知列表
            Activity_NoticeList.start(activity);
        } else if (type == 8) {  // 跳转到网页
            String url = intent.getStringExtra("url");
            WebViewActivity.start(activity, url);
        } else if (type == 9) {
            isOnclickTabs(0);
        }
    }

    /**
     * 加载账单数据
     */
    final void loadAccountList(boolean before, int isShowUid, int pageNum){
        // Asks for page pageNum with a limit of 5000. The handler gets the page, the before flag
        // and the id so it can carry on the load.
        showLoding();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        params.put("id", String.valueOf(isShowUid));
        params.put("condition", "more");
        params.put("page", String.valueOf(pageNum));
        params.put("limit", "5000");
        HttpClient.getInstance().url(AppConstants.API_ACCOUNT_LISTS).header(AppUtils.getHeader())
                .post(params).start(new BillListResponseHandler(Activity_Home.this,pageNum,before,isShowUid));
    }

    void loadBills(boolean before) {
        BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
        // Starts as an empty list, so if the query throws, the list is empty and the else branch
        // fetches from the server.
        billList = new ArrayList<>();
        try {
            // Bills come ordered by date ascending, leaving out status 300.
            billList = helper.getBillTableDao().queryBuilder()
                    .orderBy("date", true)
                    .where()
                    .ne("status", 300).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (!CollectionUtil.isEmpty(billList)) {
            // If local bills exist, before=true fetches the server list first, while before=false
            // pushes the local changes. With no local bills, the server list is fetched with
            // before=false.
            if (before) { // 同步前
                loadAccountList(true, 1, 1);
            } else {  // 同步后
                syncBills();
            }
        } else {
            loadAccountList(false, 1, 1);
        }
    }

    void showAdDialog(ShowDialogBean bean) {
        // The tab is stored even when is_open is not 1.
        tabFromAd = bean.getAPIDATA().getTab();
        if (bean.getAPIDATA().getIs_open() == 1) {
            ActivityEnterDialog dialog = new ActivityEnterDialog(activity, bean.getAPIDATA().getIs_forced(),
                    bean.getAPIDATA().getUrl(), bean.getAPIDATA().getImg());
            dialog.setSweeDialogInter(new DialogActionCallback(this, bean));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Open mode 1 stores a flag and mode 2 stores today's date as "yyyy-MM-dd". Any other
            // mode records nothing.
            if (bean.getAPIDATA().getOpen_mode() == 1) {
                PrefsHelper.putBoolean("key_sp_game_dialog", true);
            } else if (bean.getAPIDATA().getOpen_mode() == 2) {
                PrefsHelper.putString("key_sp_game_dialog_day", DateUtil.getDate("yyyy-MM-dd"));
            }
        }
    }

    void showPunchAd(final String keyId, final int locationId){
    }


    void showFirstChargeDialog(Context activity, String value){
        View inflate = LayoutInflater.from(activity).inflate(R.layout.view_dialog_first_charge, null);
        // Any first-charge dialog already shown is closed before it is replaced.
        if (firstChargeDialog != null) {
            firstChargeDialog.dismiss();
            firstChargeDialog = null;
        }
        // The value text shows the gold amount. Close, continue and money buttons each get their
        // own listener.
        firstChargeDialog = new ViewDialog(inflate, true);
        // 金币数
        TextView goldInfo = ((TextView)inflate.findViewById(R.id.tv_gold_info));
        goldInfo.setText(value);

        inflate.findViewById(R.id.iv_close).setOnClickListener(new DismissFirstChargeDialogListener(this));

        FrameLayout adContainView = (FrameLayout) inflate.findViewById(R.id.first_dialog_ad_contain_layout);
        showAdInContainer(adContainView);

        // 继续记账按钮
        inflate.findViewById(R.id.tv_first_dialog_continue_btn).setOnClickListener(new CloseFirstChargeDialogListener(this));

        // 我要挣钱按钮
        inflate.findViewById(R.id.tv_first_dialog_money_btn).setOnClickListener(new VideoAdClickListener(this));
        if (null != firstChargeDialog) {
            firstChargeDialog.setCancelable(false);
            firstChargeDialog.show();
        }
    }
    private void showQuitDialog(Context activity) {
        // 弹窗如果已经显示则先关闭
        if (quitDialog != null) {
            quitDialog.dismiss();
            quitDialog = null;
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.view_dialog_quit, null);

        // Built with the same ad container and button ids as the first-charge dialog, but with
        // quit-specific listeners.
        quitDialog = new ViewDialog(inflate, true);

        FrameLayout adContainView = (FrameLayout) inflate.findViewById(R.id.first_dialog_ad_contain_layout);
        showAdInContainer(adContainView);

        // 继续记账按钮
        inflate.findViewById(R.id.tv_first_dialog_continue_btn).setOnClickListener(new DismissQuitDialogListener(this));

        // 残忍退出按钮
        inflate.findViewById(R.id.tv_first_dialog_money_btn).setOnClickListener(new QuitAndFinishListener(this));

        if (null != quitDialog) {
            quitDialog.setCancelable(false);
            quitDialog.show();
        }
    }
    private void showAdInContainer(FrameLayout contain){
    }


}
