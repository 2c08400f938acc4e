/*
 * Saves the speech switch state, then has Activity_Setting send its detail broadcast, so the
 * broadcast goes out after the preference is written.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.selvivik.dialog.PrefsHelper;
import com.selvivik.widget.SwitchButton;

class SpeechSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final Activity_Setting activity;

    SpeechSwitchListener(Activity_Setting activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(SwitchButton button, boolean isOpen) {
        PrefsHelper.putBoolean("key_sp_speech_switch", isOpen);
        this.activity.sendDetailBroadcast();
    }
}
