package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for UMeng analytics (a service not served here): events are recorded in {@link #events}
 * and sent nowhere.
 */
public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    public static final List<String> events = new ArrayList<>();
    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }
}
