/*
 * Holds the image view and frame animation started for one audio playback, and when playback
 * completes it posts a StopAudioRunnable2 through the search activity's runOnUiThread so the view
 * is reset on the UI thread.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.jaldevik.bookkeeping.date.AudioPlayer;

class AudioCompletionCallback extends AudioPlayer.AudioCompletionListener {
    final AnimationDrawable animation;
    final ImageView imageView;
    final AudioItemClickListener outer;

    AudioCompletionCallback(AudioItemClickListener outerThis, ImageView imageViewRef, AnimationDrawable animInstance) {
        this.outer = outerThis;
        this.imageView = imageViewRef;
        this.animation = animInstance;
    }

    @Override
    public void onCompletion() {
        outer.searchActivity.activity.runOnUiThread(new StopAudioRunnable2(this));
    }
}
