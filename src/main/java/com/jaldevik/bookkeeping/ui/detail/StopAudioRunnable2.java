/*
 * Runs on the UI thread after playback ends. It sets the audio view's background back to
 * icon_voice_left3 and stops the frame animation started for it.
 */
package com.jaldevik.bookkeeping.ui.detail;

import com.jaldevik.bookkeeping.R;

class StopAudioRunnable2 implements Runnable {
    final AudioCompletionCallback audioHolder;

    StopAudioRunnable2(AudioCompletionCallback audioCompletionCallback) {
        this.audioHolder = audioCompletionCallback;
    }

    @Override
    public void run() {
        audioHolder.imageView.setBackgroundResource(R.drawable.icon_voice_left3);
        audioHolder.animation.stop();
    }
}
