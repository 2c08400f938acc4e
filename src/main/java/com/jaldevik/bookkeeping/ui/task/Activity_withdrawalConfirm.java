/*
 * Final step of a withdrawal: shows the amount passed in the launching intent, collects the payee
 * name and account, and posts the withdrawal request. start is the entry point, and initView reads
 * the amount from the "Withdraw" extra it sets. The confirm click validates the name, then the
 * account, and only then calls submitWithdraw, whose response goes to WithdrawConfirmCallback.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.group.TitleBar;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.HashMap;
import java.util.Map;

public class Activity_withdrawalConfirm extends BaseActivity {

    private EditText nameInput;
    private EditText accountInput;
    private String amount;

    /**
     * The amount is passed as a string and later sent to the server unchanged.
     */
    public static void start(Context context,  String amount) {
        Intent intent = new Intent(context, Activity_withdrawalConfirm.class);
        intent.putExtra("Withdraw",  amount);
        context.startActivity(intent);
    }


    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(this.activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_confirm;
    }

    @Override
    protected void initView() {
        // Lets the user close the screen by swiping from the left edge.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .build());
        TitleBar mTitleBar = findViewById(R.id.title);
        mTitleBar.setTitle(getString(R.string.enter_withdrawal_account));
        mTitleBar.setReturnListener(this);

        // Kept in a field because submitWithdraw sends this same value.
        amount = getIntent().getStringExtra("Withdraw");

        TextView arriveTime = (TextView) findViewById(R.id.tv_withdrawal_amount);
        arriveTime.setText(amount+getString(R.string.yuan));

        nameInput = (EditText) findViewById(R.id.et_alipay_name);
        accountInput = (EditText) findViewById(R.id.et_alipay_account);
        findViewById(R.id.btn_withdrawal_confirm).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_tips_text)).setText(PrefsHelper.getString("key_sp_share_incomeStatement"));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_withdrawal_confirm:
            {
                // Trimming makes whitespace-only input count as empty.
                String name = nameInput.getText().toString().trim();
                String account = accountInput.getText().toString().trim();
                // The name is checked first, so with both fields empty only the name prompt
                // appears.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil2.makeToast(getString(R.string.enter_alipay_name));
                    return;
                }

                if (TextUtils.isEmpty(account)) {
                    ToastUtil2.makeToast(getString(R.string.enter_alipay_account));
                    return;
                }

                submitWithdraw(account, name);
            }

            break;
            // The title bar's back arrow closes the screen without submitting.
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }

    private void submitWithdraw(String account, String name) {
        // Shows the loading indicator before the request starts; the request itself runs
        // asynchronously.
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        map.put("amount", amount);
        // accountType is fixed at "2" for every request made here.
        map.put("accountType", "2");
        map.put("account", account);
        map.put("fullName", name);

        HttpClient.getInstance()
                .url(AppConstants.API_WITHDRAW_APPLY)
                .header(AppUtils.getHeader())
                .post(map)
                .start(new WithdrawConfirmCallback(this));
    }
}
