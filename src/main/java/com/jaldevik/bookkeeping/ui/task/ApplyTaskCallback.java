/*
 * Handles the server reply to a task-apply request that TaskFragment.actApply sends. A parsed
 * reply, or a failed parse whose status equals "4000", marks the task named at construction as
 * carried out. A success broadcasts a sync action; any other reply broadcasts the action the task
 * fragment's receiver listens for.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.ApplyBean;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.start.AppUtils;

class ApplyTaskCallback extends HttpClient.DownloadListener {
    final TaskFragment taskFragment;
    /**
     * The task's unique name, used as the key when marking it carried out.
     */
    final String uniqueName;

    ApplyTaskCallback(TaskFragment taskFragment0, String s0) {
        taskFragment = taskFragment0;
        uniqueName = s0;
    }

    @Override
    public void onError(String result) {

    }

    @Override
    public void onResponse(String result) {
        // Resolved before the typed parse so the raw status stays readable when
        // AppUtils.httpRequest returns null.
        HttpRequest httpRequest = HttpRequest.resolve(result);
        ApplyBean searchBean = AppUtils.httpRequest(result, ApplyBean.class);
        if (searchBean != null) {
            String key = uniqueName;
            AppUtils.setTaskCarryOut(key);
            AppUtils.sendBroadcast("android.bookkeeping.action.sync_info");
        } else {
            // Only reached when the typed parse gave null.
            String code = httpRequest.getAPISTATUS();
            boolean isDone = code.equals("4000");
            if (isDone) {
                AppUtils.setTaskCarryOut(uniqueName);
            }

            // Sent for every failed parse, marked or not, so the listening screen refreshes either
            // way.
            AppUtils.sendBroadcast("android.bookkeeping.action.mine");
        }
    }
}
