package com.brarovik.adsdk.mine.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.GeolocationPermissions;

import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.games.common.PhotoDialog;

public class DialogUtils {

    /**
     * Asks the user whether the web page of origin may know the location; the answer is not kept.
     */
    public static void askGeolocation(Activity activity, String origin, GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", (d, w) -> callback.invoke(origin, true, false))
                .setNegativeButton("拒绝", (d, w) -> callback.invoke(origin, false, false))
                .setOnCancelListener(d -> callback.invoke(origin, false, false))
                .show();
    }

    /**
     * Shows the two-choice bottom sheet (PhotoDialog) and returns it, so the caller can add a cancel
     * listener.
     */
    public static Dialog showAlertItem(Activity activity, String title, String item1, String item2,
                                       BrarovikInterface.OnAlertClickListener listener) {
        PhotoDialog dialog = new PhotoDialog(activity, title, item1, item2);
        dialog.setOnAlertItemClickListener(listener);
        dialog.show();
        return dialog;
    }
}
