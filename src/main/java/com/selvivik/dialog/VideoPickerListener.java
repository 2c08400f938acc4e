/*
 * Click handler for showVideoPicker's dialog. The clicked view id is read as the item index: 0
 * records a video, 1 picks one from the gallery, and any other id does nothing.
 */
package com.selvivik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.base.dialog.DialogClickListener;

final class VideoPickerListener implements DialogClickListener {

    final Activity activity;

    VideoPickerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, View v) {

        switch (v.getId()) {
            case 0:
                FilePicker.openCameraVideo(activity);
                break;
            case 1:
                FilePicker.openFileVideo(activity);
                break;
        }
    }
}
