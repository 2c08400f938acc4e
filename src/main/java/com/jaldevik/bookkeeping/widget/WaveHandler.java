/*
 * Starts the SiriWaveView's waves when a message whose what is 1 arrives: marks the view started,
 * applies an amplitude from its height and requests a redraw. Other codes are ignored.
 */
package com.jaldevik.bookkeeping.widget;

import android.os.Handler;
import android.os.Message;

class WaveHandler extends Handler {
    final SiriWaveView waveView;

    WaveHandler(SiriWaveView siriWaveView) {
        super();
        waveView = siriWaveView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            waveView.started = true;
            waveView.startWaves();
            waveView.applyAmplitude(waveView, waveView.height);
            waveView.postInvalidate();
        }
    }
}
