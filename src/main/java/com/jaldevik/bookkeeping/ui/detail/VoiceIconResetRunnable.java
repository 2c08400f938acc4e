/*
 * Returns the voice icon to its resting drawable and stops the playback animation held by the
 * owning VoicePlaybackListener.
 */
package com.jaldevik.bookkeeping.ui.detail;

import com.jaldevik.bookkeeping.R;

class VoiceIconResetRunnable implements Runnable {
    final VoicePlaybackListener listener;

    VoiceIconResetRunnable(VoicePlaybackListener voicePlaybackListener) {
        listener = voicePlaybackListener;
    }

    @Override
    public void run() {
        listener.icon.setBackgroundResource(R.drawable.icon_voice_left3);
        listener.animation.stop();
    }
}
