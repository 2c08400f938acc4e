/*
 * Handles the reply to a config fetch for one cache name. On a success status it Base64-decodes
 * the payload and writes it to <cacheName>.json, then runs follow-up syncs for the type and task
 * configs. Errors are only logged.
 */
package com.jaldevik.bookkeeping.start;

import android.content.Context;
import android.text.TextUtils;

import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.date.StringCodec;
import com.orhanobut.logger.Logger;

class ConfigFetchCallback extends HttpClient.DownloadListener {
    final AppReceiver receiver;
    final Context context;
    final String cacheName;

    ConfigFetchCallback(AppReceiver receiver, Context context, String cacheName) {
        this.receiver = receiver;
        this.context = context;
        this.cacheName = cacheName;
    }

    @Override public void onError(String errorInfo) {
        Logger.t("httpRequest").e(errorInfo);
    }


    @Override
    public void onResponse(String result) {
        Logger.t("httpRequest").d(result);
        HttpRequest request = HttpRequest.resolve(result);
        if (AppUtils.isSuccess(request.getAPISTATUS())) {
            String data = (String) request.getAPIDATA();
            String codec = StringCodec.base64Decoder(data);
            Logger.t("httpRequest").d(codec);
            // An empty payload leaves the local file untouched. For task_config it instead seeds
            // the file from the activity list; that request is asynchronous and broadcasts again
            // once the merge is done.
            if (TextUtils.isEmpty(codec)) {
                if (cacheName.equals("task_config")) {
                    receiver.fetchActivityList(context);
                }
            } else {
                FileStorage.saveToFiles(context, cacheName + ".json", codec);

            }
            //同步备份文件夹与网络上的分类
            if (cacheName.equals("type_config")) {
                // Runs whether or not a payload came back, in this order: clear the type list,
                // sync types, sync budgets, then map budgets onto types.
                AppUtils.typeFileListClear();
                AppUtils.typeSync();
                AppUtils.budgetSync();
                AppUtils.budgetToType();
            }
            if (cacheName.equals("task_config")) {
                AppUtils.sendBroadcast("android.bookkeeping.action.mine");
            }
        }
    }
}
