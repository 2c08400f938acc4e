/*
 * On OK, a logged-in user whose card task is already over gets playComp, and every other case gets
 * jumpMain. The OK views are then hidden in all cases.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.start.AppUtils;

class PunchWarnDialogOkListener implements View.OnClickListener {

    final Activity_PunchWarnDialog dialog;
    PunchWarnDialogOkListener(Activity_PunchWarnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
           if (PrefsHelper.getBoolean("key_sp_islogin")) {
            if (AppUtils.isTaskOver("card")) {
                dialog.playComp();
            } else {
                dialog.jumpMain();
            }
        } else {
            dialog.jumpMain();
        }
        // INVISIBLE hides the views but keeps their layout space, unlike GONE.
        dialog.okAllView.setVisibility(View.INVISIBLE);
    }
}
