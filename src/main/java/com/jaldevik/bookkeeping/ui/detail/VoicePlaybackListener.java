/*
 * Listens for the end of voice playback and resets the icon. It posts a VoiceIconResetRunnable to
 * Activity_Detail's UI thread, since views may only be changed there.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.jaldevik.bookkeeping.date.AudioPlayer.AudioCompletionListener;

class VoicePlaybackListener extends AudioCompletionListener {
    final Activity_Detail detail;
    /**
     * The icon and animation are read by VoiceIconResetRunnable when playback ends.
     */
    final ImageView icon;
    final AnimationDrawable animation;

    VoicePlaybackListener(Activity_Detail activity_Detail, ImageView imageView, AnimationDrawable animationDrawable) {
        detail = activity_Detail;
        icon = imageView;
        animation = animationDrawable;
    }

    @Override
    public void onCompletion() {
        detail.activity.runOnUiThread(new VoiceIconResetRunnable(this));
    }
}
