/*
 * Maps a channel id to adapter class names and creates instances by reflection. Each name builder
 * turns one of two known channel ids into a short folder name, then joins it with the base package
 * from BrarovikMobSDK and a fixed package and class for one ad type; getClassInstance then loads
 * and instantiates that name. An unknown channel gives an empty folder and so a name with two
 * adjacent dots, which cannot load, and getClassInstance returns null. Callers must check for
 * null, since every failure is swallowed.
 */
package com.brarovik.adsdk.configsdk.change;

import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;

/**
 * 这里主要是对联盟进行封装
 */
public class ControllerImpTool {
    /**
     * Loads one of two fixed external classes by channel id through its no-argument constructor;
     * an unknown id, a missing class or a failing constructor all return null. The cast is
     * unchecked, so a wrong T only fails at the caller's assignment.
     */
    public static <T> T getClassInstanceInit(String channelid) {
        try {
            if ("youlianghui".equals(channelid)) {
                return (T) Class.forName("com.qq.e.ads.cfg.MultiProcessFlag").newInstance();
            } else if ("chuanshangjia".equals(channelid)) {
                return (T) Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk").newInstance();
            }
        } catch (Exception e) {

        }
        return null;
    }

    public static <T> T getClassInstance(String clazz) {
        try {
            // newInstance needs an accessible no-argument constructor; any failure, including
            // class not found, yields null rather than an exception.
            return (T) Class.forName(clazz).newInstance();
        } catch (Exception e) {

        }
        return null;
    }


    public static String getSdkInitImp(String channelid) {
        // Starts empty so an unknown or null channel id leaves the folder segment blank; the
        // equals calls are made on the constant, so a null id does not throw.
        String name = "";
        if ("youlianghui".equals(channelid)) {
            name = "gdt";
        } else if ("chuanshangjia".equals(channelid)) {
            name = "toutiao";
        }
        // Example: base com.x and folder f give com.x.f.SdkInitImp; lower-casing leaves the fixed
        // folder names as they are.
        return BrarovikMobSDK.instance().getSdkName() + "." + name.toLowerCase() + ".SdkInitImp";
    }


    public static String getBannerAdControllerImp(String channelid) {
        String name = "";
        if ("youlianghui".equals(channelid)) {
            name = "gdt";
        } else if ("chuanshangjia".equals(channelid)) {
            name = "toutiao";
        }
        // Same channel mapping as above; only the ad-type package and class name differ.
        return BrarovikMobSDK.instance().getSdkName() + "." + name.toLowerCase() + ".banner." +
                "ADMobGenBannerAdControllerImp";
    }

    public static String getInsertAdControllerImp(String channelid) {
        String name = "";
        if ("youlianghui".equals(channelid)) {
            name = "gdt";
        } else if ("chuanshangjia".equals(channelid)) {
            name = "toutiao";
        }
        return BrarovikMobSDK.instance().getSdkName() + "." + name.toLowerCase() + ".interstitial." +
                "ADMobGenInsertitailAdControllerImp";
    }

    public static String getNativeAdControllerImp(String channelid) {
        String name = "";
        if ("youlianghui".equals(channelid)) {
            name = "gdt";
        } else if ("chuanshangjia".equals(channelid)) {
            name = "toutiao";
        }
        return BrarovikMobSDK.instance().getSdkName() + "." + name.toLowerCase() + ".nativead" +
                ".ADMobNativeAdControllerImp";
    }

    public static String getNativeExpressAdControllerImp(String channelid) {
        String name = "";
        if ("youlianghui".equals(channelid)) {
            name = "gdt";
        } else if ("chuanshangjia".equals(channelid)) {
            name = "toutiao";
        }
        return BrarovikMobSDK.instance().getSdkName() + "." + name.toLowerCase() + ".nativemodel" +
                ".NativeExpressAdControllerImp";
    }

    public static String getVideoAdControllerImp(String channelid) {
        String name = "";
        if ("youlianghui".equals(channelid)) {
            name = "gdt";
        } else if ("chuanshangjia".equals(channelid)) {
            name = "toutiao";
        }
        return BrarovikMobSDK.instance().getSdkName() + "." + name.toLowerCase() + ".video" +
                ".ADMobGenVideoAdControllerImp";
    }

    public static String getFullVideoAdControllerImp(String channelid) {
        String name = "";
        if ("youlianghui".equals(channelid)) {
            name = "gdt";
        } else if ("chuanshangjia".equals(channelid)) {
            name = "toutiao";
        }
        // Shares the video package with the plain video name above and differs only in class name.
        return BrarovikMobSDK.instance().getSdkName() + "." + name.toLowerCase() + ".video" +
                ".FullVideoAdControllerImp";
    }

    public static String getSplashAdControllerImp(String channelid) {
        String name = "";
        if ("youlianghui".equals(channelid)) {
            name = "gdt";
        } else if ("chuanshangjia".equals(channelid)) {
            name = "toutiao";
        }
        return BrarovikMobSDK.instance().getSdkName() + "." + name.toLowerCase() + ".splash" +
                ".ADMobGenSplashAdControllerImp";
    }

    public static String getNativeModelAdControllerImp(String channelid) {
        String name = "";
        if ("youlianghui".equals(channelid)) {
            name = "gdt";
        } else if ("chuanshangjia".equals(channelid)) {
            name = "toutiao";
        }
        // Shares the nativemodel package with the express name and differs only in class name.
        return BrarovikMobSDK.instance().getSdkName() + "." + name.toLowerCase() + ".nativemodel" +
                ".NativeModelAdControllerImp";
    }

    public static String getInformationAdControllerImp(String channelid) {
        String name = "";
        if ("youlianghui".equals(channelid)) {
            name = "gdt";
        } else if ("chuanshangjia".equals(channelid)) {
            name = "toutiao";
        }
        return BrarovikMobSDK.instance().getSdkName() + "." + name.toLowerCase() + ".information" +
                ".ADMobGenInformationAdControllerImp";
    }
}
