/*
 * Update button on the simple update dialog: starts the APK download to the app's APK path, closes
 * the dialog and clears dialogShowing.
 */
package com.selvivik.dialog;

import android.app.Activity;
import android.view.View;

import com.selvivik.bean.UpdateInfo;
import com.selvivik.widget.dialog.ViewDialog;

final class UpdateOkClickListener implements View.OnClickListener {

    final Activity activity;
    final UpdateInfo info;
    final ViewDialog dialog;

    UpdateOkClickListener(Activity activity, UpdateInfo info, ViewDialog dialog) {
        this.activity = activity;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UpdateUtils.downloadApk(activity, info.getUrl(), ApkPathUtil.getPathApk(activity));
        dialog.dismiss();
        // dialogShowing is cleared while downloading is already true from downloadApk, so another
        // prompt stays blocked until the download ends.
        UpdateUtils.dialogShowing = false;
    }
}
