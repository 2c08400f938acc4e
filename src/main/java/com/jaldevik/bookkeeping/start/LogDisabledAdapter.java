/*
 * A Logger adapter that reports every message as not loggable, so Logger output through it is
 * dropped.
 */
package com.jaldevik.bookkeeping.start;

import com.orhanobut.logger.AndroidLogAdapter;

class LogDisabledAdapter extends AndroidLogAdapter {
    final CustomApp app;

    LogDisabledAdapter(CustomApp app) {
        this.app = app;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return false;
    }
}
