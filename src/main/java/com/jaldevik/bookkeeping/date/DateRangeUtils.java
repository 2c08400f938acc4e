package com.jaldevik.bookkeeping.date;

import com.jaldevik.bookkeeping.bean.SqlDateBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Calendar periods as [start, end] millisecond intervals (end is the last millisecond of the
 * period; weeks start on Monday), and the runs of days, weeks, months and years between two dates.
 * The int flag picks the label form: 0 the long one, 1 the short one used on chart axes. A run's
 * position is the index of the interval holding the present moment, else its last interval.
 */
public class DateRangeUtils {

    private static final int DAY = 0, WEEK = 1, MONTH = 2, YEAR = 3;

    public static SqlDateBean.TimeInterval getWeekInterval(Date date) {
        return interval(start(date, WEEK), WEEK, 0);
    }

    public static SqlDateBean.TimeInterval getMonthInterval(Date date, int flag) {
        return interval(start(date, MONTH), MONTH, flag);
    }

    public static SqlDateBean.TimeInterval getYearInterval(Date date) {
        return interval(start(date, YEAR), YEAR, 0);
    }

    public static SqlDateBean getDayBetween(Date start, Date end, int flag) {
        return between(start, end, DAY, flag);
    }

    public static SqlDateBean getWeekBetween(Date start, Date end) {
        return between(start, end, WEEK, 0);
    }

    public static SqlDateBean getMonthBetween(Date start, Date end, int flag) {
        return between(start, end, MONTH, flag);
    }

    public static SqlDateBean getYearBetween(Date start, Date end) {
        return between(start, end, YEAR, 0);
    }

    private static SqlDateBean between(Date start, Date end, int unit, int flag) {
        List<SqlDateBean.TimeInterval> times = new ArrayList<>();
        long now = System.currentTimeMillis();
        int position = -1;
        for (Calendar c = start(start, unit); c.getTimeInMillis() <= end.getTime(); c = next(c, unit)) {
            SqlDateBean.TimeInterval interval = interval(c, unit, flag);
            if (interval.getStartTime() <= now && now <= interval.getEndTime()) {
                position = times.size();
            }
            times.add(interval);
        }
        SqlDateBean bean = new SqlDateBean();
        bean.setTimes(times);
        bean.setPosition(position == -1 ? Math.max(times.size() - 1, 0) : position);
        return bean;
    }

    private static Calendar start(Date date, int unit) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (unit == WEEK) {
            int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            c.add(Calendar.DAY_OF_MONTH, -back);
        } else if (unit == MONTH) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else if (unit == YEAR) {
            c.set(Calendar.DAY_OF_YEAR, 1);
        }
        return c;
    }

    private static Calendar next(Calendar c, int unit) {
        Calendar n = (Calendar) c.clone();
        if (unit == DAY) {
            n.add(Calendar.DAY_OF_MONTH, 1);
        } else if (unit == WEEK) {
            n.add(Calendar.DAY_OF_MONTH, 7);
        } else if (unit == MONTH) {
            n.add(Calendar.MONTH, 1);
        } else {
            n.add(Calendar.YEAR, 1);
        }
        return n;
    }

    private static SqlDateBean.TimeInterval interval(Calendar start, int unit, int flag) {
        Calendar last = next(start, unit);
        last.add(Calendar.MILLISECOND, -1);
        SqlDateBean.TimeInterval interval = new SqlDateBean.TimeInterval();
        interval.setStartTime(start.getTimeInMillis());
        interval.setEndTime(last.getTimeInMillis());
        String label;
        if (unit == DAY) {
            label = format(flag == 0 ? "MM-dd" : "dd", start);
        } else if (unit == WEEK) {
            label = format("MM.dd", start) + "-" + format("MM.dd", last);
        } else if (unit == MONTH) {
            label = format(flag == 0 ? "yyyy年M月" : "M月", start);
        } else {
            label = format("yyyy年", start);
        }
        interval.setTimeStr(label);
        return interval;
    }

    private static String format(String pattern, Calendar c) {
        return new SimpleDateFormat(pattern).format(c.getTime());
    }
}
