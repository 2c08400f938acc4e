package com.jaldevik.bookkeeping.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The server counts time in seconds, the app in milliseconds.
 */
public class DateUtil {
    public static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static long msTos(long ms) {
        return ms / 1000;
    }

    public static long sToms(long s) {
        return s * 1000;
    }

    public static String format(SimpleDateFormat format, Date date) {
        return format.format(date);
    }
}
