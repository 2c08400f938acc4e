/*
 * Handles the reply to a config upload: it logs the body and, after a type-config save, re-applies
 * budgets to types; the body is not checked and errors are ignored.
 */
package com.jaldevik.bookkeeping.start;

import com.selvivik.dialog.HttpClient;
import com.orhanobut.logger.Logger;

class ConfigSaveCallback extends HttpClient.DownloadListener {
    final AppReceiver receiver;
    final String cacheName;

    ConfigSaveCallback(AppReceiver receiver, String cacheName) {
        this.receiver = receiver;
        this.cacheName = cacheName;
    }

    @Override public void onError(String errorInfo) {
    }

    @Override public void onResponse(String result) {
        Logger.t("httpRequest").d(result);
        if ("type_config".equals(cacheName)) {
            AppUtils.budgetToType();
        }
    }
}
