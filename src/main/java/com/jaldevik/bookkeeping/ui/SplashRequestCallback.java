/*
 * HttpClient download listener that keeps a reference to a SplashActivity for its response and
 * error callbacks.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.HttpClient;

class SplashRequestCallback extends HttpClient.DownloadListener {

    final SplashActivity activity;

    SplashRequestCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {

    }

    @Override
    public void onError(String errorMsg) {

    }
}
