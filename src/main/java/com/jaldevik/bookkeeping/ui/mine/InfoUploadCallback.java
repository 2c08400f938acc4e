/*
 * Receives the result of an OssUploader upload for Activity_Info. An error calls closeLoding; a
 * response string is logged and passed unchanged to updateAvatar.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.jaldevik.bookkeeping.date.OssUploader;
import com.orhanobut.logger.Logger;

class InfoUploadCallback extends OssUploader.UploadCallback {
    final Activity_Info activity;

    InfoUploadCallback(Activity_Info activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String msg) {
        activity.closeLoding();
    }

    @Override
    public void onResponse(String reponse) {
        Logger.t("httpRequest").d(reponse);
        activity.updateAvatar(reponse);
    }
}
