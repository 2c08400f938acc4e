/*
 * Handles the reply to applying for a task reward on the task screen. When an ApplyBean parses,
 * the task is marked carried out. For "card" the returned score and total signing-card count are
 * also saved and the punch dialog is shown, and then sync_info is broadcast. On failure a "4000"
 * status still marks the task, and for "card" a punched-today toast appears before the mine
 * broadcast.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.ApplyBean;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;

class TaskApplyCallback extends HttpClient.DownloadListener {

    private final Activity_Task task;
    private final String taskType;

    TaskApplyCallback(Activity_Task task, String taskType) {
        this.task = task;
        this.taskType = taskType;
    }

    @Override
    public void onError(String e) {

    }

    @Override
    public void onResponse(String result) {
        // The status is resolved before the typed parse so that the else branch can check it after
        // applyBean comes back null.
        HttpRequest httpRequest = HttpRequest.resolve(result);
        ApplyBean applyBean = AppUtils.httpRequest(result, ApplyBean.class);
        if (applyBean != null) {
            AppUtils.setTaskCarryOut(taskType);
            if (taskType.equals("card")) {
                PrefsHelper.putInt("key_sp_score", applyBean.getAPIDATA().getScore());
                PrefsHelper.putInt("key_sp_totalSigningCard", applyBean.getAPIDATA().getTotalSigningCard());
                task.showPunchDialog();
            }
            AppUtils.sendBroadcast("android.bookkeeping.action.sync_info");
        } else {
            if (httpRequest.getAPISTATUS().equals("4000")) {
                AppUtils.setTaskCarryOut(taskType);
                if (taskType.equals("card")) {
                    ToastUtil2.makeToast(task.getString(R.string.punched_today));
                }
            }
            AppUtils.sendBroadcast("android.bookkeeping.action.mine");
        }
    }
}
