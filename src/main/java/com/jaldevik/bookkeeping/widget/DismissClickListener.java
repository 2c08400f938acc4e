/*
 * Closes the ChartWidget's dialog without calling its listener, so no selection is reported.
 */
package com.jaldevik.bookkeeping.widget;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {

    final ChartWidget dialog;

    DismissClickListener(ChartWidget dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }

}
