/*
 * Tracks foreground time and sessions through Activity lifecycle callbacks, writing to shared
 * fields of the ReportClient singleton. On resume it stamps createTime and assigns a new sessionId
 * if more than 30 seconds have passed since the last pause. On pause it stamps lastRefreshTime
 * and, when LogAgent is enabled, queues an event with both times and the activity name. It then
 * asks the client to report cached data. The event's resume_time is whatever createTime the most
 * recent resume stored.
 */
package app.report;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import app.config.LogAgent;
import app.model.EventRecord;
import app.util.DeviceUtils2;
import infoc.serialize.Logger;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private long lastPauseTime;

    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public final void onActivityDestroyed(Activity activity) {
    }

    public final void onActivityPaused(Activity activity) {
        Logger.debug(" onActivityPaused name:" + activity.getLocalClassName());
        this.lastPauseTime = System.currentTimeMillis();
        ReportClient client = ReportClient.getInstance();
        String localClassName = activity.getLocalClassName();
        Logger.debug("======== onPause name:" + localClassName);
        // This pause timestamp is also the point the next resume measures the background gap from.
        client.lastRefreshTime = System.currentTimeMillis();
        if (LogAgent.isEnabled()) {
            ContentValues contentValues = new ContentValues();
            // Both times are epoch milliseconds.
            contentValues.put("resume_time", Long.valueOf(client.createTime));
            contentValues.put("pause_time", Long.valueOf(client.lastRefreshTime));
            contentValues.put("activity_name", localClassName);
            EventRecord eventRecord = new EventRecord();
            eventRecord.type = 7;
            eventRecord.values = contentValues;
            eventRecord.tag = "86";
            ReportClient.getInstance().addEvent(eventRecord);
        }
        Logger.debug("onPause 事件尝试检查缓存数据:" + localClassName);
        // The cache report runs on every pause, whether or not LogAgent is enabled.
        client.reportCacheData(new NoopCompletion(client));
    }

    public final void onActivityResumed(Activity activity) {
        Logger.debug(" onActivityResumed name:" + activity.getLocalClassName());
        ReportClient client = ReportClient.getInstance();
        String localClassName = activity.getLocalClassName();
        Logger.debug("======== onResume name:" + localClassName);
        client.createTime = System.currentTimeMillis();
        // A new session starts after more than 30 seconds in the background.
        if (client.createTime - client.lastRefreshTime > 30000) {
            client.sessionId = DeviceUtils2.createSessionId();
            Logger.debug("setSessionid:" + client.sessionId);
        }
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public final void onActivityStarted(Activity activity) {
    }

    public final void onActivityStopped(Activity activity) {
    }
}
