/*
 * On click, opens the share screen for logged-in users and the login screen otherwise. In both
 * cases it then finishes the punch dialog.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.jaldevik.bookkeeping.ui.task.Activity_Share;

class PunchDialogShareListener implements View.OnClickListener {

    final Activity_PunchDialog dialog;
    PunchDialogShareListener(Activity_PunchDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            Activity_Share.start(dialog.activity);
        } else {
            Activity_Login.start(dialog.activity);
        }
        dialog.finish();
    }
}
