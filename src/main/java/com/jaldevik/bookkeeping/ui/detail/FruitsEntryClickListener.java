/*
 * Opens the fruits game for a logged-in user and records an "entryFruit" event through
 * MobclickAgent. A user who is not logged in is sent to the login screen instead, and no event is
 * recorded.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.view.View;

import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.ui.game.Activity_FruitsGame;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.umeng.analytics.MobclickAgent;

class FruitsEntryClickListener implements View.OnClickListener {

    final DetailFragment detail;

    FruitsEntryClickListener(DetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (!PrefsHelper.getBoolean("key_sp_islogin")) {
            Activity_Login.start(detail.activity);
        } else {
            Activity_FruitsGame.start(detail.getContext());
            MobclickAgent.onEvent(detail.activity, "entryFruit");
        }
    }
}
