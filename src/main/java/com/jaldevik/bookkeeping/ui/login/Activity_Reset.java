/*
 * Password reset screen built like registration: an SMS code is requested for a phone number, then
 * phone, new password and code are posted to the reset API. There is no agreement box or invite
 * code. Each request shows loading and passes the response to a handler built with this activity,
 * and the TimeButton started in initView is stopped in onDestroy.
 */
package com.jaldevik.bookkeeping.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.group.TitleBar;
import com.selvivik.widget.view.TimeButton;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.HashMap;
import java.util.Map;

public class Activity_Reset extends BaseActivity {
    private EditText mobileEdit;
    private EditText passwordEdit;
    private EditText smsEdit;
    View mobileClearView;
    View passwordClearView;
    TimeButton smsButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_Reset.class);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    @Override
    protected void initView() {

        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .build());

        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(getString(R.string.ang_reset));
        titleBar.setReturnListener(this);

        smsButton = (TimeButton) findViewById(R.id.btn_sms);
        // Same setup as registration: onCreate before configuring, resend and send labels, and 60
        // * 1000 = 60000 passed to setLenght; onDestroy undoes onCreate.
        smsButton.onCreate();
        smsButton.setTextAfter(getString(R.string.ang_resend)).setTextBefore(getString(R.string.ang_send_sms)).setLenght(60 * 1000);
        smsButton.setOnClickListener(this);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        // Ids 1 and 2 mark the phone and password fields, the same numbering LoginTextWatcher
        // uses.
        mobileEdit.addTextChangedListener(createTextWatcher(1));
        passwordEdit.addTextChangedListener(createTextWatcher(2));
        mobileClearView = findViewById(R.id.img_clean_moblie);
        passwordClearView = findViewById(R.id.img_clean_password);
        mobileClearView.setOnClickListener(this);
        passwordClearView.setOnClickListener(this);
        smsEdit = (EditText) findViewById(R.id.et_sms);
        // Here the btn_confirm_reset id triggers the reset request in onBaseClick.
        findViewById(R.id.btn_confirm_reset).setOnClickListener(this);
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sms:
                // Only emptiness of the phone number is checked before a code is requested.
                String mobile1 = mobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile1)) {
                    ToastUtil2.makeToast(R.string.ang_ed_mobile);
                    return;
                }
                requestResetSms(mobile1);
                break;
            case R.id.img_clean_moblie:
                mobileEdit.setText("");
                mobileClearView.setVisibility(View.GONE);
                break;
            case R.id.img_clean_password:
                passwordEdit.setText("");
                passwordClearView.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm_reset:
                // Checks stop at the first failure: phone, new password (its toast asks for a new
                // one), length of at least six after trimming, then SMS code. Unlike registration
                // there is no agreement check. For example, "abc12" fails on length before an
                // empty code is noticed.
                String mobile = mobileEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                String sms = smsEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil2.makeToast(R.string.ang_ed_mobile);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil2.makeToast(R.string.ang_in_new_pwd);
                    return;
                }

                if(password.length()<6){
                    ToastUtil2.makeToast(R.string.ang_password_length);
                    return;
                }
                if (TextUtils.isEmpty(sms)) {
                    ToastUtil2.makeToast(R.string.ang_ed_sms);
                    return;
                }
                resetPassword(mobile, password, sms);
                break;
            // The title bar's return listener is this activity, so the back arrow finishes the
            // screen here.
            case R.id.iv_titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // smsButton is set in initView, so this teardown relies on initView having run; the button
        // stops before the base onDestroy.
        smsButton.onDestroy();
        super.onDestroy();

    }

    private TextWatcher createTextWatcher(int type) {
        return new ResetTextWatcher(this, type);
    }

    private void requestResetSms(String mobile) {
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        // Uses the reset-specific SMS endpoint rather than the registration one.
        HttpClient.getInstance().url(AppConstants.API_RESET_SMS)
                .post(map)
                .start(new ResetSmsHandler(this));
    }

    private void resetPassword(String mobile, String password, String sms) {
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("passWord", password);
        map.put("code", sms);
        // Sends phone, passWord and code; ResetSubmitHandler gets the reply along with a reference
        // to this activity.
        HttpClient.getInstance().url(AppConstants.API_RESET)
                .post(map)
                .start(new ResetSubmitHandler(this));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset;
    }
}
