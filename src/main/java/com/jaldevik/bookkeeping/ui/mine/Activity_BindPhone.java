/*
 * Binds a phone number to the signed-in user in two steps: request an SMS code, then submit the
 * phone with that code. Both requests post the stored user id and show a loading indicator first.
 * Their replies go to SendCodeCallback and BindPhoneResponse. The TimeButton's lifecycle is tied
 * to the activity through onCreate and onDestroy calls.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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
import com.jaldevik.bookkeeping.start.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.HashMap;
import java.util.Map;

public class Activity_BindPhone extends BaseActivity {
    /**
     * Package-visible, like cleanPhoneView, rather than private.
     */
    TimeButton smsButton;
    View cleanPhoneView;
    private EditText phoneEdit;
    private EditText codeEdit;

    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_BindPhone.class);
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
        TitleBar title = this.findViewById(R.id.title);
        title.setTitle(getString(R.string.bind_phone));
        title.setReturnListener(this);
        smsButton = this.findViewById(R.id.btn_sms);
        // onCreate here is paired with onDestroy in the activity's onDestroy.
        smsButton.onCreate();
        // Sets the before and after labels and a countdown length of 60 * 1000, i.e. 60000.
        smsButton.setTextAfter(getString(R.string.ang_resend)).setTextBefore(getString(R.string.ang_send_sms)).setLenght(60 * 1000);
        smsButton.setOnClickListener(this);
        phoneEdit = this.findViewById(R.id.et_mobile);
        // The watcher gets type 1 and this activity; only the phone field has a watcher.
        phoneEdit.addTextChangedListener(createTextWatcher(1));
        cleanPhoneView = this.findViewById(R.id.img_clean_moblie);
        cleanPhoneView.setOnClickListener(this);
        codeEdit = this.findViewById(R.id.et_sms);
        View btn_confirm = this.findViewById(R.id.btn_confirm_reset);
        btn_confirm.setOnClickListener(this);
    }



    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sms:
                // Input is trimmed, so a phone made only of spaces counts as empty and no request
                // is sent.
                String phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil2.makeToast(R.string.ang_ed_mobile);
                    return;
                }
                sendSms(phone);
                break;
            case R.id.btn_confirm_reset:
                // Both fields are checked in order, phone first, and only the first missing one is
                // reported.
                phone = phoneEdit.getText().toString().trim();
                String smscode = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil2.makeToast(R.string.ang_ed_mobile);
                    return;
                }
                if (TextUtils.isEmpty(smscode)) {
                    ToastUtil2.makeToast(R.string.ang_ed_sms);
                    return;
                }
                bindPhone(phone, smscode);
                break;
            case R.id.img_clean_moblie:
                // Clearing the text also hides the clear icon right away.
                phoneEdit.setText("");
                cleanPhoneView.setVisibility(View.GONE);
                break;
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the button is torn down while the activity is still
        // intact.
        smsButton.onDestroy();
        super.onDestroy();
    }

    private TextWatcher createTextWatcher(int type) {
        TextWatcher textWatcher = new PhoneTextWatcher(this, type);
        return textWatcher;
    }

    /**
     * 发送验证码
     **/
    private void sendSms(String mobile) {
        // The loading indicator is shown before the request is built; closing it is left to the
        // callback.
        showLoding();
        Map<String, String> map = new HashMap<>();
        // The user id is read from preferences under "key_sp_userid" and sent as its decimal
        // string.
        map.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        map.put("phone", mobile);
        String url = AppConstants.API_BINDPHONESMS;
        HttpClient.getInstance().url(url).header(AppUtils.getHeader()).post(map).start(new SendCodeCallback(this));
    }

    /**
     * 修改手机号
     **/
    private void bindPhone(String mobile, String smscode) {
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        map.put("phone", mobile);
        map.put("code", smscode);
        String url = AppConstants.API_BINDPHONESAVE;
        // The phone number is passed to the callback along with the activity.
        HttpClient.getInstance().url(url).header(AppUtils.getHeader()).post(map).start(new BindPhoneResponse(this,mobile));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

}
