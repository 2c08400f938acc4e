/*
 * Tap listener for the photo viewer. A tap on the photo finishes Activity_ShowPhoto, and
 * onOutsidePhotoTap is empty, so taps outside the image have no effect here.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

class PhotoTapListener implements OnPhotoTapListener {
    final Activity_ShowPhoto activity;

    PhotoTapListener(Activity_ShowPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.finish();
    }

    public void onOutsidePhotoTap() {

    }
}
