package com.brarovik.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikSplashAdListener;
import com.brarovik.adsdk.configsdk.ad.splash.BrarovikSplashView;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.games.common.BrarovikGameBoxActivity;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;
import com.jaldevik.bookkeeping.FreshApp;
import com.jaldevik.bookkeeping.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad SDK as its own code starts it (SDKUtil.init; the config fed in as the config server's
 * answer, which can't be had here: the SDK's other calls fail as the code handles). GDT and Pangle
 * answer "no ad"; the app itself leaves its ad slots off (key_sp_isopen_ad is never set).
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    private final List<String> failures = new ArrayList<>();
    private BrarovikSplashView splash;

    /** GATAPP's answer: ad place "splash1" lists the networks in order, each with the cap given. */
    static String config(String unit, String max, String... networks) {
        StringBuilder apps = new StringBuilder(), adapters = new StringBuilder();
        for (String n : networks) {
            String sep = apps.length() > 0 ? "," : "";
            apps.append(sep).append("{'markName':'" + n + "','appId':'app_" + n + "'}");
            adapters.append(sep).append("{'markName':'" + n + "','appId':'app_" + n + "','adId':'" + n + "_splash',"
                    + "'priority':'0','scenes':'0','playMax':'0','playNow':'0','frequencyMax':'" + max + "',"
                    + "'frequencyUnit':'" + unit + "','sdkTimeOut':'3','source_id':'s','adapter_id':'a',"
                    + "'style_id':'1','agent_id':'g','developer_id':'d','openadLive':'0'}");
        }
        return ("{'APISTATUS':'2000','APIDATA':{'initializeApps':[" + apps + "],'scenesAdLists':[],"
                + "'newUserDate':'','developer_id':'d','adLists':[{'plc_id':'splash1','adapters':[" + adapters + "]}],"
                + "'scenesSwitchOffVersion':[],'ignore':'0','show_percent':'0'}}").replace('\'', '"');
    }

    static Activity startSdk(String config) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK facade keeps the context its (missing) init was given; nothing in the app sets it.
        Field context = BrarovikMobSDK.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(BrarovikMobSDK.instance(), host.getApplicationContext());
        SDKUtil.getInstance().init(false, host.getApplicationContext());
        // What UpdataUtil.httpRequestConfig does with the config server's answer.
        SDKUtil.getInstance().initConfigData(config);
        SDKUtil.getInstance().isGet = true;
        return host;
    }

    /** A splash request in host until its listener hears back; gives how many networks were tried. */
    int splashTries(Activity host) {
        failures.clear();
        FrameLayout screen = new FrameLayout(host);
        host.setContentView(screen);
        splash = new BrarovikSplashView(host, "splash1", screen);
        final int[] tried = {0};
        splash.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { tried[0]++; }
            public void onChildViewRemoved(View parent, View child) { }
        });
        splash.setListener(new BrarovikSplashAdListener() {
            public void onADExposure() { }
            public void onADReceiv() { failures.add("received"); }
            public void onADFailed(String msg) { failures.add(msg); }
            public void onADClick() { }
            public void onAdClose() { }
        });
        screen.addView(splash);
        splash.loadAd();
        Wait.until(() -> !failures.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("getALLConfiguration is empty"), failures);
        return tried[0];
    }

    @Test
    public void splashRunsTheWaterfallToNoAdAndLetsTheScreenGoOn() throws Exception {
        // baiqingteng's SDK is not in the build; Pangle is, but has no splash adapter.
        Activity host = startSdk(config("day", "0", "baiqingteng", "youlianghui", "chuanshangjia"));
        // GDT once a pass (two passes), then one failure, and no network's view is left on screen.
        assertEquals(2, splashTries(host));
        assertEquals(0, splash.getChildCount());
    }

    @Test
    public void aNetworkAtItsDayOrHourCapIsSkippedUntilTheNextDayOrHour() throws Exception {
        Activity host = startSdk(config("day", "1", "youlianghui"));
        for (String unit : new String[]{"day", "hour"}) {
            SDKUtil.getInstance().initConfigData(config(unit, "1", "youlianghui"));
            SPUtilsTJ.remove(host, "youlianghuiSplash");
            assertEquals(unit, 1, splashTries(host)); // the second pass is already over the cap
            assertEquals(unit, 0, splashTries(host));
            assertEquals(unit, 1, SPUtilsTJ.getLong(host, "youlianghuiSplash", 0));
            if (unit.equals("day")) {
                SPUtilsTJ.put(host, "brarovik_todaySplash", "2000-01-01");
            } else {
                SPUtilsTJ.put(host, "brarovik_hourSplash", System.currentTimeMillis() - 2 * 3600 * 1000L);
            }
            assertEquals(unit, 1, splashTries(host));
        }
    }

    @Test
    public void gameBoxOpensOnItsPageAndAnswersTheBridge() throws Exception {
        Activity host = startSdk(config("day", "0", "youlianghui"));
        SDKUtil.getInstance().setGameBoxUrl("http://127.0.0.1:9/box/"); // as GETGAMECONFIG's answer sets it
        BrarovikMobSDK.instance().gameBox.startIntent(host, "u1");
        BrarovikGameBoxActivity box = Robolectric.buildActivity(BrarovikGameBoxActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView page = box.findViewById(R.id.brarovik_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://127.0.0.1:9/box/?app_id="));

        Object bridge = shadowOf(page).getJavascriptInterface("brarovikGame");
        Method gameFunc = bridge.getClass().getMethod("gameFunc", String.class);
        gameFunc.setAccessible(true);
        gameFunc.invoke(bridge, "{\"funcName\":\"gameBoxReady\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.ll_loading).getVisibility());
        // No reward-video place for the box: the page is told at once, with its own data back.
        gameFunc.invoke(bridge, "{\"funcName\":\"startRewardVideo\",\"data\":\"{\\\"video_type\\\":\\\"0\\\"}\"}");
        assertEquals("javascript:failedRewardVideo({\"video_type\":\"0\"})", shadowOf(page).getLastLoadedUrl());
    }
}
