/*
 * Refreshes the preview label when the minute wheel moves. No lists change, since minutes limit
 * nothing below them.
 */
package com.selvivik.dialog;

import android.widget.TextView;

import com.selvivik.widget.wheelview.WheelView;

final class MinuteWheelListener implements WheelView.OnItemSelectedListener {

    final WheelView dayWheel;
    final WheelView hourWheel;
    final WheelView minuteWheel;
    final TextView timeText;

    MinuteWheelListener(WheelView dayWheel, WheelView hourWheel, WheelView minuteWheel, TextView timeText) {
        this.dayWheel = dayWheel;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        this.timeText = timeText;
    }

    @Override
    public void onItemSelected(int position, String selected) {
        // Reads all three wheels rather than using the selected argument, so the label always
        // reflects the full current selection.
        String date = dayWheel.getSelectedItem();
        String hour = hourWheel.getSelectedItem();
        String minute = minuteWheel.getSelectedItem();
        timeText.setText(DialogUtils.formatDateTime(date, hour, minute) + ":00");
    }
}
