/*
 * Starts the speech screen's wave animation with its volume reset to zero, packaged as a Runnable
 * for posting.
 */
package com.jaldevik.bookkeeping.ui.detail;

class SpeechStartRunnable implements Runnable {
    final Activity_Speech speechActivity;

    SpeechStartRunnable(Activity_Speech speechActivityRef) {
        this.speechActivity = speechActivityRef;
    }

    @Override
    public void run() {
        speechActivity.waveView.startAnim();
        speechActivity.waveView.setVolume(0.0F);
    }
}
