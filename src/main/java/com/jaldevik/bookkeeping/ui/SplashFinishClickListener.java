/*
 * Click listener that finishes the SplashActivity passed to its constructor, whichever view was
 * clicked.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

class SplashFinishClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SplashFinishClickListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
