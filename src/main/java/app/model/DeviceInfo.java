/*
 * Collects device, app and session attributes from the Android Context, DeviceUtils, LogAgent and
 * the ReportClient singleton. getValues gathers most of them into one ContentValues map under
 * underscore-prefixed keys and keeps that map. Later calls return the same object until
 * clearValues drops it, so a changed language or timezone appears only after a clear. The session
 * id and timestamp are read live and are not part of the map.
 */
package app.model;

import android.content.ContentValues;
import android.content.Context;

import app.config.LogAgent;
import app.report.ReportClient;
import app.util.DeviceUtils;

import java.util.TimeZone;

public class DeviceInfo {
    private String channel;
    private ContentValues cachedValues;
    private Context context;
    private String uid;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Epoch seconds: milliseconds divided by 1000, then narrowed to int.
     */
    public int getTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public short getMnc() {
        return DeviceUtils.getMnc(this.context);
    }

    public String getCmid() {
        return "";
    }

    public short getMcc() {
        return 0;
    }

    public String getBrand() {
        return DeviceUtils.getBrand();
    }

    public byte getOs() {
        return 1;
    }

    public String getOsVersion() {
        return DeviceUtils.getOsVersion();
    }

    public String getXaid() {
        return DeviceUtils.getXaid(this.context);
    }

    /**
     * Narrowed from int to short.
     */
    public short getApiLevel() {
        return (short) DeviceUtils.getApiLevel();
    }

    /**
     * Read on each call, so it follows the session changes that ActivityTracker writes to
     * ReportClient.
     */
    public String getSessionId() {
        return ReportClient.getInstance().sessionId;
    }

    public String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public String getSdkVersion() {
        return LogAgent.getVersion();
    }

    /**
     * Built on the first call only. The cached object itself is returned, so any edit a caller
     * makes is seen by later callers.
     */
    public ContentValues getValues() {
        if (this.cachedValues == null) {
            this.cachedValues = new ContentValues();
            this.cachedValues.put("_cmid", getCmid());
            this.cachedValues.put("_xaid", getXaid());
            // Numbers are boxed to the ContentValues overload for their Java type, so _mcc, _mnc
            // and _api_level are stored as Short, and _os as Byte.
            this.cachedValues.put("_mcc", Short.valueOf(getMcc()));
            this.cachedValues.put("_mnc", Short.valueOf(getMnc()));
            this.cachedValues.put("_version_sdk", getSdkVersion());
            this.cachedValues.put("_version_app", Integer.valueOf(getAppVersion()));
            this.cachedValues.put("_channel", getChannel());
            this.cachedValues.put("_language", getLanguage());
            this.cachedValues.put("_brand", getBrand());
            this.cachedValues.put("_model", getModel());
            this.cachedValues.put("_timezone", getTimezone());
            this.cachedValues.put("_package", getPackageName());
            this.cachedValues.put("_osver", getOsVersion());
            this.cachedValues.put("_os", Byte.valueOf(getOs()));
            this.cachedValues.put("_api_level", Short.valueOf(getApiLevel()));
            this.cachedValues.put("_uid", getUid());
        }
        return this.cachedValues;
    }

    public String getPackageName() {
        return this.context.getPackageName();
    }

    /**
     * Makes the next getValues call rebuild the map from fresh reads.
     */
    public void clearValues() {
        this.cachedValues = null;
    }

    public String getModel() {
        return DeviceUtils.getModel();
    }

    public String getUid() {
        return this.uid;
    }

    public int getAppVersion() {
        return DeviceUtils.getAppVersionCode(this.context);
    }

    public String getLanguage() {
        return DeviceUtils.getLanguage(this.context);
    }

    public String getChannel() {
        return this.channel;
    }
}
