/*
 * Fills the user tab. initView binds every widget and registers the fragment as their click
 * listener. loadData paints the header from values cached in PrefsHelper, sends the invite-apply
 * request when logged in, and asks for the activity banner. uiRefresh ends by recomputing this
 * month's income, expenditure and budget from the local bill database. The key_sp_islogin flag
 * decides what the header shows and where most clicks lead, with logged-out users sent to
 * Activity_Login. Network replies go to callbacks that receive this fragment, and activityUrl is
 * never assigned in this class.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseFragment;
import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ImageLoader;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.CircleNumberProgressBar;
import com.selvivik.widget.view.DotView;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.bean.SqlDateBean;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.WebViewActivity;
import com.jaldevik.bookkeeping.ui.WebViewVipActivity;
import com.jaldevik.bookkeeping.ui.budget.Activity_Budget;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.jaldevik.bookkeeping.ui.task.Activity_AccountDetails;
import com.jaldevik.bookkeeping.ui.task.Activity_Share;
import com.jaldevik.bookkeeping.ui.task.Activity_Task;
import com.jaldevik.bookkeeping.ui.task.Activity_withdraw;
import com.jaldevik.bookkeeping.date.DateRangeUtils;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.date.NumberUtils;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment extends BaseFragment {
    private ImageView headerImage;
    private TextView nameText;
    private View invitationCodeView;
    private TextView invitationCodeText;
    private TextView cashText;
    private TextView continuousDaysText;
    private TextView goldText;
    private TextView totalDaysText;
    private TextView totalRecordText;
    private TextView memberDateText;

    private TextView monthText;
    private TextView incomeText;
    private TextView expenditureText;
    private TextView balanceText;
    private TextView totalBudgetText;
    private TextView remainingBudgetText;
    private TextView budgetMonthText;
    private TextView expenditureMonthText;
    private CircleNumberProgressBar budgetProgress;
    /**
     * Monthly budget taken from the cached type config. When the cache file is empty it keeps its
     * previous value, which is 0 at start.
     */
    private double budgetAmount;
    private EventTypeFileBean typeConfig;


    /**
     * Banner target opened by the iv_activity click. Nothing in this class assigns it, so it stays
     * null until code outside the class sets it.
     */
    String activityUrl;
    ImageView activityImage;
    private TextView punchText;

    private DotView messageDot;

    /**
     * First gate in getIsShowActivity: while false the banner stays GONE and no request is sent.
     * Nothing in this class changes it.
     */
    private boolean adVisible = false;

    /**
     * Recomputes the month card and budget ring from local data only. It queries bills in the
     * interval that DateRangeUtils.getMonthInterval returns for the current time, totals them by
     * type, then compares expenditure with the budget cached in type_config.json.
     */
    private void refreshMonthSummary() {
        Calendar calendar = Calendar.getInstance();
        SqlDateBean.TimeInterval timeInterval = DateRangeUtils.getMonthInterval(calendar.getTime(), 1);

        // MM gives the two-digit month, so March prints as 03, and the same text prefixes the
        // total-budget title.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
        monthText.setText(simpleDateFormat.format(calendar.getTime()));

        totalBudgetText.setText(simpleDateFormat.format(calendar.getTime()) + getString(R.string.month) + getString(R.string.total_budget));

        BillDbHelper billDbHelper = BillDbHelper.getHelper(CustomApp.getContext());
        List<BillTable> billTables = new ArrayList<>();
        try {
            // Selects rows whose date lies inside the interval, both ends inclusive, oldest first,
            // excluding status 3 and 300. On SQLException the trace is printed and billTables
            // stays the empty list, so the zero branch below runs.
            billTables = billDbHelper.getBillTableDao()
                    .queryBuilder()
                    .orderBy("date", true)
                    .where()
                    .ge("date", timeInterval.getStartTime())
                    .and()
                    .le("date", timeInterval.getEndTime())
                    .and()
                    .ne("status", 3)
                    .and()
                    .ne("status", 300)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Type 1 sums into expenditure and type 2 into income; any other type is skipped. For
        // example, a type 1 bill of 30.5 and a type 2 bill of 100 give income 100, expenditure
        // 30.5 and balance 69.5, with the balance computed by plain subtraction.
        double income = 0;
        double expenditure = 0;
        if (!CollectionUtil.isEmpty(billTables)) {
            for (BillTable billTable : billTables) {
                if (billTable.getType() == 1) {
                    expenditure = NumberUtils.add(expenditure, billTable.getAmount());
                } else if (billTable.getType() == 2) {
                    income = NumberUtils.add(income, billTable.getAmount());
                }
            }
            incomeText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(income)));
            expenditureText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(expenditure)));
            balanceText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(income - expenditure)));
        } else {
            incomeText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(0.0)));
            expenditureText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(0.0)));
            balanceText.setText(AppUtils.changTVsize(AppUtils.fmtMicrometer(0.0)));
        }

        // The budget views change only when the cache file has content. Otherwise they keep
        // whatever they showed last, and budgetAmount and typeConfig keep their old values.
        String cacheData = FileStorage.loadToFiles(activity, "type_config.json");
        if (!TextUtils.isEmpty(cacheData)) {
            typeConfig = EventTypeFileBean.resolve(cacheData);
            budgetAmount = typeConfig.getCustomMonth();
            budgetMonthText.setText(AppUtils.fmtMicrometer(budgetAmount));
            expenditureMonthText.setText(AppUtils.fmtMicrometer(expenditure));
            // Remaining budget, negative when spending exceeds the budget.
            double yuYue = NumberUtils.sub(budgetAmount, expenditure);
            remainingBudgetText.setText(AppUtils.fmtMicrometer(yuYue));

            // Progress is the remaining share in percent, truncated toward zero. Budget 2000 with
            // expenditure 500 leaves 1500, giving 75; budget 1000 with expenditure 1200 leaves
            // -200, giving -20. A zero budget skips the division and leaves 0.
            int progress = 0;
            if (budgetAmount != 0) {
                progress = (int) (yuYue / budgetAmount * 100);
            }

            // Within budget, the ring shows the number with a percent unit and a grey 12sp
            // remaining legend. Over budget, the number is hidden and only a red 16sp overspending
            // legend shows.
            if (yuYue >= 0) {
                budgetProgress.setTextVisibility(1);
                budgetProgress.setProgress(progress);
                budgetProgress.setUnit("%");
                budgetProgress.setLegendTextColor(0xff666666);
                budgetProgress.setLegendTextSize(budgetProgress.sp2px(12));
                budgetProgress.setLegendText(getString(R.string.remaining));
            } else {
                budgetProgress.setTextVisibility(0);
                budgetProgress.setOnlyLegendTextVisibility(1);
                budgetProgress.setProgress(progress);
                budgetProgress.setLegendTextColor(0xFFFE5959);
                budgetProgress.setLegendTextSize(budgetProgress.sp2px(16));
                budgetProgress.setLegendText(getString(R.string.overspending));
            }
        }
    }

    /**
     * Returns a fresh fragment with no arguments on every call.
     */
    public static MineFragment getInstance() {
        return new MineFragment();
    }

    /**
     * Posts the stored user id as a decimal string to the invite-apply endpoint with the app
     * headers, and InviteApplyCallback receives this fragment for the reply. loadData calls this
     * only when logged in.
     */
    public void apply() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));

        HttpClient.getInstance().url(AppConstants.API_INVITE_APPLY)
                .header(AppUtils.getHeader())
                .post(params)
                .start(new InviteApplyCallback(this));
    }

    /**
     * Two local gates run before any network call: adVisible and the key_sp_isopen_ad preference,
     * and failing either hides the banner and returns. Otherwise it posts the channel, the app
     * version and the fixed entrance and system values, and ShowActivityCallback gets this
     * fragment.
     */
    public void getIsShowActivity() {
        if (!adVisible) {
            activityImage.setVisibility(View.GONE);
            return;
        }
        if (!PrefsHelper.getBoolean("key_sp_isopen_ad")) {
            activityImage.setVisibility(View.GONE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("channel", PrefsHelper.getString("key_sp_channel"));
        // getVison can return null, in which case the map holds null for version.
        params.put("version", getVison());
        params.put("entrance", "2");
        params.put("system", "2");
        HttpClient.getInstance().url(AppConstants.SHOW_ACTIVITY_NEW)
                .header(AppUtils.getHeader())
                .post(params)
                .start(new ShowActivityCallback(this));
    }

    /**
     * Reads versionName of this app's own package. On NameNotFoundException the trace is printed
     * and null is returned.
     */
    public String getVison() {
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packInfo;
        String version = null;
        try {
            packInfo = packageManager.getPackageInfo(activity
                    .getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onBaseClick(View view) {
        // Each case opens a screen, and most check key_sp_islogin first and fall back to
        // Activity_Login. The header image and the user-info row share one case by fall-through.
        switch (view.getId()) {
            //头像点击的,名字点击的
            case R.id.img_my_header:
            case R.id.ll_user_info: {
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_Info.start(activity);
                } else {
                    Activity_Login.start(activity);
                }
                break;
            }
            case R.id.iv_activity: {
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    // A logged-in user with no activityUrl gets no action, while a logged-out user
                    // goes to login whether or not a URL exists.
                    if (!TextUtils.isEmpty(activityUrl)) {
                        Log.e("nan", activityUrl);
                        WebViewActivity.start(activity, activityUrl);
                    }
                } else {
                    Activity_Login.start(activity);
                }
                break;
            }
            case R.id.ll_vip: {
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    // The session token is appended to the VIP page address as a token query
                    // parameter.
                    WebViewVipActivity.start(activity, AppConstants.HTML_ENTER_VIP
                            + "?token="
                            + PrefsHelper.getString("key_sp_token"));
                } else {
                    Activity_Login.start(activity);
                }
                break;
            }
            case R.id.tv_mine_punch:
                // Logged-in users are judged by AppUtils.isTaskOver("card") and logged-out users
                // by the key_sp_nologged_card flag. A true result leads to playComp and a false
                // one to jumpMain on the host activity.
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    if (AppUtils.isTaskOver("card")) {
                        // The cast assumes the host is Activity_Home, and any other host throws
                        // ClassCastException. getActivity returns null once the fragment is
                        // detached, hence the null checks.
                        Activity_Home fragmentActivity = (Activity_Home) getActivity();
                        if (fragmentActivity != null){
                            fragmentActivity.playComp();
                        }
                    } else {
                        Activity_Home fragmentActivity = (Activity_Home) getActivity();
                        if (fragmentActivity != null){
                            fragmentActivity.jumpMain();
                        }
                    }
                } else {
                    if (PrefsHelper.getBoolean("key_sp_nologged_card")) {
                        Activity_Home fragmentActivity = (Activity_Home) getActivity();
                        if (fragmentActivity != null){
                            fragmentActivity.playComp();
                        }
                    } else {
                        Activity_Home fragmentActivity = (Activity_Home) getActivity();
                        if (fragmentActivity != null){
                            fragmentActivity.jumpMain();
                        }
                    }
                }
                break;
            case R.id.view_bill_all:
                // The bill list, like settings, opens without a login check.
                Activity_Bill.start(activity);
                break;
            //现金点击
            case R.id.view_cash_amount:
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    // The cash entry passes 0 and the gold entry passes 1 to the same screen.
                    Activity_AccountDetails.start(activity, 0);
                } else {
                    Activity_Login.start(activity);
                }
                break;
            //意见反馈
            case R.id.view_feedback:
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_Setting_Feedback.start(activity);
                    MobclickAgent.onEvent(activity, "my_feedback");
                } else {
                    Activity_Login.start(activity);
                }
                break;
            //金币点击
            case R.id.view_gold: {
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_AccountDetails.start(activity, 1);
                } else {
                    Activity_Login.start(activity);
                }
            }
            break;
            //复制邀请码
            case R.id.view_my_invitation_code:
                // Copies only when an invite code is stored; an empty one does nothing and shows
                // no toast.
                if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_InviteCode"))) {
                    AppUtils.copyClipboard(PrefsHelper.getString("key_sp_InviteCode"));
                    ToastUtil2.makeToast(getString(R.string.copied_to_clipboard));
                }
                break;
            //设置
            case R.id.view_setting:
                Activity_Setting.start(activity);
                break;
            //设置预算
            case R.id.view_setting_budget:
                if (!PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_Login.start(activity);
                } else {
                    Activity_Budget.start(activity);
                }
                break;
            //立即提现
            case R.id.view_withdraw:
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_withdraw.start(activity);
                } else {
                    Activity_Login.start(activity);
                }
                break;
            //我的消息
            case R.id.view_message:
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_NoticeList.start(activity);
                } else {
                    Activity_Login.start(activity);
                }
                break;
            //邀请好友
            case R.id.view_invite_friends:
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_Share.start(activity);
                } else {
                    Activity_Login.start(activity);
                }
                break;
            //输入邀请码
            case R.id.view_input_code:
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_Task.start(activity);
                } else {
                    Activity_Login.start(activity);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // uiRefresh and refreshMonthSummary dereference these fields without null checks, so this
        // binding must run before either of them.
        headerImage = (ImageView) findViewById(R.id.img_my_header);
        nameText = (TextView) findViewById(R.id.tv_my_name);
        invitationCodeView = findViewById(R.id.view_my_invitation_code);
        invitationCodeText = (TextView) findViewById(R.id.tv_my_invitation_code);
        memberDateText = (TextView) findViewById(R.id.tv_member_date);
        activityImage = (ImageView) findViewById(R.id.iv_activity);

        // Each id handled by the switch in onBaseClick gets this fragment as its listener here, so
        // a new case needs its view registered too.
        headerImage.setOnClickListener(this);
        invitationCodeView.setOnClickListener(this);
        findViewById(R.id.view_message).setOnClickListener(this);
        findViewById(R.id.view_withdraw).setOnClickListener(this);
        findViewById(R.id.view_invite_friends).setOnClickListener(this);
        findViewById(R.id.view_input_code).setOnClickListener(this);
        findViewById(R.id.view_setting).setOnClickListener(this);
        findViewById(R.id.view_bill_all).setOnClickListener(this);
        findViewById(R.id.view_setting_budget).setOnClickListener(this);
        findViewById(R.id.ll_user_info).setOnClickListener(this);
        findViewById(R.id.ll_vip).setOnClickListener(this);
        findViewById(R.id.view_feedback).setOnClickListener(this);
        activityImage.setOnClickListener(this);

        cashText = (TextView) findViewById(R.id.tv_cash_amount);
        findViewById(R.id.view_cash_amount).setOnClickListener(this);

        goldText = (TextView) findViewById(R.id.tv_gold);
        findViewById(R.id.view_gold).setOnClickListener(this);

        continuousDaysText = (TextView) findViewById(R.id.tv_continuous_billing);
        totalDaysText = (TextView) findViewById(R.id.tv_total_number_booked);
        totalRecordText = (TextView) findViewById(R.id.tv_total_book_count);

        monthText = (TextView) findViewById(R.id.tv_mine_month);
        incomeText = (TextView) findViewById(R.id.tv_mine_income);
        expenditureText = (TextView) findViewById(R.id.tv_mine_iexpenditure);
        balanceText = (TextView) findViewById(R.id.tv_mine_balance);
        totalBudgetText = (TextView) findViewById(R.id.tv_total_budget);
        remainingBudgetText = (TextView) findViewById(R.id.tv_remaining_budget);
        budgetMonthText = (TextView) findViewById(R.id.tv_budget_month);
        expenditureMonthText = (TextView) findViewById(R.id.tv_bxpenditure_month);
        budgetProgress = (CircleNumberProgressBar) findViewById(R.id.cnpb_progress);


        punchText = (TextView) findViewById(R.id.tv_mine_punch);
        punchText.setOnClickListener(this);

        messageDot = (DotView) findViewById(R.id.dot_message);

    }

    @Override
    protected void loadData() {
        // Reads local prefs and the database first, then sends the invite-apply request only when
        // logged in, then the banner request, which applies its own gates.
        uiRefresh();
        if (PrefsHelper.getBoolean("key_sp_islogin"))
            apply();
        getIsShowActivity();
    }

    public void uiDataRefresh() {
        // loadData already calls getIsShowActivity, so when both gates pass the banner request
        // goes out twice per call.
        loadData();
        getIsShowActivity();
    }

    @Override
    public void onResume() {
        // No refresh happens on resume; refreshing is left to loadData and the public uiRefresh
        // and uiDataRefresh.
        super.onResume();
    }

    public void uiRefresh() {
        // Paints the header purely from PrefsHelper values, then always calls refreshMonthSummary;
        // no network request is made.
        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_facepath"))) {
                ImageLoader.getInstance().displayImage(activity, PrefsHelper.getString("key_sp_facepath"), headerImage);
            } else {
                ImageLoader.getInstance().displayImage(activity, R.drawable.default_avatar, headerImage);
            }
            // Name precedence is the nickname, then the wx nickname, then the mobile number. If
            // all three are empty, nameText keeps its previous text.
            if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_nickname"))) {
                AppUtils.setText(nameText, PrefsHelper.getString("key_sp_nickname"));
            } else if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_wx_nickname"))) {
                AppUtils.setText(nameText, PrefsHelper.getString("key_sp_wx_nickname"));
            } else if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_mobile"))) {
                AppUtils.setText(nameText, PrefsHelper.getString("key_sp_mobile"));
            }

            // invitationCodeView ends GONE in both branches, but invitationCodeText is still
            // filled when a code exists.
            if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_InviteCode"))) {
                invitationCodeView.setVisibility(View.GONE);
                AppUtils.setText(invitationCodeText, getString(R.string.invitation_code_a) + PrefsHelper.getString("key_sp_InviteCode"));
            } else {
                invitationCodeView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_cashBalance"))) {
                // The balance is stored as a string and parsed with Double.valueOf, so a
                // non-numeric value throws NumberFormatException. An empty value leaves the
                // previous text.
                AppUtils.setText(cashText, AppUtils.doubleTrans(Double.valueOf(PrefsHelper.getString("key_sp_cashBalance"))));
            }

            if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_goldBalance"))) {
                AppUtils.setText(goldText, AppUtils.doubleTrans(Double.valueOf(PrefsHelper.getString("key_sp_goldBalance"))));
            }

            // The continuous-days label shows key_sp_totalSigningCard, and all three counters
            // default to 0 when unset.
            AppUtils.setText(continuousDaysText,
                    String.valueOf(
                            PrefsHelper.getInt("key_sp_totalSigningCard", 0)));

            AppUtils.setText(totalDaysText, String.valueOf(PrefsHelper.getInt("key_sp_totalRecordDay", 0)));
            AppUtils.setText(totalRecordText, String.valueOf(PrefsHelper.getInt("key_sp_totalRecord", 0)));

            // setCompoundDrawables draws nothing without bounds, hence setBounds to the drawable's
            // minimum size. Passing all nulls removes the icon once the card task is over.
            if (AppUtils.isTaskOver("card")) {
                punchText.setCompoundDrawables(null, null, null, null);
                punchText.setText(getString(R.string.punch_view));
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.punch);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                punchText.setCompoundDrawables(drawable, null, null, null);
                punchText.setText(getString(R.string.punch));
            }

            // A positive unread count is shown; otherwise -1 is passed, as in the logged-out
            // branch.
            if (PrefsHelper.getInt("key_sp_invite_unreadMsg", 0) > 0) {
                messageDot.showMsg(PrefsHelper.getInt("key_sp_invite_unreadMsg", 0));
            } else {
                messageDot.showMsg(-1);
            }
            if (PrefsHelper.getInt("key_sp_member_status") == 1) {
                String dateStr = PrefsHelper.getString("key_sp_member_date");
                // Only strings longer than 10 characters qualify: the first 10 are kept and
                // followed by 到期. A string of exactly 10 characters, or an empty one, leaves the
                // old text.
                if (!TextUtils.isEmpty(dateStr) && dateStr.length() > 10) {
                    memberDateText.setText(dateStr.substring(0, 10) + "到期");
                }
            } else {
                // Non-members, like logged-out users below, see the stored vip title if one
                // exists.
                String vipTitle = PrefsHelper.getString("key_sp_vip_title");
                if (!TextUtils.isEmpty(vipTitle)) {
                    memberDateText.setText(vipTitle);
                }
            }

        } else {
            // Logged-out placeholders: cash and gold read 0, the three counters read -, and the
            // message dot gets -1.
            ImageLoader.getInstance().displayImage(activity, R.drawable.no_login, headerImage);
            AppUtils.setText(nameText, getString(R.string.ang_nologin));
            invitationCodeView.setVisibility(View.GONE);

            // The logged-out punch state comes from key_sp_nologged_card instead of isTaskOver,
            // matching the click handling.
            if (PrefsHelper.getBoolean("key_sp_nologged_card")) {

                punchText.setCompoundDrawables(null, null, null, null);
                punchText.setText(getString(R.string.punch_view));
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.punch);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                punchText.setCompoundDrawables(drawable, null, null, null);
                punchText.setText(getString(R.string.punch));
            }

            cashText.setText("0");
            goldText.setText("0");

            continuousDaysText.setText("-");
            totalDaysText.setText("-");
            totalRecordText.setText("-");
            messageDot.showMsg(-1);

            String vipTitle = PrefsHelper.getString("key_sp_vip_title");
            if (!TextUtils.isEmpty(vipTitle)) {
                memberDateText.setText(vipTitle);
            }

        }

        // Runs in both branches, since bill totals come from the local database regardless of
        // login.
        refreshMonthSummary();
    }
}
