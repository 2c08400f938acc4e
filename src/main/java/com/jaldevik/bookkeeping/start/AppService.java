/*
 * Runs as a bound service. On creation it optionally puts up the foreground shortcut notification
 * and re-arms every saved daily reminder. The reminders come from reminder_config.json, and each
 * entry's requestCode, hour and minute go to AppUtils.startRemind. Clients that bind get the
 * service instance through ServiceBinder and can show or remove the foreground notification.
 */
package com.jaldevik.bookkeeping.start;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.NotificationHelper;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.ReminderJsonBean;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.jaldevik.bookkeeping.ui.SplashActivity;

import java.util.List;

public class AppService extends Service {
    private final IBinder binder = new ServiceBinder();

    private void startReminders() {
        //启动通知栏定时任务
        String json = FileStorage.loadToFiles(this, "reminder_config.json");
        // With no saved reminder file nothing is scheduled, and an empty parsed list is skipped as
        // well.
        if (!TextUtils.isEmpty(json)) {
            ReminderJsonBean resolve = ReminderJsonBean.resolve(json);
            List<ReminderJsonBean.DataBean> dataBeans = resolve.getDataBeans();
            if (!CollectionUtil.isEmpty(dataBeans)) {
                for (ReminderJsonBean.DataBean dataBean : dataBeans) {
                    AppUtils.startRemind(this, dataBean.getRequestCode(), dataBean.getHour(), dataBean.getMinute());
                }
            }
        }
    }
    public void closeForeNotification() {
        NotificationHelper notificationHelper = NotificationHelper.getInstance();
        notificationHelper.stopForeground(this);
    }

    @Override public IBinder onBind(Intent intent) {
        return binder;
    }
    @Override public void onCreate() {
        super.onCreate();
        // The switch defaults to on, so an install that never set it shows the notification.
        if (PrefsHelper.getBoolean("key_sp_notification_switch", true)) {
            showForeNotification();
        }
        startReminders();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }
    public class ServiceBinder extends Binder {
        public AppService getService() {
            return AppService.this;
        }
    }


    public void showForeNotification() {
        NotificationHelper notificationHelper = NotificationHelper.getInstance();
        NotificationCompat.Builder builder = notificationHelper.getForeNotificationBuilder();
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.view_notification_fore);
        builder.setCustomContentView(remoteViews);
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        // The type_activity extra is all that tells the three targets apart for SplashActivity: -1
        // here, and 1 and 5 for the two buttons below.
        notificationIntent.putExtra("type_activity", -1);
        // Each target uses its own request code (-1, 4, 5). PendingIntents that differ only in
        // extras would otherwise match, and FLAG_UPDATE_CURRENT would give all three the last
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, -1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.img_nofi_launcher, pendingIntent);
        //快捷记账
        Intent notificationIntent1 = new Intent(this, SplashActivity.class);
        notificationIntent1.putExtra("type_activity", 1);
        PendingIntent pendingIntent1 = PendingIntent.getActivity(this, 4, notificationIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.view_fore_jz, pendingIntent1);
        //语音记账
        Intent notificationIntent2 = new Intent(this, SplashActivity.class);
        notificationIntent2.putExtra("type_activity", 5);
        PendingIntent pendingIntent2 = PendingIntent.getActivity(this, 5, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.view_fore_yy, pendingIntent2);


        notificationHelper.setNotification(builder, "记账精灵", "快捷入口", R.mipmap.app_small_icon);
        Notification notification = builder.build();
        // Makes the service foreground with this notification; closeForeNotification undoes it
        // through the same helper.
        notificationHelper.startForeground(this, notification.hashCode(), notification);
    }
}
