/*
 * Connects a download to its progress dialog. Progress updates the bar. Completion or failure
 * dismisses the dialog and clears UpdateUtils.downloading.
 */
package com.selvivik.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

final class DownloadCallback extends HttpClient.DownloadListener {

    final ProgressDialog progressDialog;
    final Activity activity;

    DownloadCallback(ProgressDialog progressDialog, Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        UpdateUtils.downloading = false;
    }

    @Override
    public void onProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    @Override
    public void onResponse(String path) {
        LogUtil.d(UpdateUtils.TAG, "下载完成 = " + path);
        progressDialog.dismiss();
        UpdateUtils.downloading = false;
        // The saved path is stored under "updateApk" before the permission check, because
        // installAPK reads it from there, possibly after a settings round-trip.
        PrefsHelper.putString("updateApk", path);
        UpdateUtils.checkInstallPermission(activity);
    }
}
