package com.brarovik.adsdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarovik.adsdk.configsdk.ad.banner.BrarovikBannerView;
import com.brarovik.adsdk.configsdk.ad.information.BrarovikInformation;
import com.brarovik.adsdk.configsdk.ad.insert.BrarovikInsertView;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikBannerAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikInformationAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikInsertitailAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeModelAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikSplashAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoFullAdListener;
import com.brarovik.adsdk.configsdk.ad.nativead.BrarovikNativeView;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeModelView;
import com.brarovik.adsdk.configsdk.ad.splash.BrarovikSplashView;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikFullVideoView;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;
import com.brarovik.adsdk.games.common.BrarovikGameBoxActivity;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;
import com.jaldevik.bookkeeping.BillsApp;
import com.jaldevik.bookkeeping.FreshApp;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.start.AppConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad SDK as the app starts it (CustomApp.initSDK), its config from the ad servers' stand-in
 * (stubs/adserver/data.json); GDT and Pangle answer "no ad". The app itself leaves its ad slots
 * off, so the ads are loaded here in a plain activity, as a host app would.
 */
@RunWith(AdSdkRunner.class)
public class AdSdkTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    static final String GDT = "youlianghui", TT = "chuanshangjia";

    /** Opens the app as a user does; gives a plain activity once the SDK has its config. */
    static Activity startApp() {
        BillsApp.start();
        Wait.until(() -> SDKUtil.getInstance().getAdPlace(AppConstants.AD_SPLASH) != null
                && SDKUtil.getInstance().getGameBoxUrl() != null);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static List<Map<String, String>> failures() {
        return AdSdkRunner.ads().requests("/advert/adRequestFail");
    }

    /** Waits for a load's all-failed report; gives the networks whose failure it reported before, from report `from` on. */
    static List<String> networksTried(int from) {
        Wait.until(() -> failures().size() > from && !failures().get(failures().size() - 1).containsKey("adId"));
        List<String> tried = new ArrayList<>();
        List<Map<String, String>> failures = failures();
        for (Map<String, String> failure : failures.subList(from, failures.size() - 1)) {
            tried.add(failure.get("source_id"));
        }
        return tried;
    }

    private final List<String> heard = new ArrayList<>();
    private BrarovikSplashView splash;

    /** A splash request in host until its listener hears back; gives how many networks were tried. */
    int splashTries(Activity host) {
        heard.clear();
        FrameLayout screen = new FrameLayout(host);
        host.setContentView(screen);
        splash = new BrarovikSplashView(host, AppConstants.AD_SPLASH, screen);
        final int[] tried = {0};
        splash.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { tried[0]++; }
            public void onChildViewRemoved(View parent, View child) { }
        });
        splash.setListener(new BrarovikSplashAdListener() {
            public void onADExposure() { }
            public void onADReceiv() { heard.add("received"); }
            public void onADFailed(String msg) { heard.add(msg); }
            public void onADClick() { }
            public void onAdClose() { }
        });
        screen.addView(splash);
        splash.loadAd();
        Wait.until(() -> !heard.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(asList("getALLConfiguration is empty"), heard);
        return tried[0];
    }

    @Test
    public void theAppsStartStartsTheSdkWhichLogsInFetchesItsConfigAndReportsThePhone() {
        startApp();
        assertEquals(1, BrarovikMobSDK.instance().getScenesSwitch());
        Wait.until(() -> !AdSdkRunner.ads().requests("/phone/report").isEmpty());
        for (String path : new String[]{"/sdk/appLogin", "/appIdAdConfig/getApp", "/box/getGameConfig", "/phone/report"}) {
            assertEquals(path, AppConstants.AD_APPID, AdSdkRunner.ads().requests(path).get(0).get("app_id"));
        }
        Map<String, String> phone = AdSdkRunner.ads().requests("/phone/report").get(0);
        assertEquals("127.0.0.1 dev_10001", phone.get("ip") + " " + phone.get("developer_id"));
    }

    @Test
    public void splashRunsTheWaterfallToNoAdAndLetsTheScreenGoOn() {
        Activity host = startApp();
        // A splash destroyed before its first network loads goes on to no other network.
        FrameLayout screen = new FrameLayout(host);
        host.setContentView(screen);
        BrarovikSplashView gone = new BrarovikSplashView(host, AppConstants.AD_SPLASH, screen);
        screen.addView(gone);
        gone.loadAd();
        gone.destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(0, SPUtilsTJ.getLong(host, TT + "Splash", 0));
        SPUtilsTJ.remove(host, GDT + "Splash");
        int from = failures().size();
        // Each network once a pass (two passes), then one failure, and no network's view is left on screen.
        assertEquals(4, splashTries(host));
        assertEquals(0, splash.getChildCount());
        assertEquals(asList(GDT, TT, GDT, TT), networksTried(from));
    }

    @Test
    public void aNetworkAtItsDayOrHourCapIsSkippedUntilTheNextDayOrHour() {
        Activity host = startApp();
        // GDT may show 2 splashes a day, Pangle 2 an hour: the first request's two passes use both up.
        int from = failures().size();
        assertEquals(4, splashTries(host));
        assertEquals(4, networksTried(from).size());
        long hourStart = SPUtilsTJ.getLong(host, "brarovik_hourSplash", 0);
        assertEquals(0, splashTries(host));
        // The hour runs from the first try: tries at the cap leave its start where it was.
        assertEquals(hourStart, SPUtilsTJ.getLong(host, "brarovik_hourSplash", 0));
        assertEquals(2, SPUtilsTJ.getLong(host, GDT + "Splash", 0));
        SPUtilsTJ.put(host, "brarovik_todaySplash", "2000-01-01");
        from = failures().size();
        assertEquals(2, splashTries(host));
        assertEquals(asList(GDT, GDT), networksTried(from));
        SPUtilsTJ.put(host, "brarovik_hourSplash", System.currentTimeMillis() - 2 * 3600 * 1000L);
        from = failures().size();
        assertEquals(2, splashTries(host));
        assertEquals(asList(TT, TT), networksTried(from));
    }

    /** A listener of the type that keeps what its failure callback hears. */
    <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(heard, args);
            }
            if (method.getName().matches("onADFailed|onAdFailed|onADError|onError")) {
                heard.add((String) args[0]);
            }
            return null;
        }));
    }

    /** Runs a load until its listener hears it failed for good; gives the networks tried, as reported. */
    List<String> tried(Runnable load) {
        heard.clear();
        int from = failures().size();
        load.run();
        Wait.until(() -> !heard.isEmpty());
        assertEquals(asList("getALLConfiguration is empty"), heard);
        return networksTried(from);
    }

    @Test
    public void bannerAndInterstitialTryEachNetworkOfTheirPlaceOnEachPass() {
        Activity host = startApp();
        BrarovikBannerView banner = new BrarovikBannerView(host, AppConstants.AD_BANNER);
        host.setContentView(banner);
        banner.setListener(listener(BrarovikBannerAdListener.class));
        assertEquals(asList(GDT, TT, GDT, TT), tried(banner::loadAd));
        // A reload after a load that failed for good gets both passes again.
        assertEquals(asList(GDT, TT, GDT, TT), tried(banner::loadAd));
        BrarovikInsertView insert = new BrarovikInsertView(host, AppConstants.AD_INSERST);
        insert.setListener(listener(BrarovikInsertitailAdListener.class));
        assertEquals(asList(TT, GDT, TT, GDT), tried(insert::loadAd));
    }

    @Test
    public void rewardAndFullScreenVideosTryEachNetworkOfTheirPlaceOnEachPass() {
        Activity host = startApp();
        BrarovikVideoView reward = new BrarovikVideoView(host, new AdVideoSlot.Builder().setCodeId(AppConstants.AD_VIDEO_REWARD).build());
        reward.setListener(listener(BrarovikVideoAdListener.class));
        assertEquals(asList(TT, GDT, TT, GDT), tried(reward::loadAd));
        BrarovikFullVideoView full = new BrarovikFullVideoView(host, AppConstants.AD_VIDEO_FULL, BrarovikFullVideoView.VERTICAL);
        full.setListener(listener(BrarovikVideoFullAdListener.class));
        assertEquals(asList(GDT, TT, GDT, TT), tried(full::loadAd));
    }

    @Test
    public void nativeAdsOfEachKindTryEachNetworkOfTheirPlaceOnEachPass() {
        Activity host = startApp();
        List<String> each = asList(GDT, TT, GDT, TT);
        BrarovikNativeView nativeView = new BrarovikNativeView(host, AppConstants.AD_NATIVE);
        assertEquals(each, tried(() -> nativeView.loadAd(listener(BrarovikNativeAdListener.class))));
        BrarovikNativeExpressView express = new BrarovikNativeExpressView(host, AppConstants.AD_NATIVE);
        assertEquals(each, tried(() -> express.loadAd(listener(BrarovikNativeExpressAdListener.class))));
        BrarovikNativeModelView model = new BrarovikNativeModelView(host, AppConstants.AD_NATIVE);
        assertEquals(each, tried(() -> model.loadAd(listener(BrarovikNativeModelAdListener.class))));
        BrarovikInformation information = new BrarovikInformation(host, AppConstants.AD_NATIVE, BrarovikInformation.INFORMATION_ONLY_IMAGE);
        information.setListener(listener(BrarovikInformationAdListener.class));
        assertEquals(each, tried(information::loadAd));
    }

    @Test
    public void gameBoxOpensOnItsPageAndAnswersTheBridge() throws Exception {
        Activity host = startApp();
        BrarovikMobSDK.instance().gameBox.startIntent(host, "u1");
        BrarovikGameBoxActivity box = Robolectric.buildActivity(BrarovikGameBoxActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView page = box.findViewById(R.id.brarovik_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(AdSdkRunner.ads().host() + "/box/?app_id="));
        Wait.until(() -> AdSdkRunner.ads().requests("/sdk/appLogin").stream().anyMatch(login -> "u1".equals(login.get("user_id"))));

        Object bridge = shadowOf(page).getJavascriptInterface("brarovikGame");
        Method gameFunc = bridge.getClass().getMethod("gameFunc", String.class);
        gameFunc.setAccessible(true);
        assertNull(gameFunc.invoke(bridge, "not json"));
        gameFunc.invoke(bridge, "{\"funcName\":\"gameBoxReady\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.ll_loading).getVisibility());
        gameFunc.invoke(bridge, "{\"funcName\":\"getPlayId\",\"data\":\"{\\\"playId\\\":\\\"p1\\\"}\"}");

        // With reward views left today, the box's reward video runs its place's waterfall (no ad),
        // then the page is told it failed, with its own data back.
        int from = failures().size();
        gameFunc.invoke(bridge, "{\"funcName\":\"startRewardVideo\",\"data\":\"{\\\"video_type\\\":\\\"0\\\"}\"}");
        assertEquals(asList(TT, GDT, TT, GDT), networksTried(from));
        Wait.until(() -> shadowOf(page).getLastLoadedUrl().equals("javascript:failedRewardVideo({\"video_type\":\"0\"})"));

        // The player's 3 reward views of the day (data.json) counted as the SDK counts an exposure:
        // the next request (video_type 1 names the same place) is refused before any network is
        // tried: the SDK logs no network's failure before the page hears it.
        for (int i = 0; i < 3; i++) {
            UpdataUtil.instance().httpRequestGameEx("p1", "6");
        }
        Wait.until(() -> AdSdkRunner.ads().requests("/box/getGameCountEx").size() == 3);
        int logged = ShadowLog.getLogsForTag("Brarovik_Log").size();
        gameFunc.invoke(bridge, "{\"funcName\":\"startRewardVideo\",\"data\":\"{\\\"video_type\\\":\\\"1\\\"}\"}");
        Wait.until(() -> shadowOf(page).getLastLoadedUrl().equals("javascript:failedRewardVideo({\"video_type\":\"1\"})"));
        assertEquals(logged, ShadowLog.getLogsForTag("Brarovik_Log").size());

        // The menu from the refresh icon offers the desktop reward, which the player has not had.
        box.findViewById(R.id.iv_refresh).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_reward_details).getVisibility());
        assertEquals("添加到桌面领100金币", ((TextView) menu.findViewById(R.id.tv_reward)).getText().toString());
    }
}
