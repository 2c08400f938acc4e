package com.cmcm.cmgame;

import android.app.Application;
import android.content.ContentValues;
import android.os.Build;

import com.cmcm.cmgame.util.DeviceInfo;

/**
 * Device parameters handed to a game page (GameJs.getDeviceInfo).
 */
public class ParamMap {

    /**
     * Brand, model, system version, android id and ROM; an empty set when application is null.
     */
    public static ContentValues getDeviceParams(Application application) {
        ContentValues values = new ContentValues();
        if (application == null) {
            return values;
        }
        values.put("brand", DeviceInfo.getBrand());
        values.put("model", DeviceInfo.getModel());
        values.put("os_version", Build.VERSION.RELEASE);
        values.put("api_level", DeviceInfo.getSdkInt());
        values.put("android_id", DeviceInfo.getAndroidId(application));
        DeviceInfo.RomInfo romInfo = DeviceInfo.getRomInfo();
        values.put("rom_name", romInfo.getName());
        values.put("rom_version", romInfo.getVersion());
        return values;
    }
}
