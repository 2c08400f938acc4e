/*
 * Initialises the ByteDance open ad SDK once per process and gives the ad controllers access to
 * the SDK's TTAdManager. init takes the app ID from an ADIntent and the context held by
 * BrarovikMobSDK. It builds a TTAdConfig, using the app label read from the package as the app
 * name, and then sets a static flag so that later calls are skipped.
 */
package com.brarovik.adsdk.toutiao;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.common.ISdkInit;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SdkInitImp implements ISdkInit {
    /**
     * Being static, one initialisation covers every instance. The flag is set only after
     * TTAdSdk.init returns, so if init throws it stays false and a later call tries again.
     */
    private static boolean sInit;

    @Override
    public void init(ADIntent intent) {
        // A null intent is ignored. Once initialised, further calls do nothing, even with a
        // different app ID.
        if(intent != null && !sInit){
            TTAdSdk.init(BrarovikMobSDK.instance().getAdMobSdkContext(),
                    buildConfig(BrarovikMobSDK.instance().getAdMobSdkContext(), intent.getAppId()));
            sInit = true;
        }
    }

    /**
     * 获取TTAdManager实例
     */
    public static TTAdManager get() {
        // Returns the SDK's shared manager, from which the banner and interstitial controllers
        // create their TTAdNative.
        return TTAdSdk.getAdManager();
    }

    public static void initAppId(String appId) {
    }
    /**
     * 配置穿山甲api
     */
    private static TTAdConfig buildConfig(final Context context, String appid) {

        // Passes the given app ID and the label-derived app name to the SDK, with debug output
        // off, the texture view on and multi-process support on.
        return new TTAdConfig.Builder()
                .appId(appid)
                .useTextureView(true)
                .appName(getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build();

    }

    /**
     * Reads the application label's resource ID and resolves it to a string. Any failure, such as
     * a label with no resource ID, is printed and yields null, which then becomes the configured
     * app name.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    @Override
    public String getPlatform() {
        // Returns the fixed platform string for this SDK implementation.
        return "toutiao";
    }
}
