/*
 * Renders the share card view into a bitmap through convertViewToBitmap and stores it in the share
 * activity's shareBitmap field.
 */
package com.jaldevik.bookkeeping.ui.task;

class ShareBitmapRunnable implements Runnable {

    private final Activity_Share share;

    ShareBitmapRunnable(Activity_Share share) {
        this.share = share;
    }

    @Override
    public void run() {
        share.shareBitmap = share.convertViewToBitmap(share.shareCardView);
    }
}
