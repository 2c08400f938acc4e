package com.selvivik.widget.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述：滚轮时间选择的日期、小时、分钟列表
 * Days are "yyyy-MM-dd", hours "00".."23", minutes "00".."59"; the first day starts at the
 * range's start time and the last day ends at its end time.
 */
public class WheelDateUtils {

    private static final String DAY_FORMAT = "yyyy-MM-dd";

    /**
     * Every day from the start to the end of the range, both included.
     */
    public static List<String> buildDays(DateRange range) {
        List<String> days = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(range.getStart_time());
        String end = format(DAY_FORMAT, range.getEnd_time());
        while (true) {
            String day = format(DAY_FORMAT, cal.getTime());
            days.add(day);
            if (day.compareTo(end) >= 0) {
                break;
            }
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return days;
    }

    /**
     * Hours of the first day, from the start hour on.
     */
    public static List<String> buildHourListStart(DateRange range) {
        return buildNumbers(field(range.getStart_time(), Calendar.HOUR_OF_DAY), 23);
    }

    /**
     * Minutes of the first hour of the first day, from the start minute on.
     */
    public static List<String> buildMinuteListStart(DateRange range) {
        return buildNumbers(field(range.getStart_time(), Calendar.MINUTE), 59);
    }

    /**
     * Hours for the day selected in dayWheel.
     */
    public static List<String> buildHoursByDay(WheelView dayWheel, DateRange range) {
        String day = dayWheel.getSelectedItem();
        int from = 0;
        int to = 23;
        if (format(DAY_FORMAT, range.getStart_time()).equals(day)) {
            from = field(range.getStart_time(), Calendar.HOUR_OF_DAY);
        }
        if (format(DAY_FORMAT, range.getEnd_time()).equals(day)) {
            to = field(range.getEnd_time(), Calendar.HOUR_OF_DAY);
        }
        return buildNumbers(from, to);
    }

    /**
     * Minutes for the day and hour selected in dayWheel and hourWheel.
     */
    public static List<String> buildMinutesByDayHour(WheelView dayWheel, WheelView hourWheel, DateRange range) {
        String day = dayWheel.getSelectedItem();
        String hour = hourWheel.getSelectedItem();
        int from = 0;
        int to = 59;
        if (format(DAY_FORMAT, range.getStart_time()).equals(day)
                && format("HH", range.getStart_time()).equals(hour)) {
            from = field(range.getStart_time(), Calendar.MINUTE);
        }
        if (format(DAY_FORMAT, range.getEnd_time()).equals(day)
                && format("HH", range.getEnd_time()).equals(hour)) {
            to = field(range.getEnd_time(), Calendar.MINUTE);
        }
        return buildNumbers(from, to);
    }

    /**
     * Joins a "yyyy-MM-dd" day and a "HHmm" time; returns null if they do not parse.
     */
    public static Date dateTimeFromCustomStr(String day, String time) {
        try {
            return new SimpleDateFormat(DAY_FORMAT + "HHmm", Locale.US).parse(day + time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "HH:mm" of the date.
     */
    public static String timeToStr(Date date) {
        return format("HH:mm", date);
    }

    private static List<String> buildNumbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }

    private static int field(Date date, int field) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(field);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
