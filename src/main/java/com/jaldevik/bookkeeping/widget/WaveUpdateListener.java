/*
 * Copies each animated integer into a wave line's amplitude, folding values above half the range
 * back down so the amplitude rises and then falls: with range 100, 30 stays 30 and 70 becomes 30.
 */
package com.jaldevik.bookkeeping.widget;

import android.animation.ValueAnimator;

class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SiriWaveView waveView;
    final SiriWaveView.WaveLine state;

    WaveUpdateListener(SiriWaveView view, SiriWaveView.WaveLine waveLine) {
        waveView = view;
        state = waveLine;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        state.amplitude = ((Integer) animation.getAnimatedValue()).intValue();
        int i = state.amplitude;
        int i2 = state.range;
        if (i > i2 / 2) {
            state.amplitude = i2 - i;
        }
    }
}
