/*
 * Maps the home screen's LongButton events to actions. onRecordCancel opens Activity_Bookkeeping
 * with argument 1, onRecordFinish opens Activity_Speech, and onRecordUp broadcasts speech_up. Both
 * launch paths first check the stored login flag, and both call backHome before starting the next
 * screen.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ScreenUtil;
import com.selvivik.dialog.VibratorUtil;
import com.selvivik.widget.view.LongButton;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;
import com.jaldevik.bookkeeping.ui.callback.LoginTipDialog;
import com.jaldevik.bookkeeping.ui.detail.Activity_Speech;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.umeng.analytics.MobclickAgent;

class RecordButtonListener implements LongButton.OnRecordListener {
    final Activity_Home home;

    RecordButtonListener(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onRecord() {

    }

    @Override
    public void onRecordCancel() {
        // Not logged in: a tip dialog is shown here, whereas onRecordFinish goes straight to the
        // login screen.
        if (!PrefsHelper.getBoolean("key_sp_islogin")) {
            LoginTipDialog dialog = new LoginTipDialog(home.activity);
            dialog.show();
            return;
        }
        // When ScreenUtil.notDoubleClick() returns true the event is dropped, and nothing is
        // launched or logged to MobclickAgent.
        if (ScreenUtil.notDoubleClick()) {
            return;
        }

        home.backHome();
        Activity_Bookkeeping.start(home.activity, 1);
        MobclickAgent.onEvent(home.activity, "jizhang");
    }

    @Override
    public void onRecordFinish() {
        if (!PrefsHelper.getBoolean("key_sp_islogin")) {
            Activity_Login.start(home.activity);
            return;
        }
        // First completed long press only: the speech hint animation is hidden and paused, and the
        // flag is set so this block runs once.
        if (!PrefsHelper.getBoolean("key_sp_isfrist_long_speech")) {
            home.speechAnimView.setVisibility(View.GONE);
            if (home.speechAnimView.isAnimating()) {
                home.speechAnimView.pauseAnimation();
            }
            PrefsHelper.putBoolean("key_sp_isfrist_long_speech", true);
        }
        home.backHome();
        // backHome runs before the vibration and the Activity_Speech launch.
        VibratorUtil.Vibrate(home.activity);
        Activity_Speech.start(home.activity);
    }

    @Override
    public void onRecordUp() {
        AppUtils.sendBroadcast("android.bookkeeping.action.speech_up");
    }
}
