/*
 * Carries a row's image view and its animation drawable from BillChildClickListener to
 * StopAudioRunnable, which stops the animation when playback completes.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.jaldevik.bookkeeping.date.AudioPlayer;

class PlaybackAnimationListener extends AudioPlayer.AudioCompletionListener {

    final BillChildClickListener listener;
    final ImageView view;
    final AnimationDrawable drawable;

    PlaybackAnimationListener(BillChildClickListener listener, ImageView view, AnimationDrawable drawable) {
        this.listener = listener;
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void onCompletion() {
        // The stop is posted with runOnUiThread because views may only be changed on the UI
        // thread, whichever thread reports completion.
        listener.detail.activity.runOnUiThread(new StopAudioRunnable(this));
    }
}
