/*
 * Handles the category configuration response for the type settings screen. The body is parsed
 * into an HttpRequest, and on a success status its data field is Base64-decoded and passed to
 * applyConfig. Other statuses and errors leave the screen unchanged.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.date.StringCodec;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;

/**
 * 配置请求的回调
 */
class TypeSettingHttpCallback extends HttpClient.DownloadListener {
    final Activity_TypeSetting activity;

    TypeSettingHttpCallback(Activity_TypeSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Logger.t("httpRequest").d(response);
        HttpRequest request = HttpRequest.resolve(response);
        if (AppUtils.isSuccess(request.getAPISTATUS())) {
            // The cast requires the data field to hold a String.
            String APIDATA = (String) request.getAPIDATA();
            APIDATA = StringCodec.base64Decoder(APIDATA);
            Logger.t("httpRequest").json(APIDATA);
            activity.applyConfig(APIDATA);
        }
    }

    @Override
    public void onError(String error) {
    }
}
