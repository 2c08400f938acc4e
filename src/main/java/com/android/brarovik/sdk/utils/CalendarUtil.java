package com.android.brarovik.sdk.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarUtil {

    public static String STR_FOMATER_DATA4 = "yyyy-MM-dd   EEEE";
    public static String STR_FOMATER_DATA2 = "yyyy-M-d";
    public static String STR_FOMATER_DATA = "yyyy-MM-dd";
    public static String STR_FOMATER_DATA3 = "yyyy-MM-dd F";
    public static String STR_FOMATER_DATA5 = "MM/dd";
    public static String STR_FOMATER_DATA_TIME = "yyyy-MM-dd HH:mm:ss";
    public static String STR_FOMATER_DATA_TIME2 = "yyyy-MM-dd HH:mm";

    public static int getDateInt(Date date) {
        return Integer.valueOf(getDateString(date, "yyyyMMdd"));
    }

    public static int getTimeInt(Date date) {
        return Integer.valueOf(getDateString(date, "HHmmss"));
    }

    // 将毫秒时间格式化为日期字符串
    public static String refFormatDate(long date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);
        return dateString;
    }

    public static String refFormatDate(long date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String dateString = formatter.format(date);
        return dateString;
    }

    public static String getDateTimeString(Calendar calendar) {
        String STR_FOMATER = STR_FOMATER_DATA_TIME;
        String sDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(STR_FOMATER, Locale.CHINA);
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            sDate = sdf.format(calendar.getTime());
        } catch (Exception e) {
        }
        return sDate;
    }

    /**
     * 取当前日期
     *
     * @return
     */
    public static String getDateTimeNow() {
        // 取当前系统时间
        Calendar c = Calendar.getInstance();
        // 通常时间的方法
        return getDateTimeString(c);
    }

    /**
     * 取当前日期
     *
     * @return
     */
    public static String getDateTimeNow(String format) {
        // 取当前系统时间
        Calendar c = Calendar.getInstance();
        // 通常时间的方法
        return getCalDateString(c, format);
    }

    /**
     * 日期转字符串
     *
     * @param indate
     * @return
     */
    public static String getDateStr(long indate) {
        // 取当前系统时间
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(indate);
        // 通常时间的方法
        return getDateTimeString(c);
    }

    /**
     * 日期转字符串
     *
     * @param calendar
     * @return
     */
    public static String getCalDateString(Calendar calendar, String STR_FOMATER) {
        String sDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(STR_FOMATER, Locale.CHINA);
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            sDate = sdf.format(calendar.getTime());
        } catch (Exception e) {
        }
        return sDate;
    }

    /**
     * 获取日期对象
     *
     * @return
     */
    public static Calendar getCalendar(String sDate, String STR_FOMATER) {
        Calendar calendar = null;
        if (!TextUtils.isEmpty(sDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat(STR_FOMATER, Locale.CHINA);
            Date date;
            try {
                date = sdf.parse(sDate);
                calendar = Calendar.getInstance();
                calendar.setTime(date);
            } catch (ParseException e) {
                // 时间转换出错
                e.printStackTrace();
            }
        }
        return calendar;
    }

    public static String changeFormat(String sDate, String format, String format2) {
        Calendar calendar = getCalendar(sDate, format);
        return getCalDateString(calendar, format2);
    }

    /**
     * 获取日期对象
     *
     * @return
     */
    public static Date getDate(String sDate, String STR_FOMATER) {
        Date date = null;
        if (!TextUtils.isEmpty(sDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat(STR_FOMATER, Locale.CHINA);
            try {
                date = sdf.parse(sDate);
            } catch (ParseException e) {
                // 时间转换出错
                date = Calendar.getInstance().getTime();
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * 获取指定日期对象
     *
     * @return
     */
    public static Date getDateWithHMS(Date date, String hms) {
        return getDate(getDateString(date, STR_FOMATER_DATA) + " " + hms, STR_FOMATER_DATA_TIME);
    }

    /**
     * 日期转字符串
     *
     * @param date
     * @return
     */
    public static String getDateString(Date date, String STR_FOMATER) {
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(STR_FOMATER, Locale.CHINA);
            try {
                return sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 算出两个时间之间的天数
     *
     * @return
     */
    public static int getDaysBetween(Date beginDate, Date endDate) throws ParseException {
        // 转换为相差天数
        return daysBetween(getDateString(beginDate, "yyyy-MM-dd"), getDateString(endDate, "yyyy-MM-dd")) + 1;
    }

    /**
     * 算出两个时间之间的天数
     *
     * @param beginDate
     * @param endDate
     * @return
     * @throws ParseException
     */
    public static int daysBetween(Date beginDate, Date endDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String beginString = format.format(beginDate);
        String endString = format.format(endDate);
        Date begin = format.parse(beginString);
        Date end = format.parse(endString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(begin);
        long beginMTime = cal.getTimeInMillis();
        cal.setTime(end);
        long endMTime = cal.getTimeInMillis();
        // 转换为相差天数
        long between_days = (endMTime - beginMTime) / (1000 * 60 * 60 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    public static int daysBetween(String beginDate, String endDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date begin = format.parse(beginDate);
        cal.setTime(begin);
        long beginMTime = cal.getTimeInMillis();
        Date end = format.parse(endDate);
        cal.setTime(end);
        long endMTime = cal.getTimeInMillis();
        // 转换为相差天数
        long between_days = (endMTime - beginMTime) / (1000 * 60 * 60 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    public static long secondsBetween(long beginDate, long endDate) {
        return Math.abs(endDate - beginDate) / 1000;
    }

    /**
     * 获取今天加上指定天数后的日期字符串
     *
     * @param days
     * @return
     */
    public static String getriqi(int days) {
        Date startDate1 = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate;

        startDate = startDate1;
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(startDate);
        gc.add(5, days);
        Date dt1 = gc.getTime();
        return format.format(dt1);
    }

    public static Date getriqi(Date startDate1, int days) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(startDate1);
        gc.add(5, days);
        Date dt1 = gc.getTime();
        return dt1;
    }

    /**
     * 比较日期大小
     *
     * @param a
     * @param b
     * @return
     */
    public static boolean isAB(Date a, Date b) {
        if (a.getTime() >= b.getTime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 计算指定日期n天后的日期字符串
     *
     * @param basicDate
     * @param n
     * @return
     */
    public static String nDaysAfterOneDateString(String basicDate, int n) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date tmpDate = null;
        try {
            tmpDate = formatter.parse(basicDate);
        } catch (Exception e) {
        }
        long nDay = (tmpDate.getTime() / (60 * 60 * 24 * 1000)) + 1 + n;
        tmpDate.setTime(nDay * (60 * 60 * 24 * 1000));
        String dateString = formatter.format(tmpDate);
        return dateString;
    }

    /**
     * @param targetDate
     * @param startDate
     * @param endDate
     * @return true 包含时间范围间,fales不包含时间范围间
     */
    public static boolean isInDate(String targetDate, String startDate, String endDate) {
        int startYear = Integer.parseInt(targetDate.substring(0, 4));
        int startMonth = Integer.parseInt(targetDate.substring(5, 7));
        int startDay = Integer.parseInt(targetDate.substring(8, 10));

        int compareStartYear = Integer.parseInt(startDate.substring(0, 4));
        int compareStartMonth = Integer.parseInt(startDate.substring(5, 7));
        int compareStartDay = Integer.parseInt(startDate.substring(8, 10));

        int compareEndYear = Integer.parseInt(endDate.substring(0, 4));
        int compareEndMonth = Integer.parseInt(endDate.substring(5, 7));
        int compareEndDay = Integer.parseInt(endDate.substring(8, 10));

        Date targetDate2 = new Date(startYear, startMonth, startDay, 12, 00);
        Date compareStartDate2 = new Date(compareStartYear, compareStartMonth, compareStartDay, 00, 00);
        Date compareEndDate2 = new Date(compareEndYear, compareEndMonth, compareEndDay, 23, 59);

        if (targetDate2.getTime() > compareStartDate2.getTime()
                && targetDate2.getTime() < compareEndDate2.getTime()) {
            return true;
        } else {
            return false;
        }
    }

}
