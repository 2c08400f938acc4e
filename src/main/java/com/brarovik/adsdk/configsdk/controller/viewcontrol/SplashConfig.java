/*
 * Runs a splash ad by walking an ordered list of ad-network entries and trying each in turn until
 * one network delivers an ad. loadAd(index) reads an entry, skips it when its SDK is absent, its
 * play cap is reached or its per-day or per-hour count in shared preferences is used up, then
 * builds an ADIntent, adds the network's container to the splash view and starts the load on the
 * view's message queue. A failure callback or a false return moves on to the next index, and
 * passing the end of the list wraps once to index 0. adDestroy starts each round from the index
 * SDKUtil saved after the last success. The loop and its callbacks share the fields controller,
 * adIntent, priority and adList.
 */
package com.brarovik.adsdk.configsdk.controller.viewcontrol;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarovik.adsdk.configsdk.ad.splash.BrarovikSplashView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.change.ControllerImpTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.Config;
import com.brarovik.adsdk.configsdk.controller.imp.BrarovikSplashAdListenerImp;
import com.brarovik.adsdk.configsdk.controller.util.CalendarUtil;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenConfiguration;
import com.brarovik.adsdk.configsdk.entity.IADMobGenSplashAdController;
import com.brarovik.adsdk.configsdk.widget.BaseSplashView;
import com.brarovik.adsdk.configsdk.widget.CheckThread;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfig extends Config<BrarovikSplashView> {
    private BaseSplashView baseSplashView;
    /**
     * Every pending callback and message on this handler is cleared just before each network load
     * starts.
     */
    private Handler handler = new Handler();
    private WebView webView;
    /**
     * Entries for this placement, in the order they are tried; filled in loadAd when empty, and
     * again in adDestroy and mHandler.
     */
    private JSONArray adList;
    private JSONObject jsonObject;
    private Map<String, IADMobGenSplashAdController> mobGenSplashAdControllerMap = new ConcurrentHashMap<String, IADMobGenSplashAdController>();
    /**
     * Controller of the entry being tried; it is replaced on each attempt and destroyed on failure
     * and in destroryView.
     */
    private IADMobGenSplashAdController controller;
    /**
     * Set when a walk runs past the end and restarts at 0. A second overrun with it set ends the
     * round with a failure report.
     */
    private boolean isCheckChanel = false;
    private boolean hasAD = false;
    private int hasAdIndex = 0;
    /**
     * Overwritten from each entry's sdkTimeOut; 2000 holds only until the first entry is read.
     */
    private long sourceTimeOut = 2000;
    /**
     * Priority of the entry most recently read; onADReceiv uses it to pick the next start index.
     */
    private int priority = 0;
    private int priorityNext = 0;
    private ImageView imageView;
    private TextView adLogo,skipButton;
    private CountDownTimer timer;
    private BrarovikSplashView splashView;
    private CheckThread checkThread;
    private ADIntent adIntent;

    private Long currentTime;
    /**
     * Suffix for the per-network count keys (sdkName + "Splash"), also passed to clearCounts to
     * pick which counts to drop.
     */
    private String sKey = "Splash";

    public SplashConfig(IADMobGenConfiguration configuration) {
        super(configuration);
    }

    private void destroryAll() {
        destroryView();
    }

    /**
     * Tears down the current attempt: destroys and clears the controller, cancels the timer, moves
     * the WebView to a software layer and stops the check thread. Exceptions are swallowed, so
     * teardown never throws to its callers.
     */
    private void destroryView() {
        try {
            if (controller != null) {
                controller.destroyAd();
                controller = null;
            }
            if (timer != null) {
                timer.cancel();
            }
            if (webView != null) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            if (checkThread != null) {
                checkThread.stopRead();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tries the entry at index and recurses forward on every skip or failure. mIndex is the
     * position after this one, so mIndex > length means the list is used up. With 3 entries,
     * loadAd(2) still loads entry 2, and loadAd(3) gives mIndex 4 > 3.
     */
    private void loadAd(final int index) {
        // An empty list is refilled from SDKUtil after setSpConfig, so a load can start before
        // adDestroy has fetched entries.
        if(adList == null || adList.length() <= 0) {
            SDKUtil.getInstance().setSpConfig();
            adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
        }
        try {
            if(adList != null && adList.length() > 0){
                final int mIndex = index + 1;
                if(mIndex > adList.length()) {
                    if(isCheckChanel) {
                        isCheckChanel = false;
                        // 加载广告失败的回调函数
                        if(splashView.getListener() != null)
                            splashView.getListener().onADFailed("getALLConfiguration is empty");
                        // Reports the intent built for the last entry that reached that step.
                        UpdataUtil.instance().httpRequestAllFailed(adIntent);
                    }else {
                        // Reset to false on a received ad or a final failure, so each load allows
                        // one wrap again.
                        isCheckChanel = true;
                        loadAd(0);
                    }
                }else {
                    jsonObject = adList.getJSONObject(index);

                    final String sdkName = jsonObject.getString("markName");
                    // Entries whose network SDK class cannot be created are skipped with a log
                    // line.
                    if (ControllerImpTool.getClassInstanceInit(sdkName) == null) {
                        BrarovikLogTool.show(sdkName + "'s sdk is not compile");
                        loadAd(mIndex);
                        return;
                    }
                    final String adId = jsonObject.getString("adId");
                    sourceTimeOut = jsonObject.getLong("sdkTimeOut");
                    priority = jsonObject.getInt("priority");
                    final String scenes = jsonObject.getString("scenes");

                    // 是否达到广告播放次数上限
                    long playMax = Long.valueOf(jsonObject.getString("playMax"));
                    long playNow = Long.valueOf(jsonObject.getString("playNow"));
                    // playMax 0 means no cap. For example, playMax 5 with playNow 5 skips the
                    // entry. A non-numeric value throws, and the catch below moves on.
                    if (playMax != 0 && playNow >= playMax) {
                        loadAd(mIndex);
                        return;
                    }

                    String frequencyMax = jsonObject.getString("frequencyMax");
                    String frequencyUnit = jsonObject.getString("frequencyUnit");
                    // A daily cap applies only when the unit is "day" and frequencyMax is not "0".
                    // The date of the last check is kept under brarovik_todaySplash.
                    if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                        String todayValue = SPUtilsTJ.getString(splashView.getActivity(), "brarovik_todaySplash", "");
                        if (!TextUtils.isEmpty(todayValue)) {
                            // When the stored date differs from today, the daily count of every
                            // day-capped network is dropped so it starts again at 0.
                            if (!CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(todayValue)) {
                                SPUtilsTJ.remove(splashView.getActivity(), "brarovik_todaySplash");
                                SDKUtil.getInstance().clearCounts(splashView.getActivity(), adList, "day", sKey);
                            }
                        }
                        // Today's date is written on every check, so the next call only compares
                        // against it.
                        SPUtilsTJ.put(splashView.getActivity(), "brarovik_todaySplash", CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                        long count = SPUtilsTJ.getLong(splashView.getActivity(), sdkName + sKey, 0);
                        // The count is raised before the load starts, so an attempt counts even if
                        // the network fails. With frequencyMax "3", a stored count of 2 becomes 3
                        // and loads, while a stored 3 skips.
                        if (count >= Long.valueOf(frequencyMax)) {
                            loadAd(mIndex);
                            return;
                        }
                        SPUtilsTJ.put(splashView.getActivity(), sdkName + sKey, count + 1);
                    } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                        // Millisecond stamp of the start of the current hour window; 0 means no
                        // window is open.
                        long hour = SPUtilsTJ.getLong(splashView.getActivity(), "brarovik_hourSplash", 0);
                        if (hour != 0) {
                            // The stored mark is set only when a window starts, so the window runs
                            // from the first attempt.
                            long seconds = CalendarUtil.secondsBetween(System.currentTimeMillis(), hour);
                            // The value is in seconds, so 3600 is one hour.
                            if (seconds > 3600) {
                                SPUtilsTJ.remove(splashView.getActivity(), "brarovik_hourSplash");
                                SDKUtil.getInstance().clearCounts(splashView.getActivity(), adList, "hour", sKey);
                                hour = 0;
                            }
                        }
                        // A new window starts here when none was stored or the old one was cleared
                        // above.
                        if (hour == 0)
                            SPUtilsTJ.put(splashView.getActivity(), "brarovik_hourSplash", System.currentTimeMillis());
                        // Uses the same count key as the daily branch, so the hour and day limits
                        // share one counter per network.
                        long count = SPUtilsTJ.getLong(splashView.getActivity(), sdkName + sKey, 0);
                        if (count >= Long.valueOf(frequencyMax)) {
                            loadAd(mIndex);
                            return;
                        }
                        SPUtilsTJ.put(splashView.getActivity(), sdkName + sKey, count + 1);
                    }
                    // A new intent is built for each attempt, so callbacks on an earlier attempt
                    // keep the intent from their own closure only where they capture it.
                    adIntent = new ADIntent();
                    adIntent.setAppId(jsonObject.getString("appId"));
                    adIntent.setSdkName(jsonObject.getString("markName"));
                    if ("1".equals(scenes)) {
                        adIntent.setGameId(SDKUtil.getInstance().getGame_id());
                    }
                    if (adIntent == null) {
                        loadAd(mIndex);
                    } else {
                        adIntent.setAdPlaceId(jsonObject.getString("adId"));
                        adIntent.setAdapter_id(jsonObject.getString("adapter_id"));
                        adIntent.setSource_id(jsonObject.getString("source_id"));
                        adIntent.setOpenadLive(jsonObject.getString("openadLive"));
                        adIntent.setStyle_id(jsonObject.getString("style_id"));
                        adIntent.setAgent_id(jsonObject.getString("agent_id"));
                        adIntent.setDeveloper_id(jsonObject.getString("developer_id"));
                        // The control id is the splash placement id, not the network's own ad id.
                        adIntent.setControlId(splashView.getAdId());
                        controller = (IADMobGenSplashAdController) ControllerImpTool.getClassInstance(ControllerImpTool.getSplashAdControllerImp(sdkName));
                        if (controller == null) {
                            loadAd(mIndex);
                        } else {
                            // The network supplies its own container; when it returns null, the
                            // next entry is tried.
                            final RelativeLayout relativeLayout = controller.createSplashContainer(splashView, true);
                            if (relativeLayout == null) {
                                loadAd(mIndex);
                            } else {
                                splashView.addView(relativeLayout);
                                hasAD = false;
                                // hasAD is reset for the new attempt, and hasAdIndex records which
                                // entry is in flight.
                                hasAdIndex = index;
                                // The load is posted to the container's message queue, so it runs
                                // on the UI thread after the container has been added to the
                                // splash view.
                                relativeLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (handler != null)
                                            handler.removeCallbacksAndMessages(null);
                                        if (controller != null && !controller.loadAd(splashView, relativeLayout, adIntent, new BrarovikSplashAdListenerImp(splashView, adIntent, false) {
                                            @Override
                                            public void onADExposure() {
                                                if ("1".equals(scenes))
                                                    UpdataUtil.instance().httpRequestGameEx(SDKUtil.getInstance().getPlayer_id(), "1");
                                            }

                                            @Override
                                            public void onADFailed(String msg) {
                                                BrarovikLogTool.show(sdkName + "'startup filed :" + msg);
                                                // On failure the attempt is counted upstream, its
                                                // container is removed and its controller destroyed
                                                // before the next entry is tried, so failed networks
                                                // do not pile up views.
                                                UpdataUtil.instance().httpRequestCounts(SplashConfig.this.adIntent);
                                                // 加载广告失败的回调函数
                                                if (null != SplashConfig.this.splashView) {
                                                    SplashConfig.this.splashView.removeView(relativeLayout);
                                                }
                                                if (SplashConfig.this.controller != null)
                                                    SplashConfig.this.controller.destroyAd();
                                                // Uses the captured index, not a field, so the walk
                                                // goes on from the entry that failed even if other
                                                // attempts changed the fields.
                                                loadAd(index + 1);
                                            }

                                            @Override
                                            public void onADReceiv() {
                                                // The base listener handles receipt first; the lines
                                                // below only pick where the next round starts.
                                                super.onADReceiv();
                                                hasAD = true;
                                                isCheckChanel = false;
                                                // The next start index is saved in SDKUtil. With 4
                                                // entries and success at index 1: priority 0 gives
                                                // 2; priority 1 gives 2 when entry 2 also has
                                                // priority 1, else 0. Success at index 3, the last,
                                                // always gives 0.
                                                if (index == adList.length() - 1) {
                                                    SDKUtil.getInstance().setSplashCount(0);
                                                } else {
                                                    if (priority == 1) {
                                                        try {
                                                            JSONObject jsonObject1 = adList.getJSONObject(index + 1);
                                                            priorityNext = jsonObject1.getInt("priority");
                                                            if (priorityNext == 1)
                                                                SDKUtil.getInstance().setSplashCount(index + 1);
                                                            else
                                                                SDKUtil.getInstance().setSplashCount(0);
                                                        } catch (JSONException e) {
                                                        }
                                                    } else {
                                                        SDKUtil.getInstance().setSplashCount(index + 1);
                                                    }
                                                }
                                            }
                                        })) {
                                            // loadAd returned false, meaning the network could not
                                            // start, so this attempt is undone the same way as a
                                            // failure callback and the next entry is tried.
                                            splashView.removeView(relativeLayout);
                                            controller.destroyAd();
                                            loadAd(mIndex);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }else {
                // 加载广告失败的回调函数
                if(splashView.getListener()!= null)
                    splashView.getListener().onADFailed("adPlace is empty");
                // When no entries exist even after the refill, the listener is told and the SDK is
                // initialised again.
                BrarovikMobSDK.instance().reInitSdk();
            }
        } catch (Exception e) {
            // Any JSON or parsing error ends this attempt and the walk goes on with the next entry.
            e.printStackTrace();
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
            // The walk advances only while index is inside the list. index == length - 1 still
            // recurses once, into the end-of-list handling.
            if (adList != null && index < adList.length())
                loadAd(index + 1);
        }
    }

    /**
     * Tears down any earlier attempt and starts a new round from the index saved after the last
     * success, then passes that same index to refreshConfig. Nothing happens until setView has
     * supplied a view that is not destroyed.
     */
    @Override
    public void adDestroy() {
        try {
            if (splashView == null || splashView.isDestroy()) {
                return;
            }
            destroryAll();
            adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
            if (adList != null && adList.length() > 0) {
                loadAd(SDKUtil.getInstance().getSplashCount());
                SDKUtil.getInstance().refreshConfig(adList, SDKUtil.getInstance().getSplashCount());
            }else {
                // With no entries yet, a CheckThread is started with mHandler and this placement's
                // id; loading resumes from mHandler.
                checkThread = new CheckThread(mHandler,splashView.getActivity(), splashView.getAdId());
                checkThread.start();
            }
        }catch (Exception e){
            // Any setup error is reported to the listener as a failure.
            if(splashView.getListener() != null)
                splashView.getListener().onADFailed("get ad error：");
        }
    }

    @Override
    public void destroy() {
        destroryAll();
    }

    @Override
    public void setView(BrarovikSplashView view) {
        splashView = view;
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
                loadAd(SDKUtil.getInstance().getSplashCount());
            }
        }
    };
}
