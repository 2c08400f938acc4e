/*
 * When a wave line's animation ends and the line is still alive, respawns it and restarts it
 * through the SiriWaveView; otherwise the animation is cancelled and not restarted.
 */
package com.jaldevik.bookkeeping.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class WaveAnimationListener extends AnimatorListenerAdapter {
    final SiriWaveView waveView;
    final SiriWaveView.WaveLine state;

    WaveAnimationListener(SiriWaveView waveView, SiriWaveView.WaveLine state) {
        super();
        this.waveView = waveView;
        this.state = state;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (state.alive) {
            state.respawn();
            waveView.restartLine(waveView, state);
            return;
        }
        animation.cancel();
    }
}
