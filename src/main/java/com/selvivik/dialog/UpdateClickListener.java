/*
 * Click handler that passes the activity, the URL from info and the APK path from ApkPathUtil to
 * UpdateUtils.downloadApk. Only after that call does it dismiss the dialog and set
 * UpdateUtils.dialogShowing back to false.
 */
package com.selvivik.dialog;

import android.app.Activity;
import android.view.View;

import com.selvivik.bean.UpdateInfo;
import com.selvivik.widget.dialog.ViewDialog;

final class UpdateClickListener implements View.OnClickListener {
    final Activity activity;
    final UpdateInfo info;
    final ViewDialog dialog;

    UpdateClickListener(Activity ac, UpdateInfo i, ViewDialog d) {
        activity = ac;
        info = i;
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        UpdateUtils.downloadApk(activity, info.getUrl(), ApkPathUtil.getPathApk(activity));
        dialog.dismiss();
        UpdateUtils.dialogShowing = false;
    }
}
