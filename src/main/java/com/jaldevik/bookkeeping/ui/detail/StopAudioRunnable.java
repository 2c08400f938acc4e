/*
 * Replaces the animated background with a fixed drawable and stops the animation started in
 * BillChildClickListener; it must run on the UI thread.
 */
package com.jaldevik.bookkeeping.ui.detail;

import com.jaldevik.bookkeeping.R;

class StopAudioRunnable implements Runnable {

    final PlaybackAnimationListener listener;

    StopAudioRunnable(PlaybackAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.setBackgroundResource(R.drawable.icon_voice_left3);
        listener.drawable.stop();
    }
}
