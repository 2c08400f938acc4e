package com.brarovik.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import com.brarovik.adsdk.configsdk.ad.banner.BrarovikBannerView;
import com.brarovik.adsdk.configsdk.ad.insert.BrarovikInsertView;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikBannerAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikInsertitailAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikSplashAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.ad.splash.BrarovikSplashView;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;
import com.brarovik.adsdk.games.common.BrarovikGameBoxActivity;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.start.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The ad SDK as a host app uses it (README: "The ad SDK's example"): the app starts with the ad
 * servers' stand-in running, then a plain activity loads a splash, a banner, an interstitial and a
 * reward video by the place ids of stubs/adserver/data.json, printing what the SDK logs of each
 * network it tries and what the ad's listener hears; then it opens the game box.
 */
@RunWith(AdSdkRunner.class)
public class AdSdkExample {
    private String heard;
    private int logsShown;

    @Test
    public void run() {
        Activity host = AdSdkTest.startApp();
        FrameLayout screen = new FrameLayout(host);
        host.setContentView(screen);

        BrarovikSplashView splash = new BrarovikSplashView(host, AppConstants.AD_SPLASH, screen);
        screen.addView(splash);
        splash.setListener(new BrarovikSplashAdListener() {
            public void onADExposure() { hear("exposure"); }
            public void onADReceiv() { hear("received"); }
            public void onADFailed(String msg) { hear("failed: " + msg); }
            public void onADClick() { }
            public void onAdClose() { }
        });
        splash.loadAd();
        print("splash " + AppConstants.AD_SPLASH);

        BrarovikBannerView banner = new BrarovikBannerView(host, AppConstants.AD_BANNER);
        screen.addView(banner);
        banner.setListener(new BrarovikBannerAdListener() {
            public void onADExposure() { hear("exposure"); }
            public void onADReceiv() { hear("received"); }
            public void onADFailed(String msg) { hear("failed: " + msg); }
            public void onADClick() { }
            public void onAdClose() { }
        });
        banner.loadAd();
        print("banner " + AppConstants.AD_BANNER);

        BrarovikInsertView insert = new BrarovikInsertView(host, AppConstants.AD_INSERST);
        insert.setListener(new BrarovikInsertitailAdListener() {
            public void onADExposure() { hear("exposure"); }
            public void onADLeftApplication() { }
            public void onADOpen() { }
            public void onADReceiv() { hear("received"); }
            public void onADFailed(String msg) { hear("failed: " + msg); }
            public void onADClick() { }
            public void onAdClose() { }
        });
        insert.loadAd();
        print("interstitial " + AppConstants.AD_INSERST);

        BrarovikVideoView video = new BrarovikVideoView(host, new AdVideoSlot.Builder().setCodeId(AppConstants.AD_VIDEO_REWARD)
                .setRewardName("金币").setRewardAmount(3).setOrientation(Configuration.ORIENTATION_PORTRAIT).build());
        video.setListener(new BrarovikVideoAdListener() {
            public void onAdFailed(String msg) { hear("failed: " + msg); }
            public void onAdClose() { }
            public void onAdShow() { hear("shown"); }
            public void onAdClick() { }
            public void playCompletion() { }
            public void onRewardVerify(boolean rewardVerify, AdVideoSlot adVideoSlot) { }
            public void onVideoDownloadSuccess() { hear("video loaded"); }
            public void onVideoDownloadFailed() { }
        });
        video.loadAd();
        print("reward video " + AppConstants.AD_VIDEO_REWARD);

        BrarovikMobSDK.instance().gameBox.startIntent(host, "");
        Activity box = Robolectric.buildActivity(BrarovikGameBoxActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        System.out.println("== game box\n  page: " + shadowOf((android.webkit.WebView) box.findViewById(R.id.brarovik_webview)).getLastLoadedUrl());
    }

    private void hear(String what) {
        heard = what;
    }

    /** Waits for the ad's listener, then prints the SDK's log of the networks it tried and what the listener heard. */
    private void print(String ad) {
        Wait.until(() -> heard != null);
        System.out.println("== " + ad);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Brarovik_Log");
        for (ShadowLog.LogItem log : logs.subList(logsShown, logs.size())) {
            System.out.println("  sdk: " + log.msg);
        }
        logsShown = logs.size();
        System.out.println("  listener: " + heard);
        heard = null;
    }
}
