/*
 * Login screen offering phone-and-password sign-in and a WeChat sign-in through the Umeng social
 * SDK. Clicks from the registered views land in onBaseClick. It checks the input and, only when
 * the agreement box is ticked, either posts the credentials to the login API or asks Umeng for the
 * WeChat profile. Responses go to handler objects that receive this activity. registerByWeChat
 * posts a WeChat profile to the WeChat registration endpoint. Two LoginTextWatcher instances read
 * the package-visible clear-button views to show or hide them as text changes.
 */
package com.jaldevik.bookkeeping.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.base.BaseActivity;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.ui.WebViewActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class Activity_Login extends BaseActivity {
    private EditText mobileEdit;
    private EditText passwordEdit;
    private CheckBox agreeCheck;
    /**
     * Package-visible so LoginTextWatcher can toggle it; it is assigned in initView and must exist
     * before the first keystroke.
     */
    View mobileClearView;
    View passwordClearView;
    /**
     * Built at field initialisation, so the same listener instance serves every WeChat request
     * from this screen.
     */
    private UMAuthListener authListener = new WeixinAuthListener(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_Login.class);
        context.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparentStatusBar(activity, false);
    }

    @Override
    protected void enterAnimation() {
        // Enters from the top and, in exitAnimation, leaves through the bottom, in line with the
        // top-anchored Slidr set up in initView.
        overridePendingTransition(R.anim.ang_slide_in_top, 0);
    }

    @Override
    protected void exitAnimation() {
        overridePendingTransition(0, R.anim.ang_slide_out_bottom);
    }

    //    ----------------------------------------关于微信--------------------------------------------------
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        // When WeChat is missing the user only sees a toast; the config and the platform request
        // below still run.
        if (!umShareAPI.isInstall(this, platform)) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                ToastUtil2.makeToast("手机未安装微信");
            }
        }
        UMShareConfig config = new UMShareConfig();
        // Asks Umeng to authorise before fetching user info; the config is set on the API object
        // before getPlatformInfo is called.
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI.setShareConfig(config);
        umShareAPI.getPlatformInfo(activity, platform, authListener);
    }


    @Override
    protected void initView() {
        // A distanceThreshold of 0.1f lets a short pull, a tenth of the screen, dismiss the login
        // screen.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.TOP)
                .distanceThreshold(0.1f)
                .build());

        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        // Ids 1 and 2 tell LoginTextWatcher which clear button to toggle. The clear views are
        // found a few steps later, which still precedes any typing.
        mobileEdit.addTextChangedListener(createTextWatcher(1));
        passwordEdit.addTextChangedListener(createTextWatcher(2));
        mobileClearView = findViewById(R.id.img_clean_moblie);
        passwordClearView = findViewById(R.id.img_clean_password);
        mobileClearView.setOnClickListener(this);
        passwordClearView.setOnClickListener(this);
        agreeCheck = (CheckBox) findViewById(R.id.tv_accord_login_check);
        findViewById(R.id.view_close).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.view_wx).setOnClickListener(this);
        TextView registerTextView = (TextView) findViewById(R.id.tv_register_account);
        // Html.fromHtml renders the second half of the label in the accent colour; the whole
        // TextView is the click target.
        registerTextView.setText(Html.fromHtml("还没有账户，" + "<font color='#00C2C7'>立即注册</font>"));
        registerTextView.setOnClickListener(this);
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
            // Checks run in order and stop at the first failure: empty phone, empty password,
            // password under six characters after trimming, then the unticked agreement box. For
            // example, a password of " 12345 " trims to five characters and shows the length
            // toast.
            case R.id.btn_login:
                String mobile = mobileEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil2.makeToast(R.string.ang_ed_mobile);
                    return;
                }
                if(TextUtils.isEmpty(password)){
                    ToastUtil2.makeToast(R.string.ang_ed_password);
                    return;
                }
                if(password.length()<6){
                    ToastUtil2.makeToast(R.string.ang_password_length);
                    return;
                }

                if(!agreeCheck.isChecked()){
                    ToastUtil2.makeToast("请勾选底部的同意隐私政策");
                    return;
                }
                loginByPassword(mobile, password);
                break;
            case R.id.tv_register_account:
                Activity_Register.start(activity);
                break;
            case R.id.tv_forget_password:
                Activity_Reset.start(activity);
                break;
            // The watcher also hides the button once the text is empty; setting GONE here as well
            // leaves it hidden either way.
            case R.id.img_clean_moblie:
                mobileEdit.setText("");
                mobileClearView.setVisibility(View.GONE);
                break;
            case R.id.img_clean_password:
                passwordEdit.setText("");
                passwordClearView.setVisibility(View.GONE);
                break;
            case R.id.view_wx:
                // WeChat sign-in is held back by the same agreement check as password login.
                if(!agreeCheck.isChecked()){
                    ToastUtil2.makeToast("请勾选底部的同意隐私政策");
                    return;
                }
                getPlatformInfo(activity, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.view_close:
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
        super.onDestroy();
        // Releases the Umeng API object obtained for this context when the screen closes.
        UMShareAPI.get(this).release();
    }

//    ---------------------------------关于登录---------------------------------------------------------

    private TextWatcher createTextWatcher(int type) {
        return new LoginTextWatcher(this, type);
    }

    private void loginByPassword(String mobile, String password) {
        // Loading is not cleared in this method; the request is asynchronous, and
        // LoginResponseHandler, given this activity, receives the response.
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        // Posted as form keys phone and passWord, holding the trimmed input.
        map.put("passWord", password);
        HttpClient.getInstance().url(AppConstants.API_LOGIN)
                .post(map)
                .start(new LoginResponseHandler(this));
    }
    // ---------------------------------关于微信---------------------------------------------------------

    /**
     * 用微信授权得到的信息注册登录
     */
    final void registerByWeChat(String openId, String gender, String icon, String name) {
        Log.e("nan",PrefsHelper.getString("key_sp_open_id"));
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("gender", gender);
        map.put("avatar", icon);
        map.put("wxNickName", name);
        // regSource is read from the stored channel value, the same key the register screen sends.
        map.put("regSource", PrefsHelper.getString("key_sp_channel"));
        HttpClient.getInstance().url(AppConstants.API_WXREG)
                .post(map)
                .start(new LoginRegisterHandler(this));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
