/*
 * Forwards the speech_up broadcast to the speech screen's record button by calling its up method.
 * Broadcasts with any other action are ignored.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SpeechUpReceiver extends BroadcastReceiver {

    final Activity_Speech speech;

    SpeechUpReceiver(Activity_Speech speech) {
        this.speech = speech;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.bookkeeping.action.speech_up".equals(intent.getAction())) {
            speech.recordButton.up();
        }
    }
}
