/*
 * Application class that holds the static instance behind getContext and sets up the third-party
 * SDKs, analytics, logging and activity tracking. onCreate calls initSDK only once the first-open
 * flag has been cleared. showResumeAd decides whether the resume ad may open, checking the ad
 * switch, the current screen, VIP status and a one-minute spacing.
 */
package com.jaldevik.bookkeeping.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.android.brarovik.sdk.utils.CarOnlyIdUtils;
import com.base.AppContext;
import com.cmcm.cmgame.CmGameSdk;
import com.selvivik.dialog.ImageLoader;
import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.AppResumeActivity;
import com.meituan.android.walle.WalleChannelReader;
import com.orhanobut.logger.Logger;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class CustomApp extends Application {

    private static CustomApp instance;
    public static int count = 0;
    public static long time = 0;
    /**
     * Valid only after onCreate has set instance; an earlier call fails with a
     * NullPointerException.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    public void initSDK() {
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        // An APK without a channel tag falls back to a fixed default; the result is saved under
        // key_sp_channel and passed to each analytics SDK below.
        if (TextUtils.isEmpty(channel)) {
            channel = "guanwang";
        }
        PrefsHelper.putString("key_sp_channel", channel);
        //友盟
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_CPA_APP_ID", channel);
        TCAgent.LOG_ON = false;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", channel);
        //捕捉异常
        TCAgent.setReportUncaughtExceptions(true);
        //小游戏 (the system property "cmgame.host" points it at a stand-in game server)
        CmGameSdk.initCmGameSdk(this, "YOUR_CMGAME_APP_ID",
                System.getProperty("cmgame.host", "https://xyx.gamesdk.example"),
                (context, url, imageView, defaultResId) -> ImageLoader.getInstance().displayImage(context, url, imageView));
        BrarovikLogTool.isNeedShow = true;
        //广告 (the system property "adsdk.host" points it at the ad servers' stand-in)
        BrarovikMobSDK.instance().init(this, AppConstants.AD_APPID);
        // Logger prints only through the adapters added to it, so Logger calls in this class print
        // nothing before this line has run.
        Logger.addLogAdapter(new LogDisabledAdapter(this));
        Logger.t("CustomApp").d("onCreate");
        String s = CarOnlyIdUtils.getOnlyID(this);
        Log.d("onlyid", s);
        // Registered last and only from initSDK, so no activity tracking happens while initSDK is
        // skipped.
        registerLifecycleCallbacks();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.t("CustomApp").d("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
        // The flag defaults to true, so on a first launch, or any launch before the flag is
        // cleared, initSDK does not run.
        boolean fristOpen = PrefsHelper.getBoolean("key_sp_isfrist_open_app", true);
        if (!fristOpen) {
            initSDK();
        }
    }
    @Override
    public void onLowMemory() {
        Logger.t("CustomApp").d("onLowMemory");
        super.onLowMemory();
    }
    @Override
    public void onTerminate() {
        Logger.t("CustomApp").d("onTerminate");
        super.onTerminate();
    }
    @Override
    public void onTrimMemory(int level) {
        Logger.t("CustomApp").d("onTrimMemory");
        super.onTrimMemory(level);
    }

    private void registerLifecycleCallbacks() {
        AppForegroundTracker tracker = new AppForegroundTracker(this);
        registerActivityLifecycleCallbacks(tracker);
    }

    final void showResumeAd(Activity activity) {
        boolean isOpen = PrefsHelper.getBoolean("key_sp_isopen_ad");
        if (!isOpen) {
            Logger.t("CustomApp").d("do not show resume ad,because ad is off");
            return;
        }
        // Compares simple class names, so only Activity_Home can trigger the ad.
        if (!activity.getClass().getSimpleName().equals(Activity_Home.class.getSimpleName())) {
            Logger.t("CustomApp").d("do not show resume ad,because not home act:" + activity.getClass().getSimpleName());
            return;
        }
        //是否vip
        if (PrefsHelper.getBoolean("key_sp_islogin")) {
            int member_status = PrefsHelper.getInt("key_sp_member_status");
            if (member_status == 1) {
                Logger.t("CustomApp").d("do not show resume ad,because VIP");
                return;
            }
        }
        // A missing timestamp defaults to now, which fails the check below, and this method
        // doesn't write the time itself. Example: shown 45 s ago gives 45000 < 60000, so no ad;
        // shown 90 s ago passes. Math.abs also blocks the ad when the clock has moved back by less
        // than a minute.
        long lastShowTime = PrefsHelper.getLong("last_ad_show_time", System.currentTimeMillis());
        if (Math.abs(System.currentTimeMillis() - lastShowTime) < 60 * 1000) {
            Logger.t("CustomApp").d("do not show resume ad,because time not allow");
            return;
        }
        Logger.t("CustomApp").d("start show resume ad");
        AppResumeActivity.start(activity);
    }
}
