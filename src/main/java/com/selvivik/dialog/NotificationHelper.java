package com.selvivik.dialog;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.base.AppContext;

/**
 * Process-wide singleton that builds notifications on a fixed channel and posts them through the
 * application context.
 */
public class NotificationHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile NotificationHelper instance = null;
    private NotificationManager notificationManager;
    private Context context;

    public static final String PRIMARY_CHANNEL =
            "id_quick";
    public static final String SECONDARY_CHANNEL =
            "快捷入口";

    /**
     * Takes the application context, so the helper can outlive any activity without holding it.
     */
    private NotificationHelper() {
        context = getContext();
    }

    /**
     * create a notification channel
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        //note：(1)importance of IMPORTANCE_HIGH will
        //mean that this will show as a heads-up notification
        //(2) The ID must be unique per package.The value may be truncated if it’s
        //too long.
        NotificationChannel channel = new
                NotificationChannel(PRIMARY_CHANNEL,
                "快捷入口", NotificationManager.IMPORTANCE_LOW);
        //Notifications can show the user information
        //without them having to unlock the device
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // Lights, vibration and badge are switched off so the quick-entry notification stays
        // quiet.
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setShowBadge(false);
        // Calling this again with the same channel id does not create a duplicate channel, so
        // running it on every builder request is harmless.
        getNotificationManager().createNotificationChannel(channel);
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public void cancel(int id) {
        getNotificationManager().cancel(id);
    }

    public NotificationCompat.Builder getForeNotificationBuilder() {
        // Channels exist only from Android O; below that the channel id on the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        return new NotificationCompat.Builder(context, PRIMARY_CHANNEL);
    }

    public NotificationCompat.Builder getNotificationBuilder(NotificationChannel channel, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Before O the channel argument is never used and may be null.
            getNotificationManager().createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, channelId);
    }
    /**
     * Send a notification.
     *
     * @param id The ID of the notification.
     * @param notification The notification object.
     */
    public void notify(int id, Notification notification) {
        getNotificationManager().notify(id, notification);
    }

    //设置前台通知的默认属性
    public void setForeDefault(NotificationCompat.Builder builder) {
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);


        // Priority matters only before O; from O on the channel importance (LOW here) decides how
        // the notification shows.
        builder.setCategory(Notification.CATEGORY_SYSTEM).setPriority(Notification.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        // Being ongoing keeps the notification from being swiped away; auto-cancel still removes
        // it when it is tapped.
        builder.setOngoing(true);
        //controls general behavior of the notification.
        //Use strings like CATEGORY_EMAIL to instruct the Android system.
        //This allows the system to decide whether to excuse DND.

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 reuses any matching PendingIntent this app already holds.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0/* request code */,intent/* intent */,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0/* flags */);

        builder.setContentIntent(pendingIntent);
    }

    public void setNotification(NotificationCompat.Builder builder, String title, String text, int drawable) {
        if(title != null)
        builder.setContentTitle(title);

        if(text != null)
        builder.setContentText(text);

        // -1 means "keep the current icon"; a notification posted without any small icon is
        // rejected by the system.
        if(drawable != -1)
        builder.setSmallIcon(drawable);

    }
    /**
     * Start foreground service
     * @param id
     * @param notification
     */

    public void startForeground(Service service, int id, Notification notification) {
        if (service != null) {
            service.startForeground(id, notification);
        }
    }
    /**
     * 停止前台服务
     * @param service
     */
    public void stopForeground(Service service) {
        if (service != null) {
            // True also removes the foreground notification.
            service.stopForeground(true);
        }
    }
}
