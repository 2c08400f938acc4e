/*
 * On click, hides home's long-press background and opens the bookkeeping screen, passing 1 to its
 * start method.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;

class BookkeepingClickListener implements View.OnClickListener {

    final Activity_Home home;

    BookkeepingClickListener(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.homeLongClickBg.setVisibility(View.GONE);
        Activity_Bookkeeping.start(home.activity, 1);
    }
}
