package com.tendcloud.tenddata;

import android.content.Context;

/**
 * Stand-in for TalkingData's analytics SDK (a service not served here): it only keeps its settings.
 */
public class TCAgent {
    public static boolean LOG_ON = true;
    public static String channel;
    public static boolean reportUncaughtExceptions;

    public static void init(Context context, String appId, String channel) {
        TCAgent.channel = channel;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }
}
