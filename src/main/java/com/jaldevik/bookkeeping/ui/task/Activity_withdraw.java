/*
 * Withdrawal screen that shows the cached cash balance and fetches the withdrawal settings. The
 * offered amounts appear in a three-column grid where one entry is checked. After the user
 * confirms account details in WithdrawDialog, the screen submits a withdrawal request.
 * selectedIndex and selectedAmount track the current choice, and onBaseClick checks it against
 * balance as last read by uiRefresh. Server responses go to callback classes that receive this
 * activity.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.dialog.ViewDialog;
import com.selvivik.widget.group.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.WithdrawSetVo;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.callback.WithdrawDialog;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity_withdraw extends BaseActivity {


    public static void start(Context context) {
        Intent starter = new Intent(context, Activity_withdraw.class);
        context.startActivity(starter);
    }

    private TextView cashAmountText;
    private View balanceView;

    /**
     * Text for the rule dialog; while it is null or empty, the title bar's rule action does
     * nothing.
     */
    String ruleText;
    /**
     * Parsed cash balance used for the sufficiency check; it stays 0.0 until uiRefresh parses a
     * stored value.
     */
    private double balance;

    /**
     * Re-reads only local preferences; server data is loaded by loadWithdrawSettings and
     * userAccountInfo.
     */
    private void reloadPage() {
        uiRefresh();
    }

    /**
     * Posts an empty parameter map, so the request carries only the URL and the headers from
     * AppUtils.getHeader.
     */
    private void loadWithdrawSettings() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance()
                .url(AppConstants.API_WITHDRAW_SETTING)
                .header(AppUtils.getHeader())
                .post(params)
                .start(new WithdrawSetCallback(this));
    }

    private RecyclerView listView;

    BaseQuickAdapter<WithdrawSetVo.APIDATABean.WithdrawBean, BaseViewHolder> amountAdapter;

    /**
     * Read by clearChecked, which does nothing while the list is null.
     */
    List<WithdrawSetVo.APIDATABean.WithdrawBean> withdrawList;

    /**
     * Starts at 0 with amount "0". The first selection therefore unchecks row 0, and before any
     * tap the withdraw button compares the balance against 0.
     */
    private int selectedIndex = 0;
    String selectedAmount = "0";

    /**
     * Lays out three amounts per row; item taps go to WithdrawItemClickListener, which receives
     * this activity.
     */
    private void setupAmountGrid() {
        amountAdapter = new WithdrawAmountAdapter(this, R.layout.view_withdrawal_amount_grid);
        listView.setLayoutManager(new GridLayoutManager(activity, 3));
        listView.setAdapter(amountAdapter);
        amountAdapter.setOnItemClickListener(new WithdrawItemClickListener(this));
    }

    /**
     * Builds the rule popup from view_dialog_a. The message view scrolls on its own, so long rules
     * stay inside the dialog, and the confirm button is wired to DismissClickListener with this
     * dialog.
     */
    private void showRuleDialog() {
        View popup = LayoutInflater.from(activity).inflate(R.layout.view_dialog_a, null);
        ViewDialog dialog = new ViewDialog(popup);
        TextView titleTextView = (TextView) popup.findViewById(R.id.titleTextView);
        TextView messagessageTextView = (TextView) popup.findViewById(R.id.messageTextView);
        messagessageTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView tvConfirm = (TextView) popup.findViewById(R.id.tv_confirm);
        titleTextView.setText(getString(R.string.rule_description));
        messagessageTextView.setText(ruleText);
        tvConfirm.setText(getString(R.string.got_it));
        popup.findViewById(R.id.tv_confirm).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * A left-edge swipe closes the screen. The grid adapter is set up here, before any settings
     * response can fill it.
     */
    @Override
    protected void initView() {
        SlidrConfig config = new SlidrConfig.Builder()
                //设置侧滑方向
                .position(SlidrPosition.LEFT)
                .build();
        Slidr.attach(this, config);

        TitleBar title = findViewById(R.id.title);
        title.setTitle(getString(R.string.withdraw));
        title.setTextRightListener(this);
        title.setReturnListener(this);
        cashAmountText = findViewById(R.id.tv_cash_amount);
        balanceView = findViewById(R.id.view_current_balance);
        findViewById(R.id.btn_go_task_make).setOnClickListener(this);
        findViewById(R.id.tv_tx_list).setOnClickListener(this);

        listView = findViewById(R.id.rv_list);
        setupAmountGrid();
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_titlebar_left:
                finish();
                break;
            // 规则
            case R.id.tv_titlebar_right_end:
                // Clicks that come before any rule text is set are ignored.
                if (!TextUtils.isEmpty(ruleText)) {
                    showRuleDialog();
                }
                break;
            // 点击领取提现
            case R.id.btn_go_task_make:
                // Compares the values numerically. With a balance of 5.0 and "10" selected, 5.0 <
                // 10 shows the insufficient-balance toast; with "5" selected the dialog opens,
                // because an equal amount passes. A non-numeric amount makes parseDouble throw
                // NumberFormatException.
                if (balance < Double.parseDouble(selectedAmount)) {
                    ToastUtil2.makeToast("当前余额不足哦！");
                } else {
                    WithdrawDialog sweeDialog = new WithdrawDialog(activity, selectedAmount);
                    // The dialog's result goes to WithdrawInfoCallback, which is bound to this
                    // activity.
                    sweeDialog.setSweeDialogInter(new WithdrawInfoCallback(this));
                    sweeDialog.show();
                }
                break;
            case R.id.tv_tx_list:
                Activity_withdraw_List.start(activity);
                break;
        }
    }

    /**
     * Logged in: balance is reset to 0.0 and then parsed from the stored string when one is
     * present. The amount text is updated only in that case, so an empty value leaves the old
     * text. Logged out: the text reads 0.
     */
    public void uiRefresh() {
        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            balance = 0.0;
            if (!TextUtils.isEmpty(PrefsHelper.getString("key_sp_cashBalance"))) {
                balance = Double.valueOf(PrefsHelper.getString("key_sp_cashBalance"));
                AppUtils.setText(cashAmountText, AppUtils.doubleTrans(balance));
            }
        } else {
            cashAmountText.setText("0");
        }
    }

    /**
     * Posts the stored user id to the account-info endpoint; AccountInfoRefreshCallback receives
     * this activity.
     */
    public void userAccountInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        HttpClient.getInstance()
                .url(AppConstants.API_USER_CUSERACCOUNTINFO)
                .header(AppUtils.getHeader())
                .post(params)
                .start(new AccountInfoRefreshCallback(this));
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    /**
     * Shows the cached balance first, then requests the withdrawal settings.
     */
    @Override
    protected void loadData() {
        reloadPage();
        loadWithdrawSettings();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    /**
     * Unchecks every amount in the grid.
     */
    final void clearChecked() {
        // Does nothing before the list is set; otherwise it redraws every row.
        if (withdrawList != null) {
            for (WithdrawSetVo.APIDATABean.WithdrawBean bean : withdrawList) {
                bean.setCheck(false);
            }
            amountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击一项时，移除上一个选中操作
     */
    final void selectItem(int position) {
        // 默认0
        amountAdapter.getItem(selectedIndex).setCheck(false);
        // Only the old and new rows are redrawn. Tapping the checked row unchecks and then
        // rechecks it, so it stays selected. Tapping row 2 after row 0 clears row 0, checks row 2
        // and copies row 2's value into selectedAmount.
        amountAdapter.notifyItemChanged(selectedIndex);
        amountAdapter.getItem(position).setCheck(true);
        amountAdapter.notifyItemChanged(position);
        selectedAmount = amountAdapter.getItem(position).getValue();
        selectedIndex = position;
    }

    /***
     * 提交提现申请
     *
     * @param aliCode     支付宝账户
     * @param aliTrueName 实名
     * @param mobile      手机号
     * @param selectedAmount 金额
     */
    final void applyWithdraw(String aliCode, String aliTrueName, String mobile, String selectedAmount) {
        // Sends the Alipay account, real name, amount and phone number; WithdrawApplyCallback also
        // receives the account, name and phone.
        Map<String, String> params = new HashMap<>();
        params.put("alipay_account", aliCode);
        params.put("alipay_real_name", aliTrueName);
        params.put("amount", selectedAmount);
        params.put("phone", mobile);
        HttpClient.getInstance()
                .url(AppConstants.API_WITHDRAW_APPLY)
                .header(AppUtils.getHeader())
                .post(params)
                .start(new WithdrawApplyCallback(this, aliCode, aliTrueName, mobile));
    }
}
