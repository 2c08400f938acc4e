/*
 * Presents the account-cancellation screen. The cancel button opens an OK/Cancel confirmation
 * whose listener is handed this activity, the back button closes the screen, and a tap on the
 * full-screen dialog area goes to its own dismiss listener. cancelAccount shows a loading dialog
 * and posts the stored user id to the remove-user endpoint, and DeleteUserCallback receives this
 * activity to handle the reply.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.BaseActivity;
import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class Activity_Cancel extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, Activity_Cancel.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_color_base), 0);
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        // The dialog area gets a dedicated listener instead of this activity's shared handler, so
        // onBaseClick never receives that id.
        findViewById(R.id.full_screen_dialog).setOnClickListener(new DismissOnClickListener(this));
    }

    @Override
    public void onBaseClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // This is a second confirmation before cancelling the account. The outcome is not
                // handled here but by CancelDialogListener, which is given this activity.
                DialogUtils.showOkCancel(activity, "请您再次确认\n是否需要账号注销", null, new CancelDialogListener(this));
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Kept in a field rather than a local, so the loading dialog stays reachable after
     * cancelAccount returns while the request is still running.
     */
    Dialog loadingDialog2;

    final void cancelAccount() {
        loadingDialog2 = DialogUtils.showLoading(activity, "正在注销", R.layout.ang_view_dialog_loading_a, false, true);
        //删除用户
        Map<String, String> map = new HashMap<>();
        // The stored user id is sent as its decimal string; for example, 42 becomes "42".
        map.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        HttpClient.getInstance().url(AppConstants.API_REMOVE_USER).
                header(AppUtils.getHeader()).post(map).start(new DeleteUserCallback(this));
    }
}
