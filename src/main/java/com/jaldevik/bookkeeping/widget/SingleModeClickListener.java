/*
 * Switches the ChartWidget to its single-date tab: sets activeTab to 0, moves the highlight from
 * the begin view to the end view, and refreshes the shown date. It leaves pickMode unchanged.
 */
package com.jaldevik.bookkeeping.widget;

import android.view.View;

import com.jaldevik.bookkeeping.R;

class SingleModeClickListener implements android.view.View.OnClickListener {

    final ChartWidget dialog;

    SingleModeClickListener(ChartWidget dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.activeTab = 0;

        dialog.beginView.setBackgroundColor(dialog.context.getResources()
                .getColor(R.color.ang_e5e5e5));
        dialog.endView.setBackgroundColor(dialog.context.getResources()
                .getColor(R.color.ang_color_base));
        dialog.updateDateText();
    }

}
