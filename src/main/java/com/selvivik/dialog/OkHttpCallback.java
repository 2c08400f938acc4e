/*
 * Adapts OkHttp's Callback to the download listener. Both outcomes are re-posted through the
 * HttpClient's handler, so the listener runs on that handler's thread, not OkHttp's.
 */
package com.selvivik.dialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class OkHttpCallback implements Callback {

    final HttpClient downloadManager;
    final HttpClient.DownloadListener listener;

    OkHttpCallback(HttpClient downloadManager, HttpClient.DownloadListener listener) {
        this.downloadManager = downloadManager;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String error = e.getMessage();
        // e.getMessage() may be null, and it is forwarded as is.
        downloadManager.handler.post(new ErrorCallbackRunnable(this, error));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // The whole body is read as text and forwarded as the result path.
            String filePath = response.body().string();
            downloadManager.handler.post(new ResponseCallbackRunnable(this, filePath));
        } else {
            // The body is closed on the failure branch too, and the error text carries the status,
            // e.g. a 404 reply becomes "HTTP 404".
            response.body().close();
            downloadManager.handler.post(new ErrorCallbackRunnable(this, "HTTP " + response.code()));
        }
    }


}
