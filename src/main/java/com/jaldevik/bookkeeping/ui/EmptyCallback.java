/*
 * HTTP listener that discards both the response and the error body; the held home reference is
 * never read.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.HttpClient;

class EmptyCallback extends HttpClient.DownloadListener {
    final Activity_Home home;

    EmptyCallback(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onResponse(String json) {

    }

    @Override
    public void onError(String json) {

    }

}
