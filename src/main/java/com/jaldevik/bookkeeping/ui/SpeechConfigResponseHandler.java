/*
 * Stores the fetched speech configuration on the device. The response's APIDATA is serialized back
 * to JSON with Gson and saved through FileStorage as speech_config.json. A null parse result or a
 * request error saves nothing.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.WordBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.google.gson.Gson;

class SpeechConfigResponseHandler extends HttpClient.DownloadListener {

    final Activity_Home home;

    SpeechConfigResponseHandler(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onResponse(String s) {
        WordBean requst = AppUtils.httpRequest(s, WordBean.class);
        if (requst != null) {
            Gson gson = new Gson();
            // Only the APIDATA part is written, without the response envelope.
            String result = gson.toJson(requst.getAPIDATA());
            FileStorage.saveToFiles(home.activity, "speech_config.json", result);
        }
    }

    @Override
    public void onError(String s) {

    }
}
