/*
 * Rebuilds the minute wheel for the chosen day and hour, then rewrites the preview label. Runs
 * whenever the hour wheel's selection changes.
 */
package com.selvivik.dialog;

import android.widget.TextView;

import com.selvivik.widget.wheelview.DateRange;
import com.selvivik.widget.wheelview.WheelDateUtils;
import com.selvivik.widget.wheelview.WheelView;

import java.util.List;

final class HourWheelListener implements WheelView.OnItemSelectedListener {

    final WheelView dayWheel;
    final WheelView hourWheel;
    final DateRange dateRange;
    final WheelView minuteWheel;
    final TextView timeText;

    HourWheelListener(WheelView dayWheel, WheelView hourWheel, DateRange dateRange, WheelView minuteWheel, TextView timeText) {
        this.dayWheel = dayWheel;
        this.hourWheel = hourWheel;
        this.dateRange = dateRange;
        this.minuteWheel = minuteWheel;
        this.timeText = timeText;
    }

    @Override
    public void onItemSelected(int position, String selected) {
        // Minute choices depend on both day and hour, since the range's start and end can cut the
        // first or last hour short.
        List<String> minuteList = WheelDateUtils.buildMinutesByDayHour(dayWheel, hourWheel, dateRange);
        // The previous minute is kept when still offered; otherwise -1 from indexOf is passed to
        // setItems unchanged.
        int selectedPositionMinute = minuteList.indexOf(minuteWheel.getSelectedItem());
        minuteWheel.setItems(minuteList, selectedPositionMinute);
        String date = dayWheel.getSelectedItem();
        String hour = hourWheel.getSelectedItem();
        String minute = minuteWheel.getSelectedItem();
        timeText.setText(DialogUtils.formatDateTime(date, hour, minute) + ":00");
    }
}
