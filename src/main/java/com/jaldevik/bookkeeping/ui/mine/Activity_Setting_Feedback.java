/*
 * Collects a free-text feedback message and posts it to the feedback endpoint, and offers a button
 * that copies a customer-service contact string taken from preferences. initView wires the click
 * listeners and a FeedbackTextWatcher that updates a character counter using maxLength.
 * onBaseClick routes each tap. submitFeedback shows the loading indicator and passes the reply to
 * FeedbackResponseCallback, which closes it and finishes the screen on success.
 */
package com.jaldevik.bookkeeping.ui.mine;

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
import com.jaldevik.bookkeeping.start.PrefKeys;
import com.jaldevik.bookkeeping.ui.callback.CustomerServiceDialog;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈界面
 */
public class Activity_Setting_Feedback extends BaseActivity {

    private EditText inputEdit;
    /**
     * FeedbackTextWatcher reads this only to build the counter text, such as "37/200". Longer text
     * still shows as "200/200".
     */
    int maxLength = 200;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, Activity_Setting_Feedback.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_feedback;
    }

    @Override
    protected void initView() {
        // Lets the user close the screen by swiping from the left edge, as well as with the title
        // bar's back icon.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .build());
        TitleBar titleBar = findViewById(R.id.title);
        titleBar.setTitle(getString(R.string.feedback));
        titleBar.setReturnListener(this);

        inputEdit = (EditText) findViewById(R.id.ed_input);
        TextView tv_edit_num = findViewById(R.id.tv_edit_num);
        findViewById(R.id.btn_submit_feedback).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        // The watcher needs tv_edit_num, found just above, and this activity's maxLength.
        inputEdit.addTextChangedListener(new FeedbackTextWatcher(this, tv_edit_num));
    }


    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_submit_feedback:
                // The input is trimmed, so text made only of spaces or line breaks counts as empty
                // and is rejected with a toast before any request is sent.
                String contents = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(contents)) {
                    ToastUtil2.makeToast(getString(R.string.enter_feedback));
                    return;
                }
                submitFeedback(contents);
                break;
            case R.id.tv_copy:
                // The contact value is read from preferences on every tap. When it is empty, a
                // toast is shown, PrefKeys.getConfig() is called, and nothing is copied.
                if (TextUtils.isEmpty(PrefsHelper.getString("key_sp_feedback_kf"))) {
                    ToastUtil2.makeToast("客服走丢了，稍后再试哦");
                    PrefKeys.getConfig();
                } else {
                    // On the non-empty path the same value is copied to the clipboard and shown in
                    // CustomerServiceDialog with the "feedbackWechat_ok" key. A "feedback_copy"
                    // analytics event is also recorded.
                    AppUtils.copyClipboard(PrefsHelper.getString("key_sp_feedback_kf"));
                    new CustomerServiceDialog(activity, PrefsHelper.getString("key_sp_feedback_kf"),"feedbackWechat_ok").show();
                    MobclickAgent.onEvent(activity,"feedback_copy");
                }

                break;
            default:
                break;
        }
    }

    private void submitFeedback(String contents) {
        // FeedbackResponseCallback closes the indicator shown here on both the error path and the
        // response path.
        showLoding();
        Map<String, String> map = new HashMap<>();
        // The user id is stored as a long preference and sent as its decimal string, so 1024
        // becomes "1024".
        map.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        map.put("content", contents);
        HttpClient.getInstance().url(AppConstants.API_FEEDBACK_ADD)
                .header(AppUtils.getHeader())
                .post(map)
                .start(new FeedbackResponseCallback(this));

    }
}
