/*
 * Runs a banner ad waterfall. adDestroy tears down the current channel, reloads the channel list
 * for the view's ad id, stores a fresh load id and lets loadADinOrder pick a starting index.
 * loadAD walks the JSON list by index and skips any channel whose SDK is missing or whose play cap
 * or daily/hourly frequency cap is reached. Otherwise it fills the shared ADIntent and hands the
 * view to that channel's controller. A failing channel moves on to index+1 until the list runs out
 * and a 9907 failure is reported. bannerView, controller, adIntent and bannerList are shared by
 * these calls and the listener callbacks.
 */
package com.android.adcdn.sdk.kit.controller.viewcontrol;

import app.brarovik.api.AdRequestManager;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.android.adcdn.sdk.kit.ad.banner.AdcdnBannerView;
import com.android.adcdn.sdk.kit.controller.Config;
import com.android.adcdn.sdk.kit.controller.ControllerImpTool;
import com.android.adcdn.sdk.kit.controller.imp.BrarovikBannerAdListenerImp;
import com.android.adcdn.sdk.kit.helper.ADIntent;
import com.android.adcdn.sdk.kit.helper.AdcdnInterface;
import com.android.adcdn.sdk.kit.helper.IADMobGenBannerAdController;
import com.android.adcdn.sdk.kit.helper.IADMobGenConfiguration;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;
import com.android.adcdn.sdk.utils.BrarovikLogTool;
import com.android.adcdn.sdk.utils.CalendarUtil;
import com.android.adcdn.sdk.utils.CarOnlyIdUtils;
import com.android.adcdn.sdk.utils.MD5Utils;
import com.android.adcdn.sdk.utils.SDKUtil;
import com.android.adcdn.sdk.utils.SPUtilsTJ;
import com.android.adcdn.sdk.utils.SharedPreferencesUtil;
import com.android.adcdn.sdk.utils.Tools;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerConfig extends Config<AdcdnBannerView> {

    private Map<String, IADMobGenBannerAdController> map = new ConcurrentHashMap<>();
    /**
     * The channel controller currently loaded; it is replaced on each loadAD attempt and released
     * by destroyView.
     */
    private IADMobGenBannerAdController controller;
    private AdcdnBannerView bannerView;
    private List<String> list;
    /**
     * Channel entries for this ad id, each read for markName, scenes, priority, playMax/playNow,
     * frequency settings and the third-party ids.
     */
    private JSONArray bannerList;
    private boolean isCheckChanel = false;
    private boolean isClick = false;
    private ADIntent adIntent = new ADIntent();
    private int priority = 0;
    /**
     * Suffix for the SharedPreferences keys ("brarovik_today", "brarovik_hour" and per-markName
     * counters), so banner frequency counters are stored under their own keys.
     */
    private String sKey = "Banner";
    private String requestId;  // 日志统计的唯一标识
    /**
     * Starts at 1 and grows by one after each controller load call; it is sent as request_times.
     */
    private int indexCountType = 1;

    public BannerConfig(IADMobGenConfiguration configuration) {
        super(configuration);
    }

    /**
     * Does nothing until setView has supplied a live view. It drops the old controller and reloads
     * the channel list. It then stores a new load id (MD5 of the device id plus the current time)
     * under "banner_config", which later reports read, and starts the waterfall. Strategy "5" is
     * requested last and its result stored with setHfIsShow, to be attached to later fill reports.
     * Any exception is reported to the view's listener as 9909.
     */
    @Override
    public void adDestroy() {
        try {
            if (bannerView != null && !bannerView.isDestroy()) {
                destroyView();
                bannerList = SDKUtil.getInstance().getAdPlace(bannerView.getAdId());
                String value = MD5Utils.getMd5(CarOnlyIdUtils.getOnlyID(AdcdnMobSDK.instance().getAdMobSdkContext()) + System.currentTimeMillis());
                SharedPreferencesUtil.getInstance().commitValue("banner_config", value);
                loadADinOrder();
                // Runs after loadADinOrder, so it gets the banner count as loadADinOrder left it.
                SDKUtil.getInstance().refreshConfig(bannerList, SDKUtil.getInstance().getBannerCount());
                AdRequestManager.getInstance().requestStrategy("5", new AdcdnInterface.showBetter() {
                    @Override
                    public void startShow(String value) {
                        SDKUtil.getInstance().setHfIsShow(value);
                    }
                });
            }
        } catch (Exception e) {
            if (this.bannerView.getListener() != null) {
                this.bannerView.getListener().onADFailed("9909", "get ad error");
            }
        }

    }

    /**
     * Clearing the reference after destroyAd makes later null checks on controller skip the
     * released channel; exceptions from destroyAd are swallowed.
     */
    private void destroyView() {
        try {
            if (controller != null) {
                controller.destroyAd();
                controller = null;
            }
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Tries the channel at index. Every skip or failure path calls loadAD(index + 1), so the chain
     * stops after at most one call past the last entry. requestId is cleared so a stale id from an
     * earlier fill is not reused.
     */
    private void loadAD(final int index) {
        requestId = "";
        try {
            if (this.bannerList != null && bannerList.length() > 0) {
                if (bannerView != null) {
                    bannerView.removeAllViews();
                }
                // count is the next index; index 3 on a 3-entry list gives count 4 > 3, meaning
                // every channel has been tried.
                int count = index + 1;
                if (count > bannerList.length()) {
                    if (bannerView.getListener() != null) {
                        BrarovikLogTool.show("BRAROVIK ERROR: 9907 - no available ad error");
                        bannerView.getListener().onADFailed("9907", "no available ad error");
                        Tools.shown("横幅广告加载失败");
                    }

                    // The all-failure report is sent whether or not a listener exists, with
                    // source_id "99".
                    adIntent.setErr_code("9907");
                    adIntent.setErr_msg("no available ad error");
                    adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("banner_config"));
                    adIntent.setSource_id("99");
                    AdRequestManager.getInstance().reportAllFailure(adIntent);
                    return;
                }
                JSONObject jsonObject = bannerList.getJSONObject(index);
                String markName = jsonObject.getString("markName");
                String bannerScenes = jsonObject.getString("scenes");
                adIntent.setScenes(bannerScenes);
                // A channel whose SDK class cannot be instantiated is skipped.
                if (null == ControllerImpTool.getClassInstanceInit(markName)) {
                    BrarovikLogTool.show(markName + "'s sdk is not compile");
                    loadAD(count);
                    return;
                }

                isClick = false;
                priority = jsonObject.getInt("priority");
                adIntent.setAppId(jsonObject.getString("third_app_id"));
                adIntent.setSdkName(jsonObject.getString("markName"));

                if (adIntent == null) {
                    loadAD(count);
                } else {
                    // playMax 0 means no cap; with playMax 5 and playNow 5 the channel is skipped.
                    // A non-numeric value throws and ends in the outer catch.
                    long playMax = Long.parseLong(jsonObject.getString("playMax"));
                    long playNow = Long.parseLong(jsonObject.getString("playNow"));
                    //判断播放次数是否已达上限
                    if (playMax != 0 && playNow >= playMax) {
                        loadAD(count);
                        return;
                    }
                    // frequencyMax "0" disables capping; only the units "day" and "hour" apply a
                    // cap.
                    String frequencyMax = jsonObject.getString("frequencyMax");
                    String frequencyUnit = jsonObject.getString("frequencyUnit");
                    if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                        // 读取上次保存的日期
                        String dayStr = SPUtilsTJ.getString(bannerView.getActivity(), "brarovik_today" + sKey, "");
                        // Only compares when a date was stored; on first use today's date is
                        // simply written below.
                        if (!TextUtils.isEmpty(dayStr)) {
                            String currentDay = CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA);
                            if (!currentDay.equals(dayStr)) {
                                // 日期变了，移除上次保存的日期与各按天限频渠道的播放次数
                                SPUtilsTJ.remove(bannerView.getActivity(), "brarovik_today" + sKey);
                                for (int i = 0; i < bannerList.length(); i++) {
                                    JSONObject item = bannerList.optJSONObject(i);
                                    if (item != null && "day".equals(item.optString("frequencyUnit"))) {
                                        SPUtilsTJ.remove(bannerView.getActivity(), item.optString("markName") + sKey);
                                    }
                                }
                            }
                        }
                        // Today's date is rewritten on every attempt, so the next call compares
                        // against it.
                        SPUtilsTJ.put(bannerView.getActivity(), "brarovik_today" + sKey, CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                        // The counter grows when a load is attempted, not when it succeeds. With
                        // frequencyMax "3", attempts see 0, 1 and 2 and pass; the fourth sees 3 >=
                        // 3 and skips.
                        long count_touch = SPUtilsTJ.getLong(bannerView.getActivity(), markName + sKey, 0);
                        if (count_touch >= Long.valueOf(frequencyMax)) {
                            loadAD(count);
                            return;
                        } else {
                            SPUtilsTJ.put(bannerView.getActivity(), markName + sKey, ++count_touch);
                        }
                    } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                        // One window start time is shared by all hourly-capped channels of the
                        // banner.
                        long hourOld = SPUtilsTJ.getLong(bannerView.getActivity(), "brarovik_hour" + sKey, 0);
                        if (hourOld != 0) {
                            long seconds = CalendarUtil.secondsBetween(System.currentTimeMillis(), hourOld);
                            // Compared with 3600 as returned by secondsBetween; the window restarts
                            // with every hourly channel's count, and the timestamp is only set when
                            // a window starts.
                            if (seconds > 3600L) {
                                SPUtilsTJ.remove(bannerView.getActivity(), "brarovik_hour" + sKey);
                                for (int i = 0; i < bannerList.length(); i++) {
                                    JSONObject item = bannerList.optJSONObject(i);
                                    if (item != null && "hour".equals(item.optString("frequencyUnit"))) {
                                        SPUtilsTJ.remove(bannerView.getActivity(), item.optString("markName") + sKey);
                                    }
                                }
                                SPUtilsTJ.put(bannerView.getActivity(), "brarovik_hour" + sKey, System.currentTimeMillis());
                            }
                        } else {
                            // The first hourly attempt starts the window.
                            SPUtilsTJ.put(bannerView.getActivity(), "brarovik_hour" + sKey, System.currentTimeMillis());
                        }
                        // Counted as in the daily case: with frequencyMax "2", the third attempt
                        // in a window skips to the next channel.
                        long count_hour = SPUtilsTJ.getLong(bannerView.getActivity(), markName + sKey, 0);
                        if (count_hour >= Long.parseLong(frequencyMax)) {
                            loadAD(count);
                            return;
                        } else {
                            SPUtilsTJ.put(bannerView.getActivity(), markName + sKey, ++count_hour);
                        }
                    }
                    // The remaining ids go into the shared ADIntent, which both the controller and
                    // every report use.
                    adIntent.setAdPlaceId(jsonObject.getString("third_plc_id"));
                    adIntent.setSource_id(jsonObject.getString("source_id"));
                    adIntent.setAdapter_id(jsonObject.getString("adapter_id"));
                    adIntent.setStyle_id(jsonObject.getString("style_id"));
                    adIntent.setAgent_id(jsonObject.getString("agent_id"));
                    adIntent.setDeveloper_id(jsonObject.getString("developer_id"));
                    adIntent.setControlId(bannerView.getAdId());
                    // Sent before the increment, so the first controller attempt reports 1.
                    adIntent.setRequest_times(indexCountType);
                    // The controller class is chosen by markName; if none is created, the next
                    // channel is tried.
                    controller = (IADMobGenBannerAdController) ControllerImpTool.getClassInstance(ControllerImpTool.getBannerAdControllerImp(markName));
                    if (controller == null) {
                        loadAD(count);
                        return;
                    }
                    // The container comes from the controller and is only added to bannerView
                    // after loadAd is called.
                    RelativeLayout container = controller.createBannerContainer(bannerView);

                    // A true result ends this call and leaves further fallback to onADFailed. A
                    // false result with a listener moves on to the next channel at once.
                    boolean isNeedReturn = controller.loadAd(bannerView, container, adIntent, true, new BrarovikBannerAdListenerImp(bannerView, adIntent, false) {
                        @Override
                        public void onADClick() {
                            super.onADClick();
                            // A click is reported through reportAppExposure and recorded in
                            // isClick.
                            AdRequestManager.getInstance().reportAppExposure(adIntent);
                            isClick = true;
                        }

                        @Override
                        public void onADExposure() {
                            super.onADExposure();
                            adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("banner_config"));
                            // Exposure is reported through reportAppDownload with the current load
                            // id.
                            AdRequestManager.getInstance().reportAppDownload(adIntent);
                        }

                        @Override
                        public void onADFailed(String code, String errMsg) {
                            // index is always below the list length here, so index + 1 > length
                            // only holds for the last entry. Only the final channel's failure
                            // reaches super.onADFailed and shows the toast; earlier failures stay
                            // internal.
                            if (bannerList != null && index + 1 > bannerList.length()) {
                                super.onADFailed(code, errMsg);
                                Tools.shown("横幅广告加载失败");
                            }
                            adIntent.setErr_code(code);
                            adIntent.setErr_msg(errMsg);
                            adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("banner_config"));
                            AdRequestManager.getInstance().reportFailure(adIntent);
                            if (controller != null) {
                                controller.destroyAd();
                            }
                            if (configuration != null) {
                                configuration = null;
                            }
                            if (bannerView != null) {
                                bannerView.removeAllViews();
                            }
                            // Continues with the next channel; past the end this reports 9907.
                            loadAD(count);
                        }

                        @Override
                        public void onADReceiv() {
                            super.onADReceiv();
                            if (bannerView != null && bannerView.getActivity() != null) {
                                // The request id is an MD5 of the device id plus the current time,
                                // set only while an Activity is available.
                                requestId = MD5Utils.getMd5(CarOnlyIdUtils.getOnlyID(bannerView.getActivity()) + System.currentTimeMillis());
                                adIntent.setRequestId(requestId);
                                // Marks the report with the flag stored from the strategy request
                                // in adDestroy.
                                adIntent.setIgnore(SDKUtil.getInstance().getHfIsShow());
                            }
                            adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("banner_config"));
                            AdRequestManager.getInstance().reportFillRate(adIntent);
                            isCheckChanel = false;

                            bannerList.length();
                        }
                    });
                    bannerView.removeAllViews();
                    bannerView.addView(container);
                    // Each controller attempt raises request_times for the next channel.
                    indexCountType++;
                    if (isNeedReturn) {
                        return;
                    } else {
                        // Without a listener, a false result ends the waterfall here.
                        if (bannerView.getListener() != null) {
                            // 当前渠道加载未成功，轮询到下一个渠道
                            loadAD(count);
                        }
                    }


                }
            } else {
                // Reached when bannerList is null or empty; 9908 is reported with source_id "99"
                // and style_id "5".
                if (adIntent != null) {
                    //err_msg：请填写正确的PLC_ID或第三方广告列表返回Null   err_code：9908
                    if (bannerView.getListener() != null) {
                        BrarovikLogTool.show("BRAROVIK ERROR: 9908 - 请填写正确的PLC_ID或第三方广告列表返回Null");
                        bannerView.getListener().onADFailed("9908", "请填写正确的PLC_ID或第三方广告列表返回Null");
                    }
                    adIntent.setControlId(bannerView.getAdId());
                    adIntent.setLoadId(SharedPreferencesUtil.getInstance().getValue("banner_config"));
                    adIntent.setSource_id("99");
                    adIntent.setStyle_id("5");
                    adIntent.setErr_code("9908");
                    adIntent.setErr_msg("请填写正确的PLC_ID或第三方广告列表返回Null");
                    AdRequestManager.getInstance().reportAllFailure(adIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the first channel to try. Nothing is loaded when the ad place is inactive (9910). A
     * single entry loads index 0. Otherwise the first entry with priority 1 is used. Failing that,
     * the start index rotates using the stored banner count.
     */
    private void loadADinOrder() {
        if (!SDKUtil.getInstance().isAdActivate()) {
            bannerView.getListener().onADFailed("9910", "广告位暂停");
            BrarovikLogTool.show("错误编码9910->广告位暂停");
            return;
        }
        if (bannerList != null) {
            if (bannerList.length() == 1) {
                loadAD(0);
                return;
            } else {
                // Entries whose priority cannot be read are skipped.
                for (int i = 0; i < bannerList.length(); i++) {
                    try {
                        int index_priority = bannerList.getJSONObject(i).getInt("priority");
                        priority = index_priority;
                        if (index_priority == 1) {
                            loadAD(i);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // When bannerList is null the raw count is passed and loadAD reports 9908.
        int type = SDKUtil.getInstance().getBannerCount();
        // Example: a stored count of 2 starts at index 2, then saves 0; on a two-channel list
        // the start index wraps round to 0.
        loadAD(bannerList != null && bannerList.length() > 0 ? type % bannerList.length() : type);
        // The count cycles 0→1→2→0 whatever the list length, so on a four-channel list index 3 is
        // never a starting point.
        if (type == 0) {
            type = 1;
        } else if (type == 1) {
            type = 2;
        } else {
            type = 0;
        }
        // Saved so the next adDestroy starts from the next rotation step.
        SDKUtil.getInstance().setBannerCount(type);
    }

    @Override
    public void destroy() {
        destroyView();
    }

    @Override
    public void setView(AdcdnBannerView view) {
        bannerView = view;
    }
}
