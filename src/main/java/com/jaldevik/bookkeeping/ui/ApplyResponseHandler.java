/*
 * Handles the reply to a task apply request for one task name. On a parsed success it marks the
 * task carried out; for "card" it also stores the returned score and signing total and opens the
 * punch dialog, then broadcasts sync_info. When parsing fails and the raw status is "4000", the
 * task is still marked carried out, and "card" shows a toast instead of the dialog. Every failure
 * then broadcasts the "mine" refresh.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.ApplyBean;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;

class ApplyResponseHandler extends HttpClient.DownloadListener {
    final Activity_PunchWarnDialog dialog;
    final String taskName;
    ApplyResponseHandler(Activity_PunchWarnDialog dialog, String taskName) {
        this.dialog = dialog;
        this.taskName = taskName;
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onResponse(String s) {
        // The raw envelope is parsed first so the failure branch can still read the API status
        // when the typed parse returns null.
        HttpRequest apply = HttpRequest.resolve(s);
        ApplyBean requst = AppUtils.httpRequest(s, ApplyBean.class);
        if (requst != null) {
            AppUtils.setTaskCarryOut(taskName);
            if (taskName.equals("card")) {
                // Both preference writes happen before the dialog opens.
                PrefsHelper.putInt("key_sp_score", requst.getAPIDATA().getScore());
                PrefsHelper.putInt("key_sp_totalSigningCard", requst.getAPIDATA().getTotalSigningCard());
                dialog.openPunchDialog();
            }
            AppUtils.sendBroadcast("android.bookkeeping.action.sync_info");
        } else {
            if (apply.getAPISTATUS().equals("4000")) {
                AppUtils.setTaskCarryOut(taskName);
                if (taskName.equals("card")) {
                    ToastUtil2.makeToast(dialog.getString(R.string.punched_today));
                }
            }
            AppUtils.sendBroadcast("android.bookkeeping.action.mine");
        }
    }
}
