/*
 * Converts between date strings, Date objects and epoch timestamps, and builds Chinese
 * relative-time phrases. Every method except getDateHMS uses the device's default time zone. Each
 * call creates its own SimpleDateFormat or Calendar, so no formatter is shared. Relative-time
 * methods work in whole seconds with fixed spans: an hour is 3600, a day 86400, a month 30 days
 * (2592000) and a year 360 days (31104000). Units differ by method: getDateThis and
 * fromToday(long) take seconds, while the other long-taking methods take milliseconds.
 */
package com.selvivik.dialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期转换类
 */
public class DateUtil {
    /**
     * Parses with the caller's pattern and returns epoch milliseconds as decimal text; any
     * exception, including a bad pattern, prints a trace and yields an empty string.
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * java计算两个时间差 起始时间到结束时间的天数
     */
    public static int daysBetween(Date smdate, Date bdate) throws ParseException {
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, so both dates become
        // local midnight; 23:00 on one day and 01:00 the next count as 1 day, not 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        smdate = sdf.parse(sdf.format(smdate));
        bdate = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        // Going through String.valueOf and parseInt makes a value outside int range throw
        // NumberFormatException; a bdate earlier than smdate gives a negative count.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Counts the whole seconds left until date and phrases them as minutes, hours and minutes, or
     * days, hours and minutes; for example, 90061 s left gives 1 day, 1 hour, 1 minute.
     */
    public static String fromDeadline(Date date) {
        long currentTime = System.currentTimeMillis() / 1000;
        long targetTime = date.getTime() / 1000;
        long ago = targetTime - currentTime;
        // A date already past makes ago negative, which also lands in this branch; 120 s past
        // gives -2 minutes.
        if (ago <= 3600) {
            return "只剩下" + ago / 60 + "分钟";
        }
        if (ago <= 86400) {
            return "只剩下" + ago / 3600 + "小时" + ((ago % 3600) / 60) + "分钟";
        }
        long day = ago / 86400;
        ago = ago % 86400;
        return "只剩下" + day + "天" + ago / 3600 + "小时" + ((ago % 3600) / 60) + "分钟";
    }

    /**
     * Here ago is the number of seconds elapsed since date. Up to one day it reports elapsed
     * minutes or hours and minutes. Past that it labels the target as yesterday, the day before, n
     * days ago or months and days ago, adding the target's own clock time taken from calendar.
     * Beyond 360 days it gives whole years plus the target's month and day.
     */
    public static String fromToday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        long targetTime = date.getTime() / 1000;
        long currentTime = System.currentTimeMillis() / 1000;
        long ago = currentTime - targetTime;
        if (ago <= 3600) {
            return ago / 60 + "分钟前";
        }
        if (ago <= 86400) {
            return ago / 3600 + "小时" + ((ago % 3600) / 60) + "分钟前";
        }
        // Bands are chosen by elapsed seconds rather than calendar days, so anything 24 to 48
        // hours old gets the yesterday label.
        if (ago <= 172800) {
            return "昨天" + calendar.get(Calendar.HOUR_OF_DAY) + "点" + calendar.get(Calendar.MINUTE) + "分";
        }
        if (ago <= 259200) {
            return "前天" + calendar.get(Calendar.HOUR_OF_DAY) + "点" + calendar.get(Calendar.MINUTE) + "分";
        }
        if (ago <= 2592000) {
            return ago / 86400 + "天前" + calendar.get(Calendar.HOUR_OF_DAY) + "点" + calendar.get(Calendar.MINUTE) + "分";
        }
        if (ago <= 31104000) {
            // Example: 40 days ago is 3456000 s, giving month 1 and a remainder of 864000 s, which
            // is 10 days.
            long month = ago / 2592000;
            long month_day = ago % 2592000;
            return month + "个月" + month_day / 86400 + "天前" + calendar.get(Calendar.HOUR_OF_DAY) + "点" + calendar.get(Calendar.MINUTE) + "分";
        }
        // Years are 360-day units, so 400 days (34560000 s) reports 1 year.
        long year = ago / 31104000;
        return year + "年前" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /**
     * 获取当前24小时
     *
     * @return 返回小时，如10
     */
    public static String get24Hour() {
        return "" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取当前时间,格式为"yyyy-M-d"
     *
     * @return 返回当前时间，如：2015-12-19.
     */
    public static String getDate() {
        // Each field comes from a separate Calendar.getInstance call and none is zero-padded, so a
        // single-digit month or day prints as one digit.
        return getYear() + "-" + getMonth() + "-" + getDay();
    }

    /**
     * 日期转Date
     */
    public static Date getDate2(String date_in){
        // Returns null when the text does not match yyyy-MM-dd, so callers must check the result.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return dateFormat.parse(date_in);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取当前时间和分钟，格式为"yyyy-MM-dd HH:mm".
     */
    public static String getDateAndMinute() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        return formatter.format(Calendar.getInstance().getTime());
    }

    /**
     * 根据时间戳创建格式化时间.
     */
    public static String getDateHM(long dataLong) {
        // Labels a millisecond timestamp as today, tomorrow or the day after, followed by its
        // HH:mm time. Any other day gets an empty label, so the result then starts with a space.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(dataLong);
        String dateStr = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The year and day of year are compared, so only the same calendar date matches
        // 今天, 明天 or 后天.
        int value = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // The same Calendar is reset to now, now plus 24 hours and now plus 48 hours, and each is
        // keyed as year*1000 + day of year so it can be compared with value.
        calendar.setTime(new Date(System.currentTimeMillis()));
        int now = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(new Date(System.currentTimeMillis()+24*60*60*1000));
        int three = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        calendar.setTime(new Date(System.currentTimeMillis()+48*60*60*1000));
        int four = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        String day ="";
        if (value == now) {
            day = "今天";
        } else if (value == three) {
            day = "明天";
        }else if (value == four){
            day = "后天";
        }
        dateStr = sdf.format(date);
        return day + " " + dateStr;
    }

    /**
     * 获取时分秒
     */
    public static String getDateHMS(long longTime) {
        // The GMT zone makes the formatter treat longTime as a span from the epoch with no device
        // offset added, so 3661000 ms prints 01:01:01; spans of 24 hours or more wrap around.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(new Date(longTime));
    }

    /**
     * Splits a millisecond span into two-digit, zero-padded hour, minute and second fields; for
     * example, 3661000 ms gives 01:01:01.
     */
    public static String getDateHMSLong(long longTime) {
        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        long hour = longTime / hh % 60;
        long minute = longTime / mi % 60;
        long second = longTime / ss % 60;
        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        return strHour + ":" + strMinute + ":" + strSecond;
    }

    /**
     * 根据时间戳创建格式化时间，格式为"yyyy-MM-dd".
     */
    public static String getDateThis(long dataLong) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The input is in seconds and is scaled to milliseconds, unlike getDateThisHm and
        // getDateThisMDHm, which take milliseconds directly.
        Date date = new Date(dataLong * 1000);
        return sdf.format(date);
    }

    /**
     * 根据时间戳创建格式化时间，格式为"HH:mm".
     */
    public static String getDateThisHm(long dataLong) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(dataLong);
        return sdf.format(date);
    }

    /**
     * 根据时间戳创建格式化时间,格式为"MM-dd HH:mm".
     */
    public static String getDateThisMDHm(long dataLong) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(dataLong);
        return sdf.format(date);
    }

    /**
     * 根据时间戳创建格式化时间，格式为"yyyy-MM-dd HH:mm".
     */
    public static String getDateThisSec(long dataLong) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        Date date = new Date(dataLong);
        return sdf.format(date);
    }

    /**
     * 获取当前天.
     *
     * @return 返回当前天，如18
     */
    public static String getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "";
    }

    public static String getFullDate() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return formatter.format(Calendar.getInstance().getTime());
    }

    /**
     * 获取当前分钟，如:15
     */
    public static String getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE) + "";
    }

    /**
     * 获取当前月份，如:12
     */
    public static String getMonth() {
        return (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
    }

    /**
     * 获取当前秒，如：55
     */
    public static String getSecond() {
        return Calendar.getInstance().get(Calendar.SECOND) + "";
    }

    public static String getYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + "";
    }

    /**
     * Prints sample results of fromDeadline, both on fixed parsed times, plus getFullDate and
     * getDate to standard output.
     */
    public static void main(String[] args) throws ParseException {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date = simpleDateFormat.parse("2012-12-30 12:45:59");
        System.out.println(fromDeadline(date));

        date = simpleDateFormat.parse("2012-12-12 0:0:59");
        System.out.println(fromToday(date));

        System.out.println(getFullDate());
        System.out.println(getDate());
    }

    public static String nDaysAfterOneDateString(String date, int n) {
        SimpleDateFormat fdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = fdf.parse(date);
        } catch (Exception e) {
        }
        // Integer division by one day in milliseconds truncates to whole days since the epoch,
        // counted in UTC. One plus n days is then added and the result is formatted back in local
        // time.
        long myTime = (d.getTime() / (24 * 60 * 60 * 1000) + 1 + n) * 24 * 60 * 60 * 1000;
        d.setTime(myTime);
        return fdf.format(d);
    }

    /**
     * Returns null without printing anything when parsing fails.
     */
    public static Date strToDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date str = null;
        try {
            str = sdf.parse(date);
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * Re-renders yyyy-MM-dd text in a year/month/day pattern with Chinese unit characters,
     * returning null on a parse failure.
     */
    public static String stringToDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //将字符串转换为Date
        Date date = null;
        try {
            date = sdf.parse(dateString);
            //将时间格式转换为自己想要的格式
            SimpleDateFormat newSdf = new SimpleDateFormat("yyyy年MM月dd日");
            //用newSDF格式化date, 前面 parse 解析字符串的时候是用的sdf
            return newSdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like fromToday(Date), but every number is taken from the elapsed seconds rather than
     * the target's clock fields. In the yesterday band the hour and minute are the time beyond 24
     * hours: 91800 s ago leaves 5400 s, shown as 1 hour and 30 minutes.
     */
    public static String toToday(Date date) {
        long targetTime = date.getTime() / 1000;
        long currentTime = System.currentTimeMillis() / 1000;
        long ago = currentTime - targetTime;
        if (ago <= 3600) {
            return ago / 60 + "分钟";
        }
        if (ago <= 86400) {
            return ago / 3600 + "小时" + ((ago % 3600) / 60) + "分钟";
        }
        if (ago <= 172800) {
            long h_s = ago - 86400;
            return "昨天" + h_s / 3600 + "点" + h_s % 3600 / 60 + "分";
        }
        if (ago <= 259200) {
            long h_s = ago - 172800;
            return "前天" + h_s / 3600 + "点" + h_s % 3600 / 60 + "分";
        }
        if (ago <= 2592000) {
            long day = ago / 86400;
            long hour = ago % 86400;
            return day + "天前" + hour / 3600 + "点" + hour % 3600 / 60 + "分";
        }
        if (ago <= 31104000) {
            long month = ago / 2592000;
            long day = ago % 2592000;
            long day1 = day / 86400;
            long hour = day % 86400;
            return month + "个月" + day1 + "天" + hour / 3600 + "点" + hour % 3600 / 60 + "分前";
        }
        long year = ago / 31104000;
        // Example: 400 days is 34560000 s, giving year 1 and a remainder of 3456000 s, which
        // splits into 1 month and 10 days.
        long month = ago % 31104000;
        long day = month / 2592000;
        long day1 = month % 2592000;
        day1 = day1 / 86400;
        return year + "年前" + day + "月" + day1 + "天";
    }

    /**
     * 根据formater的格式返回当前日期或时间.
     *
     * @param formater 日期或时间格式.
     */
    public static String getDate(String formater) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat formatter = new SimpleDateFormat(formater);
        return formatter.format(Calendar.getInstance().getTime());
    }

    /**
     * Unlike the Date overload, this keeps the time of day as parsed (midnight) and returns the
     * absolute day count. It returns 0 on a parse failure, which looks the same as two equal
     * dates.
     */
    public static int daysBetween(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(startDate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(endDate));
            long time2 = cal.getTimeInMillis();
            long between_days = (time2 - time1) / (1000 * 3600 * 24);
            return Math.abs(Integer.parseInt(String.valueOf(between_days)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Splits the span the same way as getDateHMSLong but puts the caller's separator after each
     * field; 3661000 ms with "h", "m" and "s" gives 01h01m01s.
     */
    public static String getDateHMSLong(long longTime, String mHour, String mMinute, String mSecond) {
        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        long hour = longTime / hh % 60;
        long minute = longTime / mi % 60;
        long second = longTime / ss % 60;
        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        return strHour + mHour + strMinute + mMinute + strSecond + mSecond;
    }

    /**
     * Expects seconds rather than milliseconds and reports only the largest unit; for example,
     * 7200 s ago gives 2 hours ago.
     */
    public static String fromToday(long timeStamp) {
        long currentTime = System.currentTimeMillis() / 1000;
        long targetTime = timeStamp;
        long ago = currentTime - targetTime;
        if (ago <= 3600) {
            return ago / 60 + "分钟前";
        }
        if (ago <= 86400) {
            return ago / 3600 + "小时前";
        }
        if (ago <= 172800) {
            return "昨天";
        }
        if (ago <= 259200) {
            return "前天";
        }
        if (ago <= 2592000) {
            long day = ago / 86400;
            return day + "天前";
        }
        if (ago <= 31104000) {
            return ago / 2592000 + "个月前";
        }
        return ago / 31104000 + "年前";
    }
}
