/*
 * Handles the reply to the activity-list request. The JSON is parsed into an ActListsBean, and
 * each known activity's score is cached in preferences under a key taken from its unique name. The
 * list then goes back to the AppReceiver, which merges it into task_config.json, and a broadcast
 * follows. Nothing happens when parsing returns null or the list is empty, and errors are ignored.
 */
package com.jaldevik.bookkeeping.start;

import android.content.Context;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.ActListsBean;

import java.util.List;

class ActivityListCallback extends HttpClient.DownloadListener {
    /**
     * Receiver that owns the task file; its mergeTaskConfig runs only after every score has been
     * cached.
     */
    final AppReceiver receiver;
    final Context context;

    ActivityListCallback(AppReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override public void onError(String errorInfo) {
    }

    @Override public void onResponse(String result) {
        // A null bean means the reply could not be used, so every later step is skipped and
        // neither prefs nor the task file change.
        ActListsBean bean = AppUtils.httpRequest(result, ActListsBean.class);
        if (bean != null) {
            List<ActListsBean.APIDATABean.ItemsBean> items = bean.getAPIDATA().getItems();
            if (!CollectionUtil.isEmpty(items)) {
                for (ActListsBean.APIDATABean.ItemsBean item : items) {
                    String uniqueName = item.getUniqueName();
                    // Names without a case are skipped here but still go into the task-file merge
                    // below; "card" is the only one that also stores a step score.
                    switch (uniqueName) {
                        case "invitermb":
                            PrefsHelper.putInt("key_sp_invitermb", item.getScore());
                            break;
                        case "invitegold":
                            PrefsHelper.putInt("key_sp_invitegold", item.getScore());
                            break;
                        case "card":
                            PrefsHelper.putInt("key_sp_card", item.getScore());
                            PrefsHelper.putInt("key_sp_card_stepScore", item.getStepScore());
                            break;
                        case "bookkeeping":
                            PrefsHelper.putInt("key_sp_bookkeeping", item.getScore());
                            break;
                        case "share":
                            PrefsHelper.putInt("key_sp_share", item.getScore());
                            break;
                        case "invitebuild":
                            PrefsHelper.putInt("key_sp_invitebuild", item.getScore());
                            break;
                        default:
                            break;
                    }
                }

                // Runs once after the loop, so the broadcast goes out only when the task file
                // already holds every listed activity.
                receiver.mergeTaskConfig(items, context);
                AppUtils.sendBroadcast("android.bookkeeping.action.mine");

            }
        }
    }
}
