/*
 * Finishes a task-apply request for one task type. On a parsed success it marks the task done; for
 * the "card" task it also stores score and signing count and shows the punch dialog, then
 * broadcasts sync_info. On failure it still marks the task done when the status is "4000", and
 * then broadcasts the "mine" action.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.ApplyBean;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;

class ApplyCallback extends HttpClient.DownloadListener {
    final Activity_Home home;
    /**
     * Task type passed to AppUtils.setTaskCarryOut; only "card" triggers the extra score, dialog
     * and toast handling.
     */
    final String taskType;

    ApplyCallback(Activity_Home home, String taskType) {
        this.home = home;
        this.taskType = taskType;
    }

    @Override
    public void onResponse(String json) {
        // Resolved before the bean so the raw APISTATUS is still available in the failure branch.
        HttpRequest httpRequest = HttpRequest.resolve(json);
        ApplyBean applyBean = AppUtils.httpRequest(json, ApplyBean.class);
        if (applyBean != null) {
            //---标记任务完成
            AppUtils.setTaskCarryOut(taskType);
            //---签到任务：保存积分并弹出签到对话框
            if (taskType.equals("card")) {
                PrefsHelper.putInt("key_sp_score", applyBean.getAPIDATA().getScore());
                PrefsHelper.putInt("key_sp_totalSigningCard", applyBean.getAPIDATA().getTotalSigningCard());
                home.showPunchDialog();
            }

            AppUtils.sendBroadcast("android.bookkeeping.action.sync_info");

        } else {
            // For "card" this path shows the punched_today toast instead of the punch dialog.
            if (httpRequest.getAPISTATUS().equals("4000")) {
                AppUtils.setTaskCarryOut(taskType);

                if (taskType.equals("card")) {
                    ToastUtil2.makeToast(home.getString(R.string.punched_today));
                }
            }

            AppUtils.sendBroadcast("android.bookkeeping.action.mine");
        }
    }

    @Override
    public void onError(String json) {

    }

}
