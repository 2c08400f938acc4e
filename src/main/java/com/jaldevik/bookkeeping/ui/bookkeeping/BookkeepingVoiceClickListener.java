/*
 * Starts voice entry from the bookkeeping screen: a short vibration, then Activity_Speech launched
 * with the activity's own context field.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

import com.selvivik.dialog.VibrateUtils;
import com.jaldevik.bookkeeping.ui.detail.Activity_Speech;

class BookkeepingVoiceClickListener implements View.OnClickListener {
    final Activity_Bookkeeping activity;

    BookkeepingVoiceClickListener(Activity_Bookkeeping activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VibrateUtils.Vibrate(activity.activity);
        Activity_Speech.start(activity.activity);

    }
}
