package com.tendcloud.appcpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TalkingData's ad-tracking SDK (a service not served here): calls are recorded in
 * {@link #events} and sent nowhere.
 */
public class TalkingDataAppCpa {
    public static final List<String> events = new ArrayList<>();

    public static void init(Context context, String appId, String channel) {
        events.add("init " + channel);
    }

    public static void onRegister(String account) {
        events.add("register " + account);
    }

    public static void onRegister(String account, String invitationCode) {
        events.add("register " + account);
    }

    public static void onLogin(String account) {
        events.add("login " + account);
    }

    public static void onPunch(String account, String punchId) {
        events.add("punch " + account);
    }

    public static void onShare(String account, String content) {
        events.add("share " + account);
    }
}
