/*
 * Registration screen: the user requests an SMS code for a phone number, then submits phone,
 * password, optional invite code and the code to the registration API. Both requests show loading
 * and hand the response to a handler constructed with this activity; the submit handler also gets
 * the invite code. The TimeButton is started in initView and stopped in onDestroy. Clear buttons
 * for phone and password are wired to RegisterTextWatcher instances.
 */
package com.jaldevik.bookkeeping.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.ToastUtil2;
import com.selvivik.widget.group.TitleBar;
import com.selvivik.widget.view.TimeButton;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.ui.WebViewActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.HashMap;
import java.util.Map;

public class Activity_Register extends BaseActivity {
    private EditText mobileEdit;
    private EditText passwordEdit;
    private EditText inviteCodeEdit;
    private EditText smsEdit;
    private CheckBox agreeCheck;
    TimeButton smsButton;
    View mobileClearView;
    View passwordClearView;

    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_Register.class);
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
        titleBar.setTitle(getString(R.string.ang_register));
        titleBar.setReturnListener(this);

        smsButton = (TimeButton) findViewById(R.id.btn_sms);
        // onCreate runs before the button is configured and is paired with smsButton.onDestroy in
        // onDestroy. The before and after texts are the send and resend labels, and 60 * 1000 =
        // 60000 is the value passed to setLenght.
        smsButton.onCreate();
        smsButton.setTextAfter(getString(R.string.ang_resend)).setTextBefore(getString(R.string.ang_send_sms)).setLenght(60 * 1000);
        // The button's clicks reach onBaseClick under btn_sms.
        smsButton.setOnClickListener(this);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        mobileEdit.addTextChangedListener(createTextWatcher(1));
        passwordEdit.addTextChangedListener(createTextWatcher(2));
        mobileClearView = findViewById(R.id.img_clean_moblie);
        passwordClearView = findViewById(R.id.img_clean_password);
        mobileClearView.setOnClickListener(this);
        passwordClearView.setOnClickListener(this);

        inviteCodeEdit = (EditText) findViewById(R.id.et_invitation_code);
        smsEdit = (EditText) findViewById(R.id.et_sms);
        agreeCheck = (CheckBox) findViewById(R.id.tv_accord_register_check);


        // The submit button carries the id btn_confirm_reset, the same id the reset screen's
        // submit uses; here onBaseClick treats it as the register action.
        findViewById(R.id.btn_confirm_reset).setOnClickListener(this);
        TextView accordLogin = (TextView) findViewById(R.id.tv_accord_login);
        accordLogin.setText(Html.fromHtml("<font color='#00C2C7'>《用户协议》</font>"));
        accordLogin.setOnClickListener(this);
        TextView accordPrivacy = (TextView) findViewById(R.id.tv_accord_privacy);
        accordPrivacy.setText(Html.fromHtml("<font color='#00C2C7'>《隐私政策》</font>"));
        accordPrivacy.setOnClickListener(this);
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sms:
                // Only an empty phone number is rejected before a code is requested; its format is
                // not checked.
                String mobile1 = mobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile1)) {
                    ToastUtil2.makeToast(R.string.ang_ed_mobile);
                    return;
                }
                requestSmsCode(mobile1);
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
                // Validation order is phone, password, password length of at least six after
                // trimming, SMS code, then the agreement box. The first failure shows a toast and
                // returns. The invite code is never checked, so an empty string is sent when it is
                // left blank.
                String mobile = mobileEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                String inviteCode = inviteCodeEdit.getText().toString().trim();
                String sms = smsEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil2.makeToast(R.string.ang_ed_mobile);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil2.makeToast(R.string.ang_ed_password);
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

                if(!agreeCheck.isChecked()){
                    ToastUtil2.makeToast("请勾选底部的同意隐私政策");
                    return;
                }
                register(mobile, password, inviteCode, sms);
                break;
            // Reached through the title bar's return listener, which is this activity.
            case R.id.iv_titlebar_left:
                finish();
                break;

            case R.id.tv_accord_login:

                WebViewActivity.start(activity,AppConstants.HTML_USERAGREEMENTS);
                break;
            case R.id.tv_accord_privacy:
                WebViewActivity.start(activity,AppConstants.HTML_USERPRIVACY);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the button's own lifecycle before the base teardown, mirroring the onCreate call
        // in initView; smsButton is assigned there, so initView must have run.
        smsButton.onDestroy();
        super.onDestroy();

    }

    private TextWatcher createTextWatcher(int type) {
        return new RegisterTextWatcher(this, type);
    }

    private void requestSmsCode(String mobile) {
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        // Posts only the phone number; RegisterSmsHandler receives this activity to act on the
        // reply.
        HttpClient.getInstance().url(AppConstants.API_REGSMS)
                .post(map)
                .start(new RegisterSmsHandler(this));
    }

    private void register(String mobile, String password, String inviteCode, String sms) {
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("passWord", password);
        map.put("inviteCode", inviteCode);
        map.put("code", sms);
        // regSource is read from the same stored channel value that the login screen's WeChat
        // registration sends.
        map.put("regSource", PrefsHelper.getString("key_sp_channel"));
        // The invite code is passed to the handler as well as posted, so it is at hand when the
        // response arrives.
        HttpClient.getInstance().url(AppConstants.API_REG)
                .post(map)
                .start(new RegisterSubmitHandler(this, inviteCode));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

}
