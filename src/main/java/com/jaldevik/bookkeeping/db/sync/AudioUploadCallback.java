/*
 * Receives the result of a recording upload started by BillSyncManager.putImage. On success the
 * returned address goes into the bill's audio field, the row is saved and the detail broadcast
 * sent. After that, a logged-in user's bill is uploaded. On upload failure the bill is uploaded
 * without audio.
 */
package com.jaldevik.bookkeeping.db.sync;

import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.date.OssUploader;
import com.jaldevik.bookkeeping.db.BillDbHelper;
import com.jaldevik.bookkeeping.ormlite.table.BillTable;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.orhanobut.logger.Logger;

import java.sql.SQLException;

/**
 * 录音上传完成后，保存录音地址并在登陆时同步账单
 */
final class AudioUploadCallback extends OssUploader.UploadCallback {

    final BillTable table;

    AudioUploadCallback(BillTable table) {
        this.table = table;
    }

    @Override
    public void onResponse(String result) {
        Logger.t("httpRequest").d(result);
        // Updates the held row object, which add fetched by highest _id, so the saved record gains
        // the audio address.
        table.setAudio(result);
        BillDbHelper helper = BillDbHelper.getHelper(CustomApp.getContext());
        try {
            helper.getBillTableDao().update(table);
            BillSyncManager.sendBroadcast();
            // The upload runs only after the local save, so accountAdd sends the new audio
            // address.
            if (PrefsHelper.getBoolean("key_sp_islogin")) {
                BillSyncManager.accountAdd(table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Logger.t("httpRequest").e(error);
        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            // Without an audio address the bill is still sent, so it reaches the server.
            BillSyncManager.accountAdd(table);
        }
    }
}
