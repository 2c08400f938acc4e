/*
 * Gathers device, app, network, location and screen details into a map of short string keys.
 * getDeviceInfoJG builds the map on the caller's thread and returns it. initDeviceInfoJG collects
 * the same kind of data on a new thread that prepares and runs a Looper. Both read values through
 * DeviceUtils and ScreenUtils. On API 23 and above, each permission-gated value is read only when
 * its runtime permission is granted; otherwise its key is left out and an error is logged through
 * L.
 */
package com.renlefen.adsdk.mine.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import java.util.HashMap;

/**
 * Holds only static helpers with no fields, so each call fills its own fresh map and the two
 * methods share no state.
 */
public class AdUtils {

    /**
     * Returns a new map on every call and reads everything on the calling thread. Keys whose
     * permission is missing are absent rather than null, so callers must treat uuid, lat, lon and
     * conn as optional.
     */
    public static HashMap<String, String> getDeviceInfoJG(Context context) {
        HashMap<String, String> deviceInfo = new HashMap<>();
        Location location = null;
        // Runtime permission checks exist only from API 23. Below that, permissions are granted at
        // install, so the else branch calls each reader directly without checking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceInfo.put("uuid", DeviceUtils.getPhoneIMEI(context));
            } else {
                L.e("没有READ_PHONE_STATE权限，获IMEI号失败");
            }

            // Either coarse or fine location permission is enough. The location stays null when
            // neither is granted, which later skips lat and lon.
            if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                location = DeviceUtils.getLocation(context);
            } else {
                L.e("没有ACCESS_COARSE_LOCATION，获位置信息失败");
            }

            // Either network-state or Wi-Fi-state permission lets conn be filled. This branch
            // reads it through getNetworkNew, while the pre-23 branch uses getNetwork.
            if (context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceInfo.put("conn", String.valueOf((DeviceUtils.getNetworkNew(context))));
            } else {
                L.e("没有ACCESS_NETWORK_STATE或ACCESS_WIFI_STATE权限，获ip失败");
            }
        } else {
            deviceInfo.put("uuid", DeviceUtils.getPhoneIMEI(context));
            deviceInfo.put("conn", String.valueOf((DeviceUtils.getNetwork(context))));
            location = DeviceUtils.getLocation(context);
        }

        // Latitude and longitude are added together or not at all, each as a double turned into a
        // string; for example, 31.23 becomes "31.23".
        if (location != null) {
            deviceInfo.put("lat", String.valueOf(location.getLatitude()));
            deviceInfo.put("lon", String.valueOf(location.getLongitude()));
        }
        deviceInfo.put("pkgname", context.getApplicationInfo().packageName);
        deviceInfo.put("appname", DeviceUtils.getAppName(context));
        deviceInfo.put("os", "0");
        deviceInfo.put("osv", DeviceUtils.getSystemVersion());
        deviceInfo.put("appv", DeviceUtils.getAppVersion(context));
        // Carrier comes from getCarrierNew here, whereas initDeviceInfoJG uses getCarrier.
        deviceInfo.put("carrier", DeviceUtils.getCarrierNew(context));
        deviceInfo.put("brand", DeviceUtils.getDeviceBrand());
        deviceInfo.put("model", DeviceUtils.getSystemModel());
        deviceInfo.put("anid", DeviceUtils.getAndroidId(context));
        deviceInfo.put("mac", DeviceUtils.getMacAddress(context));
        // Width, height and density are numbers from ScreenUtils stored as their String.valueOf
        // text.
        deviceInfo.put("pw", String.valueOf(ScreenUtils.getScreenWidth(context)));
        deviceInfo.put("ph", String.valueOf(ScreenUtils.getScreenHeight(context)));
        deviceInfo.put("devicetype", DeviceUtils.getDeviceType(context));
        deviceInfo.put("density", String.valueOf(ScreenUtils.getScreenDensity(context)));
        // The remaining keys get fixed values that do not depend on the device: os and secure are
        // "0", isdeeplink is "1", gender is "500", age is "600", interests is empty and
        // orientation is "0".
        deviceInfo.put("secure", "0");

        deviceInfo.put("isdeeplink", "1");
        deviceInfo.put("gender", "500");
        deviceInfo.put("age", "600");
        deviceInfo.put("interests", "");
        //屏幕方向
        deviceInfo.put("orientation", "0");


        return deviceInfo;
    }


    /**
     * Starts the collection on a new thread and returns at once. Unlike getDeviceInfoJG, it also
     * adds ip and reads conn and carrier through getNetwork and getCarrier on every API level.
     * mContext is captured by the anonymous Runnable, so it must be effectively final.
     */
    public static void initDeviceInfoJG(Context mContext) {

        //获取系统设备信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> deviceInfo = new HashMap<>();
                Location location = null;
                // Looper.prepare attaches a message queue to this worker thread, which
                // Handler-based Android calls made during collection require. It must run before
                // those calls and may be called only once per thread.
                Looper.prepare();
                if (Build.VERSION.SDK_INT >= 23) {
                    if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        deviceInfo.put("uuid", DeviceUtils.getPhoneIMEI(mContext));
                    } else {
                        L.e("没有READ_PHONE_STATE权限，获IMEI号失败");
                    }

                    if (mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        location = DeviceUtils.getLocation(mContext);
                    } else {
                        L.e("没有ACCESS_COARSE_LOCATION，获位置信息失败");
                    }

                    // When either permission is granted, both ip and conn are added; when neither
                    // is granted, both keys are missing.
                    if (mContext.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                            || mContext.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                        deviceInfo.put("ip", DeviceUtils.getIPAddress(mContext));
                        deviceInfo.put("conn", String.valueOf((DeviceUtils.getNetwork(mContext))));
                    } else {
                        L.e("没有ACCESS_NETWORK_STATE或ACCESS_WIFI_STATE权限，获ip失败");
                    }
                } else {
                    deviceInfo.put("uuid", DeviceUtils.getPhoneIMEI(mContext));
                    deviceInfo.put("ip", DeviceUtils.getIPAddress(mContext));
                    deviceInfo.put("conn", String.valueOf((DeviceUtils.getNetwork(mContext))));
                    location = DeviceUtils.getLocation(mContext);
                }

                if (location != null) {
                    deviceInfo.put("lat", String.valueOf(location.getLatitude()));
                    deviceInfo.put("lon", String.valueOf(location.getLongitude()));
                }
                deviceInfo.put("pkgname", mContext.getApplicationInfo().packageName);
                deviceInfo.put("appname", DeviceUtils.getAppName(mContext));
                deviceInfo.put("os", "0");
                deviceInfo.put("osv", DeviceUtils.getSystemVersion());
                deviceInfo.put("appv", DeviceUtils.getAppVersion(mContext));
                deviceInfo.put("carrier", DeviceUtils.getCarrier(mContext));
                deviceInfo.put("brand", DeviceUtils.getDeviceBrand());
                deviceInfo.put("model", DeviceUtils.getSystemModel());
                deviceInfo.put("anid", DeviceUtils.getAndroidId(mContext));
                deviceInfo.put("mac", DeviceUtils.getMacAddress(mContext));
                deviceInfo.put("pw", String.valueOf(ScreenUtils.getScreenWidth(mContext)));
                deviceInfo.put("ph", String.valueOf(ScreenUtils.getScreenHeight(mContext)));
                deviceInfo.put("devicetype", DeviceUtils.getDeviceType(mContext));
                deviceInfo.put("density", String.valueOf(ScreenUtils.getScreenDensity(mContext)));
                deviceInfo.put("secure", "0");

                deviceInfo.put("isdeeplink", "1");
                deviceInfo.put("gender", "500");
                deviceInfo.put("age", "600");
                deviceInfo.put("interests", "");
                //屏幕方向
                deviceInfo.put("orientation", "0");
                // Looper.loop processes the messages queued on this thread and returns only after
                // its looper is quit.
                Looper.loop();
            }
        }).start();
    }
}
