/*
 * Forwards record-button events to the speech screen: pressing starts recognition, and cancelling
 * and finishing both stop it, so either ending is handled the same way.
 */
package com.jaldevik.bookkeeping.ui.detail;

import com.jaldevik.bookkeeping.widget.recordbutton.RecordButtonListener;

class SpeechRecordListener implements RecordButtonListener {
    final Activity_Speech speech;

    SpeechRecordListener(Activity_Speech speech) {
        this.speech = speech;
    }

    @Override
    public void onRecord() {
        speech.startRecognition();
    }

    @Override
    public void onRecordCancel() {
        speech.stopRecognition();
    }

    @Override
    public void onRecordFinish() {
        speech.stopRecognition();
    }
}
