/*
 * Sends a user who is not logged in to the login screen. Otherwise it opens the bookkeeping screen
 * with mode 2 when the fragment's type filter is 2, and with mode 1 for any other filter value.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.view.View;

import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;

class BookkeepingClickListener implements View.OnClickListener {

    final DetailFragment detail;

    BookkeepingClickListener(DetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (!PrefsHelper.getBoolean("key_sp_islogin")) {
            Activity_Login.start(detail.activity);
        } else {
            if (detail.typeFilter == 2) {
                Activity_Bookkeeping.start(detail.activity, 2);
            } else {
                Activity_Bookkeeping.start(detail.activity, 1);
            }
        }
    }
}
