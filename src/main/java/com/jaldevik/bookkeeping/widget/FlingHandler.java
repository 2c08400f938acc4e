/*
 * Eases a DatePickerView's scroll offset back to zero by 10 per message, e.g. 35, 25, 15, 5, then
 * 0. Once it is zero, a running scrollTask is cancelled and the selection reported; every message
 * also redraws.
 */
package com.jaldevik.bookkeeping.widget;

import android.os.Handler;
import android.os.Message;

class FlingHandler extends Handler {
    final DatePickerView picker;

    FlingHandler(DatePickerView picker) {
        this.picker=picker;
    }

    @Override public void handleMessage(Message msg) {
        if (Math.abs(picker.scrollOffset) < 10) {
            picker.scrollOffset = 0;
            if (picker.scrollTask != null) {
                picker.scrollTask.cancel();
                picker.scrollTask = null;
                picker.notifySelect();
            }
        } else {
            picker.scrollOffset = picker.scrollOffset - picker.scrollOffset / Math.abs(picker.scrollOffset) * 10;
        }
        picker.invalidate();
    }
}
