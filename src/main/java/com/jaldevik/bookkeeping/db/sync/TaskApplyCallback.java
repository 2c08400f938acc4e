/*
 * Handles the reply to actApply for one named task. On success it marks the task done, sends the
 * first-charge broadcast for "bookkeeping", then sends the sync_info broadcast. On any other
 * status it marks the task done only for status "4000", then sends the "mine" broadcast.
 */
package com.jaldevik.bookkeeping.db.sync;

import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

/**
 * 活动/任务申请结果处理
 */
final class TaskApplyCallback extends HttpClient.DownloadListener {

    /**
     * Task name passed to actApply; compared with "bookkeeping" to pick the extra broadcast.
     */
    final String taskName;

    TaskApplyCallback(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public void onResponse(String result) {
        Logger.t("httpRequest").d(result);
        HttpRequest httpRequest = HttpRequest.resolve(result);
        if (AppUtils.isSuccess(httpRequest.getAPISTATUS())) {
            AppUtils.setTaskCarryOut(taskName);
            if (taskName.equals("bookkeeping")) {
                AppUtils.sendBroadcast("android.bookkeeping.action.first.charge");
            }
            AppUtils.sendBroadcast("android.bookkeeping.action.sync_info");
        } else {
            // 状态码4000时同样标记任务完成
            if (httpRequest.getAPISTATUS().equals("4000")) {
                AppUtils.setTaskCarryOut(taskName);
            }
            // Sent for every non-success status, including "4000".
            AppUtils.sendBroadcast("android.bookkeeping.action.mine");
        }
    }

    /**
     * Network errors are ignored, and the task is not marked done here.
     */
    @Override
    public void onError(String error) {
    }
}
