package com.cmcm.cmgame.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Adapts the OkHttp callback to HttpUtil.HttpCallback. A null callback is allowed.
 */
final class HttpCallbackAdapter implements Callback {
    final HttpUtil.HttpCallback callback;

    HttpCallbackAdapter(HttpUtil.HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (null != callback) {
            callback.onFailure(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-2xx status is reported as an IOException carrying the HTTP reason phrase.
        if (!response.isSuccessful()) {
            if(callback != null){
                callback.onFailure(new IOException(response.message()));
            }
            Log.e("gamesdk_HttpUtil", "failure " + response.message());
            return;
        }

        if(callback != null && response.body() != null){
            // string() reads and closes the body. A null body means neither callback is invoked.
            callback.onSuccess(response.body().string());
        }
    }
}
