package com.jaldevik.bookkeeping.date;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.base.dialog.InputDialogListener;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * App dialogs built on the selvivik ones.
 */
public class DialogUtils {

    /**
     * Asks for a friend's invite code (task "invitebuild") and binds it through /invite/bind.
     */
    public static Dialog showInputCode(FragmentActivity activity) {
        return com.selvivik.dialog.DialogUtils.showDownInput(activity,
                activity.getString(R.string.fill_invite_code),
                activity.getString(R.string.enter_invite_code), "", 0, 0, null,
                false, new InviteCodeListener());
    }

    /**
     * The input dialog closes itself after confirm; an empty code sends nothing.
     */
    static class InviteCodeListener implements InputDialogListener {

        @Override
        public void confirm(Dialog dialog, String content) {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
            params.put("inviteCode", content);
            HttpClient.getInstance()
                    .url(AppConstants.API_INVITE_BIND)
                    .header(AppUtils.getHeader())
                    .post(params)
                    .start(new InviteBindCallback());
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * On success the task is marked done and the account is re-read (it carries the inviter id
     * the task list checks); otherwise the server message is shown.
     */
    static class InviteBindCallback extends HttpClient.DownloadListener {

        @Override
        public void onResponse(String result) {
            HttpRequest httpRequest = HttpRequest.resolve(result);
            if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
                AppUtils.setTaskCarryOut("invitebuild");
                AppUtils.sendBroadcast("android.bookkeeping.action.sync_info");
            }
            ToastUtil2.makeToast(httpRequest.getAPIDEC());
        }

        @Override
        public void onError(String e) {
        }
    }
}
