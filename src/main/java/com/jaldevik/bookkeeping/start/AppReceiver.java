/*
 * Syncs the four per-user config files (type, budget, task and reminder) with the server. A get_*
 * broadcast posts the user id and cache name, and ConfigFetchCallback writes the reply to
 * <name>.json. A save_* broadcast reads that local file, Base64-encodes it and posts it to the
 * save endpoint. All eight actions act only while the login flag is set. When the server holds no
 * task config, the fetch callback calls fetchActivityList, and that callback hands the list back
 * to mergeTaskConfig to seed task_config.json.
 */
package com.jaldevik.bookkeeping.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.TaskFileBean;
import com.jaldevik.bookkeeping.bean.http.ActListsBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.date.StringCodec;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each get or save action maps to one cache name, and that same name serves as the file
        // name, the server key and the callback's branch key, so the four strings must stay in
        // step.
        if ("android.bookkeeping.action.get_type_config".equals(action)) {
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                fetchConfig(context, "type_config");
            }
        } else if ("android.bookkeeping.action.get_budget_config".equals(action)) {
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                fetchConfig(context, "budget_config");
            }
        } else if ("android.bookkeeping.action.get_task_config".equals(action)) {
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                fetchConfig(context, "task_config");
            }
        } else if ("android.bookkeeping.action.get_reminder_config".equals(action)) {
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                fetchConfig(context, "reminder_config");
            }
        } else if ("android.bookkeeping.action.save_type_config".equals(action)) {
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                Log.e("nan", "接收用户配置");
                String s = FileStorage.loadToFiles(context, "type_config.json");
                uploadConfig(s, "type_config");
            }
        } else if ("android.bookkeeping.action.save_budget_config".equals(action)) {
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                String s = FileStorage.loadToFiles(context, "budget_config.json");
                uploadConfig(s, "budget_config");
            }
        } else if ("android.bookkeeping.action.save_task_config".equals(action)) {
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                String s = FileStorage.loadToFiles(context, "task_config.json");
                uploadConfig(s, "task_config");
            }
        } else if ("android.bookkeeping.action.save_reminder_config".equals(action)) {
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                String s = FileStorage.loadToFiles(context, "reminder_config.json");
                uploadConfig(s, "reminder_config");
            }
        }
    }

    /**
     * cacheName is sent to the server and kept by the callback, which writes the decoded reply to
     * cacheName + ".json".
     */
    private void fetchConfig(Context context, final String cacheName) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        params.put("cacheName", cacheName);
        HttpClient.getInstance()
                .url(AppConstants.API_DATA_GET)
                .header(AppUtils.getHeader())
                .post(params)
                .start(new ConfigFetchCallback(this, context, cacheName));
    }

    private void uploadConfig(String cacheJson, String cacheName) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        params.put("cacheName", cacheName);
        // The file content travels as a Base64 string in a form field; ConfigFetchCallback decodes
        // the same form on the way back.
        params.put("data", StringCodec.base64Encoder(cacheJson));
        HttpClient.getInstance()
                .url(AppConstants.API_DATA_SAVE)
                .header(AppUtils.getHeader())
                .post(params)
                .start(new ConfigSaveCallback(this, cacheName));
    }

    /**
     * Posts only the user id; ActivityListCallback caches the scores and then calls
     * mergeTaskConfig on this same receiver.
     */
    final void fetchActivityList(final Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")));
        HttpClient.getInstance()
                .url(AppConstants.API_ACTIVITY_LISTS)
                .header(AppUtils.getHeader())
                .post(params)
                .start(new ActivityListCallback(this, context));
    }


    /**
     * Entries are keyed by uniqueName. With no file, one fresh entry per item is written.
     * Otherwise only names not yet in the map are added, so existing entries keep their saved
     * state and entries no longer listed stay in the file.
     */
    void mergeTaskConfig(List<ActListsBean.APIDATABean.ItemsBean> items, Context context) {
        String json = FileStorage.loadToFiles(context, "task_config.json");
        Map<String, TaskFileBean> taskFileBeanMap;
        if (TextUtils.isEmpty(json)) {
            taskFileBeanMap = new HashMap<>();
            for (ActListsBean.APIDATABean.ItemsBean item : items) {
                TaskFileBean bean = new TaskFileBean();
                bean.setActivity_id(item.getId());
                bean.setUniqueName(item.getUniqueName());
                // If two items share a uniqueName, the later one replaces the earlier here, while
                // in the merge branch the first one wins because the second already finds an
                // entry.
                taskFileBeanMap.put(item.getUniqueName(), bean);
            }
            Gson gson = new Gson();
            String s = gson.toJson(taskFileBeanMap);
            FileStorage.saveToFiles(context, "task_config.json", s);
        } else {
            taskFileBeanMap = AppUtils.jsonToMap(json);
            for (ActListsBean.APIDATABean.ItemsBean item : items) {
                TaskFileBean taskFileBean = taskFileBeanMap.get(item.getUniqueName());
                if (taskFileBean == null) {
                    TaskFileBean bean = new TaskFileBean();
                    bean.setActivity_id(item.getId());
                    bean.setUniqueName(item.getUniqueName());
                    taskFileBeanMap.put(item.getUniqueName(), bean);
                }
            }
            Gson gson = new Gson();
            String s = gson.toJson(taskFileBeanMap);
            FileStorage.saveToFiles(context, "task_config.json", s);
        }
    }
}
