/*
 * Wraps the ChartWidget's refreshDays call in a Runnable so it can be run later.
 */
package com.jaldevik.bookkeeping.widget;

class RefreshRunnable implements Runnable {

    final ChartWidget dialog;

    RefreshRunnable(ChartWidget dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.refreshDays();
    }

}
