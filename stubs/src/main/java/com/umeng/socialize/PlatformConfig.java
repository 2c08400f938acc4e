package com.umeng.socialize;

/**
 * Stand-in for the UMeng share SDK's platform keys (a service not served here).
 */
public class PlatformConfig {
    public static String weixinAppId;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}
