/*
 * Process-wide SDK settings: app id, Android Context and an optional device-information object,
 * all kept in static fields behind a lazily created singleton, so every instance sees the same
 * values. setContext must run before getContext or initDeviceInfo, since getContext throws until
 * then. getDeviceInfo returns the object given to setDeviceInfo or else builds a new one through
 * initDeviceInfo on every call. initDeviceInfo checks runtime permissions, gathers identifier,
 * network, location, screen and locale values from DeviceUtilsApi and ScreenUtilsApi, and adds an
 * mnc entry later from a main-thread callback.
 */
package com.renlefen.adsdk.apiconfig;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKConfigApi {

    private static String mAppId;
    private static Context mContext;
    private static boolean showDialog;
    private static SDKConfigApi sdkConfigApi = null;
    /**
     * Only setDeviceInfo assigns this field; initDeviceInfo builds a local object and never stores
     * it here.
     */
    private static JSONObject deviceInfo;


    /**
     * The first call creates the instance under the class lock; later calls return it without
     * locking.
     */
    public static SDKConfigApi getInstance() {
        if (null == sdkConfigApi) {
            synchronized (SDKConfigApi.class) {
                if (null == sdkConfigApi) {
                    sdkConfigApi = new SDKConfigApi();
                }
            }
        }
        return sdkConfigApi;
    }

    public String getAppId() {
        return mAppId;
    }

    public Context getContext() {
        if (mContext == null) {
            throw new UnsupportedOperationException("HMSDK没有被初始化");
        }
        return mContext;
    }

    public JSONObject getDeviceInfo() {
        // 未设置时每次重新采集，不缓存
        if (deviceInfo == null) {
            return initDeviceInfo();
        }

        return deviceInfo;
    }

    public JSONObject initDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        Location location = null;
        try {
            // From API level 23 each permission is checked at run time; below that every value is
            // read directly without checks.
            if (Build.VERSION.SDK_INT >= 23) {//6.0以上动态权限
                // Without READ_PHONE_STATE the method returns an empty object at once, skipping
                // every later field.
                if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    LogAPI.e("没有READ_PHONE_STATE权限，获IMEI号失败！");
                    return deviceInfo;
                } else {
                    deviceInfo.put("imei", DeviceUtilsApi.getPhoneIMEI());
                }
                // Holding either the coarse or the fine location permission is enough; lacking
                // both only leaves out lat and lon.
                if (mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    LogAPI.e("没有ACCESS_COARSE_LOCATION，获位置信息失败");
                } else {
                    location = DeviceUtilsApi.getLocation(mContext);
                }
                // Lacking both network-state and Wi-Fi-state permissions returns early with only
                // imei, so lat and lon are dropped even when a location was read.
                if (mContext.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED && mContext.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                    LogAPI.e("没有ACCESS_NETWORK_STATE或ACCESS_WIFI_STATE权限，获ip失败");
                    return deviceInfo;
                } else {
                    deviceInfo.put("ip", DeviceUtilsApi.getIPAddress());
                    deviceInfo.put("netwkId", String.valueOf(DeviceUtilsApi.getNetwork()));
                }
            } else {
                deviceInfo.put("imei", DeviceUtilsApi.getPhoneIMEI());
                deviceInfo.put("ip", DeviceUtilsApi.getIPAddress());
                deviceInfo.put("netwkId", String.valueOf(DeviceUtilsApi.getNetwork()));
                location = DeviceUtilsApi.getLocation(mContext);
            }
            if (location != null) {
                deviceInfo.put("lat", String.valueOf(location.getLatitude()));
                deviceInfo.put("lon", String.valueOf(location.getLongitude()));
            }
            deviceInfo.put("brand", DeviceUtilsApi.getDeviceBrand());//手机品牌
            deviceInfo.put("model", DeviceUtilsApi.getSystemModel());//	手机型号
            deviceInfo.put("type", DeviceUtilsApi.getDeviceType());//设备
            // os is fixed to "1" and orientation to "0"; idfa and idfv are always empty strings.
            deviceInfo.put("os", "1");//操作系统
            deviceInfo.put("osv", DeviceUtilsApi.getSystemVersion());//操作系统版本
            deviceInfo.put("mac", DeviceUtilsApi.getMacAddress());//mac地址
            deviceInfo.put("anid", DeviceUtilsApi.getAndroidId());//android ID
            deviceInfo.put("version", DeviceUtilsApi.getAppVersion());//应用的versionName
            deviceInfo.put("packageName", mContext.getApplicationInfo().packageName);//应用的包名
            deviceInfo.put("carrier", DeviceUtilsApi.getCarrier());//运营商
            deviceInfo.put("sdkVersion", SDPSDK.getInstance().getVersion());//广告Sdk的版本号
            deviceInfo.put("sw", String.valueOf(ScreenUtilsApi.getScreenWidth(mContext)));//显示区域的宽度
            deviceInfo.put("sh", String.valueOf(ScreenUtilsApi.getScreenHeight(mContext)));//显示区域的高度
            deviceInfo.put("density", String.valueOf(ScreenUtilsApi.getScreenDensity(mContext)));//屏幕密度
            deviceInfo.put("connection", DeviceUtilsApi.getNetType(mContext));//网络连接方式

            deviceInfo.put("idfa", "");//IDFA
            deviceInfo.put("idfv", "");//IDFV
            deviceInfo.put("imsi", DeviceUtilsApi.getPhoneState(mContext).getImsi());//SIM卡的国际移动用户识别码
            deviceInfo.put("lang", Locale.getDefault().getLanguage());//用户使用的语言
            deviceInfo.put("mcc", DeviceUtilsApi.getPhoneState(mContext).getMcc());//mobile country code
            deviceInfo.put("orientation", "0");//方向
            // The base-station result arrives through a Handler on the main looper, so mnc is
            // added asynchronously, possibly after the caller already holds the returned object;
            // msg.obj must be a DeviceUtilsApi.CustomBaseStation or the cast throws.
            DeviceUtilsApi.getBaseStation(mContext, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        deviceInfo.put("mnc", ((DeviceUtilsApi.CustomBaseStation) msg.obj).getLac());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            // A JSONException stops the filling, and the partly filled object is returned.
            e.printStackTrace();
        }
        return deviceInfo;
    }

    public void setAppId(String appId) {
        // The static field is written, so the value is shared across the whole process.
        this.mAppId = appId;
    }


    public void setContext(Context context) {
        // Stored as given; getContext and initDeviceInfo both read it.
        this.mContext = context;
    }


    public void setDeviceInfo(JSONObject deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}
