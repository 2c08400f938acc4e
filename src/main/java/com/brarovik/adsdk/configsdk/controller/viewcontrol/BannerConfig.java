/*
 * Fills a banner view by walking a list of ad network entries in order until one of them loads.
 * adDestroy reads the entry list for the view's ad id from SDKUtil and starts at the index SDKUtil
 * stored after the last success. loadAD skips entries whose SDK is missing or whose play or
 * frequency cap is reached, builds an ADIntent and hands the view to that network's controller.
 * The controller's callbacks report events and record where the next load should start, or move on
 * to the next entry. When the list runs out, the walk restarts once from the first entry before
 * the slot reports total failure.
 */
package com.brarovik.adsdk.configsdk.controller.viewcontrol;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.brarovik.adsdk.configsdk.ad.banner.BrarovikBannerView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.change.ControllerImpTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.Config;
import com.brarovik.adsdk.configsdk.controller.imp.BrarovikBannerAdListenerImp;
import com.brarovik.adsdk.configsdk.controller.util.CalendarUtil;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenBannerAdController;
import com.brarovik.adsdk.configsdk.entity.IADMobGenConfiguration;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerConfig extends Config<BrarovikBannerView> {

    /**
     * Controller of the entry being tried. Each attempt replaces it, and destroyView or a failed
     * load destroys it.
     */
    private IADMobGenBannerAdController controller;
    private Map<String, IADMobGenBannerAdController> map = new ConcurrentHashMap<>();
    private ADIntent adIntent;
    private List<String> list;
    private BrarovikBannerView bannerView;
    /**
     * True while a second pass from entry 0 runs after the list ran out. It is cleared on success
     * or when that pass also ends.
     */
    private boolean isCheckChanel = false;
    /**
     * Priority of the entry tried most recently. onADReceiv reads this field rather than the entry
     * its own callback belongs to.
     */
    private int priority = 0;
    /**
     * Network entries for this slot, fetched in adDestroy. Each is a JSON object with markName,
     * priority, cap and id fields.
     */
    private JSONArray bannerList;
    /**
     * Suffix of the stored keys for counts and time stamps, which keeps banner caps apart from the
     * information slot's keys.
     */
    private String sKey = "Banner";

    public BannerConfig(IADMobGenConfiguration configuration) {
        super(configuration);
    }

    /**
     * Destroys the current network ad and drops the reference. Any exception from the controller
     * is swallowed, so teardown cannot stop the reload that follows it.
     */
    private void destroyView() {
        try{
            if (controller != null){
                controller.destroyAd();
                controller = null;
            }
        }catch (Exception e){

        }
    }

    /**
     * Tries entry i and, through recursion, the entries after it. A skipped entry calls loadAD
     * again at once, while an entry that was requested continues only through its listener
     * callbacks.
     */
    private void loadAD(final int i) {
        try {
            // With no entries there is nothing to try, so the listener gets a failure and the SDK
            // is asked to initialise again.
            if (bannerList == null || bannerList.length() <= 0) {
                if (bannerView.getListener() != null) {
                    bannerView.getListener().onADFailed("adPlace is empty");
                }
                BrarovikMobSDK.instance().reInitSdk();
                return;
            }
            if (bannerView != null) {
                bannerView.removeAllViews();
            }
            int index = i + 1;
            // index exceeds the length only when i is past the last entry: with 3 entries, i = 3
            // gives index 4. The first time this happens the walk restarts at 0, so entries before
            // the starting index still get a turn. The second time it gives up.
            if (index > bannerList.length()) {
                if (isCheckChanel) {
                    isCheckChanel = false;
                    if (bannerView.getListener() != null) {
                        bannerView.getListener().onADFailed("getALLConfiguration is empty");
                    }
                    UpdataUtil.instance().httpRequestAllFailed(adIntent);
                } else {
                    isCheckChanel = true;
                    loadAD(0);
                }
                return;
            }
            JSONObject allConfig = bannerList.getJSONObject(i);
            final String sdkName = allConfig.getString("markName");
            // Entries whose network classes cannot be loaded are skipped.
            if (ControllerImpTool.getClassInstanceInit(sdkName) == null) {
                BrarovikLogTool.show(sdkName + "'s sdk is not compile");
                loadAD(index);
                return;
            }

            priority = allConfig.getInt("priority");
            adIntent = new ADIntent();
            adIntent.setAppId(allConfig.getString("appId"));
            adIntent.setSdkName(allConfig.getString("markName"));
            final String scenes = allConfig.getString("scenes");
            // For scenes "1" the game id is attached, and onADExposure also reports the exposure
            // as a game event.
            if ("1".equals(scenes)) {
                adIntent.setGameId(SDKUtil.getInstance().getGame_id());
            }
            if (adIntent == null) {
                loadAD(index);
                return;
            }

            long playMax = Long.valueOf(allConfig.getString("playMax"));
            long playNow = Long.valueOf(allConfig.getString("playNow"));
            // A playMax of 0 means no limit. With playMax 5, the entry is skipped once playNow
            // reaches 5.
            if (playMax != 0 && (playNow >= playMax)) {
                loadAD(index);
                return;
            }

            // A frequencyMax of "0", or a unit other than day or hour, leaves the entry uncapped.
            // The stored count is raised before the ad is requested, so it counts attempts,
            // including ones that fail later.
            String rowCount = allConfig.getString("frequencyMax");
            String dataType = allConfig.getString("frequencyUnit");
            //判断次数  frequency_max
            if ("day".equals(dataType) && !"0".equals(rowCount)) {
                // The date key is shared by all SDKs in this slot, but the count key is per SDK
                // (sdkName + "Banner"). A date change clears the count of every day-capped SDK in
                // the slot.
                String dayDate = SPUtilsTJ.getString(bannerView.getActivity(), "brarovik_today" + sKey, "");
                if (!TextUtils.isEmpty(dayDate) && !CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(dayDate)) {
                    SPUtilsTJ.remove(bannerView.getActivity(), "brarovik_today" + sKey);
                    SDKUtil.getInstance().clearCounts(bannerView.getActivity(), bannerList, "day", sKey);
                }
                SPUtilsTJ.put(bannerView.getActivity(), "brarovik_today" + sKey, CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                long count = SPUtilsTJ.getLong(bannerView.getActivity(), sdkName + sKey, 0);
                // With frequencyMax 3, a stored count of 3 skips the entry, while a count of 2 is
                // written back as 3 and the load goes on.
                if (count >= Long.valueOf(rowCount)) {
                    loadAD(index);
                    return;
                } else {
                    count++;
                    SPUtilsTJ.put(bannerView.getActivity(), sdkName + sKey, count);
                }
            } else if ("hour".equals(dataType) && !"0".equals(rowCount)) {
                long hourTime = SPUtilsTJ.getLong(bannerView.getActivity(), "brarovik_hour" + sKey, 0);
                long newTime = System.currentTimeMillis();
                // The hourly window is compared against 60 * 60, as returned by
                // CalendarUtil.secondsBetween. The timestamp is written only when unset or reset, so
                // the window runs from its first attempt; a reset clears every hourly count.
                if (hourTime != 0 && CalendarUtil.secondsBetween(newTime, hourTime) > 60 * 60) {
                    SPUtilsTJ.remove(bannerView.getActivity(), "brarovik_hour" + sKey);
                    SDKUtil.getInstance().clearCounts(bannerView.getActivity(), bannerList, "hour", sKey);
                    hourTime = 0;
                }
                if (hourTime == 0) {
                    SPUtilsTJ.put(bannerView.getActivity(), "brarovik_hour" + sKey, newTime);
                }
                long count = SPUtilsTJ.getLong(bannerView.getActivity(), sdkName + sKey, 0);
                if (count >= Long.valueOf(rowCount)) {
                    loadAD(index);
                    return;
                } else {
                    count++;
                    SPUtilsTJ.put(bannerView.getActivity(), sdkName + sKey, count);
                }
            }
            // These are ids for reporting and for the network request; controlId is the view's own
            // ad id.
            adIntent.setAdPlaceId(allConfig.getString("adId"));
            adIntent.setSource_id(allConfig.getString("source_id"));
            adIntent.setAdapter_id(allConfig.getString("adapter_id"));
            adIntent.setStyle_id(allConfig.getString("style_id"));
            adIntent.setAgent_id(allConfig.getString("agent_id"));
            adIntent.setDeveloper_id(allConfig.getString("developer_id"));
            adIntent.setControlId(bannerView.getAdId());
            // Looks up and instantiates the network's banner controller class. A null result skips
            // the entry.
            controller = (IADMobGenBannerAdController) ControllerImpTool.getClassInstance(ControllerImpTool.getBannerAdControllerImp(sdkName));
            if (controller == null) {
                loadAD(index);
                return;
            }
            // The network builds its own container from the view. The container is attached to
            // bannerView only after loadAd returns.
            RelativeLayout view = controller.createBannerContainer(bannerView);
            boolean isLoad = controller.loadAd(bannerView, view, adIntent, true, new BrarovikBannerAdListenerImp(bannerView, adIntent, false) {
                @Override
                public void onADReceiv() {
                    super.onADReceiv();
                    isCheckChanel = false;
                    // Records where the next adDestroy starts. The last entry wraps to 0. After a
                    // priority 1 entry, the next start is i + 1 only if that entry also has
                    // priority 1, and 0 otherwise; after any other priority it is i + 1. With
                    // priorities [1, 1, 0], a success at 0 stores 1 and a success at 1 stores 0.
                    if (i == bannerList.length() - 1) {
                        SDKUtil.getInstance().setBannerCount(0);
                    } else {
                        if (priority == 1) {
                            try {
                                if (bannerList.getJSONObject(i + 1).getInt("priority") == 1) {
                                    SDKUtil.getInstance().setBannerCount(i + 1);
                                } else {
                                    SDKUtil.getInstance().setBannerCount(0);
                                }
                            } catch (JSONException e) {
                            }
                        } else {
                            SDKUtil.getInstance().setBannerCount(i + 1);
                        }
                    }
                }

                @Override
                public void onADExposure() {
                    super.onADExposure();
                    // These callbacks read the adIntent field, which each later loadAD call
                    // replaces with a new intent.
                    UpdataUtil.instance().httpRequestExposure(BannerConfig.this.adIntent);
                    if ("1".equals(scenes)) {
                        UpdataUtil.instance().httpRequestGameEx(SDKUtil.getInstance().getPlayer_id(), "5");
                    }
                }

                @Override
                public void onADClick() {
                    super.onADClick();
                    UpdataUtil.instance().httpRequestClick(BannerConfig.this.adIntent);
                }

                @Override
                public void onADFailed(String msg) {
                    // Reports the failed attempt, tears down its ad and its views, then continues
                    // the walk at i + 1.
                    BrarovikLogTool.show(sdkName + "'banner filed :" + msg);
                    UpdataUtil.instance().httpRequestCounts(BannerConfig.this.adIntent);
                    if (controller != null) {
                        controller.destroyAd();
                    }
                    if (configuration != null) {
                        configuration = null;
                    }
                    if (BannerConfig.this.bannerView != null) {
                        BannerConfig.this.bannerView.removeAllViews();
                    }
                    loadAD(i + 1);
                }

            });
            // Replaces whatever the view held with this entry's container.
            bannerView.removeAllViews();
            bannerView.addView(view);
            // A synchronous false result moves on to the next entry.
            if (!isLoad) {
                loadAD(index);
            }
        } catch (Exception e) {
            // A parse or cap error reports its stack trace, then moves to the next entry while i
            // still lies inside the list.
            e.printStackTrace();
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
            if (bannerList != null && i < bannerList.length()) {
                loadAD(i + 1);
            }
        }
    }


    /**
     * Reloads the slot: tears down the current ad, fetches the entry list again and starts at the
     * stored banner index. It does nothing once the view is destroyed, and it reports "get ad
     * error" to the listener if setup throws.
     */
    @Override
    public void adDestroy() {
        try {
            if (bannerView != null && !bannerView.isDestroy()) {
                destroyView();
                bannerList = SDKUtil.getInstance().getAdPlace(bannerView.getAdId());
                loadAD(SDKUtil.getInstance().getBannerCount());
                // Passes the list and the stored index to SDKUtil after the load has been started.
                SDKUtil.getInstance().refreshConfig(bannerList, SDKUtil.getInstance().getBannerCount());
            }
        } catch (Exception e) {
            if (bannerView.getListener() != null) {
                bannerView.getListener().onADFailed("get ad error");
            }
        }
    }

    /**
     * Tears down only the current network ad. The list and the stored start index stay as they
     * are.
     */
    @Override
    public void destroy() {
        destroyView();
    }

    /**
     * Must be set before adDestroy, because loading reads the activity, the listener and the ad id
     * from this view.
     */
    @Override
    public void setView(BrarovikBannerView view) {
        bannerView = view;
    }
}
