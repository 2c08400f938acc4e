/*
 * Static entry point to the reporting pipeline, keeping module-wide settings in static fields.
 * initialize fills the DataParseHandler and ReportClient singletons with the app key, common
 * values, version and application context. It then registers a NetworkReceiver for connectivity
 * and locale broadcasts on a main-looper handler and adds an ActivityTracker. upload and
 * uploadJson wrap attributes in an EventRecord and pass it to ReportClient.addEvent unless the
 * client status is CLOSED.
 */
package app.config;

import android.app.Application;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.os.Handler;

import app.model.CachePolicy;
import app.model.DeviceInfo;
import app.model.EventRecord;
import app.model.UploadPolicy;
import app.report.ActivityTracker;
import app.report.DataParseHandler;
import app.report.ReportClient;

import app.util.DeviceUtils2;
import infoc.serialize.Logger;
import app.util.PrefsUtils;

import java.io.InputStream;

public class LogAgent {

    /**
     * version, level, retryLimit and cacheDays are only read through getters; no method in this
     * class assigns them after these initial values.
     */
    private static String version = "3.0.4";
    private static boolean debug = false;
    private static UploadPolicy level = UploadPolicy.All;
    private static boolean enabled = true;
    private static int retryLimit = 7;
    private static int cacheDays = 30;
    private static String channel;
    /**
     * Set only when initialize gets a non-null DeviceInfo; otherwise it keeps its previous value,
     * which is null before the first such call.
     */
    private static DeviceInfo listener;
    private static boolean initialized = false;

    public static DeviceInfo getListener() {
        return listener;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getVersion() {
        return version;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static UploadPolicy getLevel() {
        return level;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getRetryLimit() {
        return retryLimit;
    }

    public static int getCacheDays() {
        return cacheDays;
    }

    /**
     * Returns the same status field that upload compares against CachePolicy.CLOSED.
     */
    public static CachePolicy getQueue() {
        return ReportClient.getInstance().status;
    }

    public static void setDebug(boolean b) {
        Logger.debugEnabled = b;
    }

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    /**
     * 初始化方法
     */
    public static void initialize(final Application application, String appKey, ContentValues commonData, int i, DeviceInfo liner) {
        // A null DeviceInfo turns enabled off but does not stop initialization; the parser and
        // client are still set up below.
        if (null == liner) {
            enabled = false;
        } else {
            listener = liner;
        }
        DataParseHandler parseHandler = DataParseHandler.getInstance();
        parseHandler.publicName = appKey;
        parseHandler.commonValues = commonData;
        parseHandler.version = i;
        parseHandler.initialized = true;
        ReportClient client = ReportClient.getInstance();
        client.context = application.getBaseContext();
        PrefsUtils.init(application.getBaseContext());
        // 注册网络和语言变化的广播，触发自动上报
        if (client.context != null && client.handler == null && client.enabled) {
            client.handler = new Handler(client.context.getMainLooper());
            try {
                Logger.d("initAutoPoster");
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Both filters register the same NetworkReceiver instance, whose onReceive tells
                // the two broadcasts apart by their action.
                client.context.registerReceiver(client.networkReceiver, filter);
                IntentFilter localeFilter = new IntentFilter();
                localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
                client.context.registerReceiver(client.networkReceiver, localeFilter);
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        // Unlike the receiver setup above, this runs on every call, so each call of initialize
        // adds another tracker.
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public static void upload(final String tableName, ContentValues attributes, boolean isEmergency) {
        ReportClient client = ReportClient.getInstance();
        // A CLOSED status drops the event with only a debug log; nothing is queued or stored.
        if (client.status == CachePolicy.CLOSED) {
            Logger.d("上报被关闭");
            return;
        }
        Logger.d("上报数据：tableName:" + tableName);
        EventRecord event = new EventRecord();
        // Emergency events get type 4 and others type 1, e.g. upload("t", v, true) queues an
        // EventRecord with type 4, tag "t" and values v.
        if (isEmergency) {
            event.type = 4;
        } else {
            event.type = 1;
        }
        event.values = attributes;
        event.tag = tableName;
        client.addEvent(event);
    }

    /**
     * @deprecated 将要废弃
     */
    @Deprecated
    public static void uploadJson(String tableName, String jsonString, boolean isEmergency) {
        // The JSON text is converted to ContentValues first and then follows the same path as
        // upload, including the CLOSED check.
        ContentValues attributes = DeviceUtils2.toContentValues(jsonString);
        upload(tableName, attributes, isEmergency);
    }

    public static void setChannel(String channel) {
        LogAgent.channel = channel;
    }

    public static void setDatStream(InputStream datStream) {
        Logger.d("setDatFileInputStream被调用");
        ReportClient client = ReportClient.getInstance();
        client.datStream = datStream;
    }
}
