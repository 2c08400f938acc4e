/*
 * Saves the notification switch state, then shows or hides the foreground notification through
 * Activity_Setting's appService.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.selvivik.dialog.PrefsHelper;
import com.selvivik.widget.SwitchButton;

class NotificationSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final Activity_Setting activity;

    NotificationSwitchListener(Activity_Setting activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(SwitchButton button, boolean isOpen) {
        // The preference is written first. When appService is null, only the saved setting
        // changes.
        PrefsHelper.putBoolean("key_sp_notification_switch", isOpen);

        if (isOpen) {
            if (this.activity.appService != null) {
                this.activity.appService.showForeNotification();
            }
        } else if (this.activity.appService != null) {
            this.activity.appService.closeForeNotification();
        }

    }
}
