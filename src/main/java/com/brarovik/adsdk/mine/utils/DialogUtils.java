package com.brarovik.adsdk.mine.utils;

import android.app.Activity;
import android.app.Dialog;

import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.games.common.PhotoDialog;

public class DialogUtils {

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
