/*
 * Hides whichever view was clicked by setting it to GONE, so it also stops taking layout space.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final Activity_Cancel activity;

    DismissOnClickListener(Activity_Cancel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
