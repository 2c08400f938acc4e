/*
 * Saves the settings screen's sound switch state to preferences whenever it changes.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.selvivik.dialog.PrefsHelper;
import com.selvivik.widget.SwitchButton;

class SoundSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final Activity_Setting activity;

    SoundSwitchListener(Activity_Setting activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Stored under "key_sp_sound_switch" on every toggle.
        PrefsHelper.putBoolean("key_sp_sound_switch",isChecked);
    }
}
