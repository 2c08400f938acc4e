/*
 * Click handler for showPicturePicker's dialog. The clicked view id is read as the item index: 0
 * opens the camera and 1 the gallery, each with the stored crop flag, and any other id is ignored.
 */
package com.selvivik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.base.dialog.DialogClickListener;

final class PhotoPickerListener implements DialogClickListener {

    final Activity activity;
    final boolean crop;

    PhotoPickerListener(Activity activity, boolean crop) {
        this.activity = activity;
        this.crop = crop;
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        switch (v.getId()) {
            case 0:
                FilePicker.openCameraPhoto(activity, crop);
                break;
            case 1:
                FilePicker.openFilePhoto(activity, crop);
                break;
        }
    }
}
