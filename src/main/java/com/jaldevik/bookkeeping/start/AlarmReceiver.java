/*
 * Drives the daily bookkeeping reminder. A START broadcast schedules an exact wake-up alarm for
 * the given hour and minute, each ALARM broadcast shows a notification and schedules the same
 * alarm for the next day, and STOP cancels it. The alarm carries its own requestCode, hour and
 * minute as extras, so each firing has what it needs to reschedule itself, and the requestCode
 * keeps several reminders apart. Cancelling works because the PendingIntent built there matches
 * the scheduled one in component, action and requestCode.
 */
package com.jaldevik.bookkeeping.start;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selvivik.dialog.NotificationHelper;
import com.jaldevik.bookkeeping.R;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String START = "android.alarm.action.start";
    public static final String ALARM = "android.alarm.action.alarm";
    public static final String STOP = "android.alarm.action.stop";
    /**
     * Channel id used for both the channel object and the builder; SECONDARY_CHANNEL is the name
     * the user sees for that channel.
     */
    public static final String PRIMARY_CHANNEL = "id_bookkeeping";
    public static final String SECONDARY_CHANNEL = "记账通知";
    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            Log.d("AlarmReceiver", "时钟 = " + action);
            // Missing extras default to 0, so an intent without hour and minute schedules for
            // midnight with request code 0.
            int requestCode = intent.getIntExtra("requestCode", 0x00);
            int hour = intent.getIntExtra("hour", 0x00);
            int minute = intent.getIntExtra("minute", 0x00);
            if (action.equals(START)) {
                scheduleAlarm(context, requestCode, true, hour, minute);
            } else if (action.equals(ALARM)) {
                showNotification(context);
                // The notification is shown first, then the alarm is rescheduled, because an exact
                // alarm fires only once.
                scheduleAlarm(context, requestCode, false,hour,minute);
            } else if (action.equals(STOP)) {
                cancelAlarm(context, requestCode, hour, minute);
            }
        }
    }

    /***
     *
     * @param isNeedAddDay true为开启闹钟，false重置闹钟
     */
    private void scheduleAlarm(Context context, int requestCode, boolean isNeedAddDay, int hour, int minute) {
        // Starts from today's date with the time replaced and seconds and millis zeroed, so the
        // alarm lands exactly on the minute.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long longTime = calendar.getTimeInMillis();
        // Example for START: at 20:30 with hour 21, minute 0 the alarm is today at 21:00; with
        // hour 20 that time has passed, so it moves to tomorrow at 20:00.
        if (isNeedAddDay) {
            if (System.currentTimeMillis() > longTime) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            // On ALARM the computed time is today's slot that just fired, so one day is always
            // added to reach tomorrow's.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ALARM);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        // Android matches PendingIntents by request code plus action and component, not extras, so
        // rescheduling the same requestCode replaces the earlier alarm instead of adding a second
        // one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // From API 23 the idle-allowed call keeps the alarm firing in Doze; from 19 plain set
            // may be deferred, so setExact is used; below that set is already exact.
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),pendingIntent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),pendingIntent);
            }
        }
    }


    private void cancelAlarm(Context context, int requestCode, int hour, int minute) {
        // Built exactly as in scheduleAlarm so the cancel matches the scheduled alarm.
        Intent intent = new Intent(context, AlarmReceiver.class);

        intent.setAction(ALARM);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    private void showNotification(Context context) {
        NotificationHelper notificationHelper = NotificationHelper.getInstance();
        NotificationChannel primaryNotificationChannel = null;
        // Channels exist only from API 26; on older versions the helper receives null.
        if (Build.VERSION.SDK_INT >= 26) {
            primaryNotificationChannel = new NotificationChannel(PRIMARY_CHANNEL, SECONDARY_CHANNEL, NotificationManager.IMPORTANCE_HIGH);
        }

        NotificationCompat.Builder builder = notificationHelper.getNotificationBuilder(primaryNotificationChannel, PRIMARY_CHANNEL);

        // Tapping the reminder opens the app's launcher activity.
        Intent resultIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);


        builder.setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        //可以直接使用builder,也可以使用notificationHelper统一设置
        notificationHelper.setNotification(builder, "记账时间到啦~", "赶紧记一笔吧！", R.mipmap.app_small_icon);
        Notification notification = builder.build();
        notificationHelper.notify(notification.hashCode(), notification);
    }
}
