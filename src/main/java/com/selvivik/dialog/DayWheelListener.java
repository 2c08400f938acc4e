/*
 * Keeps the hour and minute wheels of the date-time picker in line with the chosen day, then
 * rewrites the preview label. Runs whenever the day wheel's selection changes.
 */
package com.selvivik.dialog;

import android.widget.TextView;

import com.selvivik.widget.wheelview.DateRange;
import com.selvivik.widget.wheelview.WheelDateUtils;
import com.selvivik.widget.wheelview.WheelView;

import java.util.List;

final class DayWheelListener implements WheelView.OnItemSelectedListener {

    final WheelView dayWheel;
    final DateRange dateRange;
    final WheelView hourWheel;
    final WheelView minuteWheel;
    final TextView timeText;

    DayWheelListener(WheelView dayWheel, DateRange dateRange, WheelView hourWheel, WheelView minuteWheel, TextView timeText) {
        this.dayWheel = dayWheel;
        this.dateRange = dateRange;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        this.timeText = timeText;
    }

    @Override
    public void onItemSelected(int position, String selected) {
        // Rebuilds the hour choices from the day now on the wheel and the fixed range, so the
        // first and last days can offer fewer hours.
        List<String> hourList = WheelDateUtils.buildHoursByDay(dayWheel, dateRange);
        // Keeps the previously chosen hour if it still exists; otherwise indexOf yields -1, and
        // that value is handed to setItems as is.
        int selectedPositionHour = hourList.indexOf(hourWheel.getSelectedItem());
        hourWheel.setItems(hourList, selectedPositionHour);
        // Minutes are rebuilt only after the hour wheel is reset, because the minute list depends
        // on the hour that survived.
        List<String> minuteList = WheelDateUtils.buildMinutesByDayHour(dayWheel, hourWheel, dateRange);
        int selectedPositionMinute = minuteList.indexOf(minuteWheel.getSelectedItem());
        minuteWheel.setItems(minuteList, selectedPositionMinute);
        String date = dayWheel.getSelectedItem();
        String hour = hourWheel.getSelectedItem();
        String minute = minuteWheel.getSelectedItem();
        timeText.setText(DialogUtils.formatDateTime(date, hour, minute) + ":00");
    }
}
