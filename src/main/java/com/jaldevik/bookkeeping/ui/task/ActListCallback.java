/*
 * Handles the task list response for TaskFragment. For a non-empty item list it caches each known
 * task's score in preferences, calls saveTaskConfig, and then reloads the owner's taskConfig from
 * the task_config.json file. Finally it fills the task adapter with every item and the header
 * adapter with those in activity category 1. An unparsed response or an empty list changes
 * nothing, and errors are ignored.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.text.TextUtils;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.ActListsBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.ArrayList;
import java.util.List;

class ActListCallback extends HttpClient.DownloadListener {
    final TaskFragment owner;

    ActListCallback(TaskFragment taskFragment) {
        this.owner = taskFragment;
    }

    @Override
    public void onResponse(String result) {
        ActListsBean actListsBean = AppUtils.httpRequest(result, ActListsBean.class);
        if (actListsBean != null) {
            List<ActListsBean.APIDATABean.ItemsBean> items = actListsBean.getAPIDATA().getItems();
            if (!CollectionUtil.isEmpty(items)) {
                // Cache each task's reward score under its unique name
                for (ActListsBean.APIDATABean.ItemsBean item : items) {
                    int taskType;
                    String uniqueName = item.getUniqueName();
                    // Maps the server's unique name to a local type code; unknown names become -1
                    // and fall to the second switch's default, so nothing is cached for them.
                    switch (uniqueName) {
                        case "invitermb":
                            taskType = 0;
                            break;
                        case "invitebuild":
                            taskType = 5;
                            break;
                        case "card":
                            taskType = 2;
                            break;
                        case "share":
                            taskType = 4;
                            break;
                        case "invitegold":
                            taskType = 1;
                            break;
                        case "bookkeeping":
                            taskType = 3;
                            break;
                        default:
                            taskType = -1;
                            break;
                    }
                    switch (taskType) {
                        case 0:
                            PrefsHelper.putInt("key_sp_invitermb", item.getScore());
                            break;
                        case 1:
                            PrefsHelper.putInt("key_sp_invitegold", item.getScore());
                            break;
                        // Only the card task also caches its per-step score.
                        case 2:
                            PrefsHelper.putInt("key_sp_card", item.getScore());
                            PrefsHelper.putInt("key_sp_card_stepScore", item.getStepScore());
                            break;
                        case 3:
                            PrefsHelper.putInt("key_sp_bookkeeping", item.getScore());
                            break;
                        case 4:
                            PrefsHelper.putInt("key_sp_share", item.getScore());
                            break;
                        case 5:
                            PrefsHelper.putInt("key_sp_invitebuild", item.getScore());
                            break;
                        default:
                            break;
                    }
                }
                this.owner.saveTaskConfig(items);
                // Read back only after saveTaskConfig has run; if the text read is empty, the
                // previous taskConfig stays in place.
                String cacheJsonStr = FileStorage.loadToFiles(this.owner.activity, "task_config.json");
                if (!TextUtils.isEmpty(cacheJsonStr)) {
                    this.owner.taskConfig = AppUtils.jsonToMap(cacheJsonStr);
                }
                // taskConfig is refreshed before this call because TaskListAdapter reads it in
                // convert to decide whether each task is finished.
                this.owner.taskAdapter.setNewData(items);
                // Header rows are the category-1 subset, kept in the same order as the full list.
                List tempTodos = new ArrayList();
                for (ActListsBean.APIDATABean.ItemsBean tempTodoBean : items) {
                    if (tempTodoBean.getActivityCategory() == 1) {
                        tempTodos.add(tempTodoBean);
                    }
                }
                this.owner.headerAdapter.setNewData(tempTodos);
            }
        }
    }

    @Override
    public void onError(String msg) {
    }
}
