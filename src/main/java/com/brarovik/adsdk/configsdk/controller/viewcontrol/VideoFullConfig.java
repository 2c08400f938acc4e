package com.brarovik.adsdk.configsdk.controller.viewcontrol;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoFullAdListener;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikFullVideoView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.change.ControllerImpTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.util.CalendarUtil;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenFullVideoAdController;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the full-screen video waterfall over the ad place list, as VideoConfig does for reward
 * video: state kept under the "FullVideo" key, the start index advanced when a video is cached.
 */
public class VideoFullConfig {
    private JSONArray adList;
    private IADMobGenFullVideoAdController controller;
    private boolean isCheckChanel = false;
    private int priority = 0;

    private ADIntent adIntent;
    private String sKey = "FullVideo";
    private BrarovikFullVideoView view;
    private Activity activity;
    private int orientation;

    public VideoFullConfig(BrarovikFullVideoView view, Activity activity, int orientation) {
        this.view = view;
        this.activity = activity;
        this.orientation = orientation;
    }

    private void loadAd(final int index) {
        try {
            if (adList != null && adList.length() > 0) {
                final int mIndex = index + 1;
                if (mIndex > adList.length()) {
                    // The first overrun wraps to index 0 once; the second reports that all entries
                    // failed.
                    if (isCheckChanel) {
                        isCheckChanel = false;
                        if (view.getListener() != null)
                            view.getListener().onError("getALLConfiguration is empty");
                        UpdataUtil.instance().httpRequestAllFailed(adIntent);
                    } else {
                        isCheckChanel = true;
                        loadAd(0);
                    }
                    return;
                }
                final JSONObject jsonObject = adList.getJSONObject(index);
                final String sdkName = jsonObject.getString("markName");
                if (ControllerImpTool.getClassInstanceInit(sdkName) == null) {
                    BrarovikLogTool.show(sdkName + "'s sdk is not compile");
                    loadAd(mIndex);
                    return;
                }
                priority = jsonObject.getInt("priority");
                adIntent = new ADIntent();
                adIntent.setAppId(jsonObject.getString("appId"));
                adIntent.setSdkName(sdkName);
                final String scenes = jsonObject.getString("scenes");
                if ("1".equals(scenes)) {
                    adIntent.setGameId(SDKUtil.getInstance().getGame_id());
                }
                long playMax = Long.valueOf(jsonObject.getString("playMax"));
                long playNow = Long.valueOf(jsonObject.getString("playNow"));
                if (playMax != 0 && playNow >= playMax) {
                    loadAd(mIndex);
                    return;
                }
                String frequencyMax = jsonObject.getString("frequencyMax");
                String frequencyUnit = jsonObject.getString("frequencyUnit");
                if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                    String todayValue = SPUtilsTJ.getString(activity, "brarovik_today" + sKey, "");
                    if (!TextUtils.isEmpty(todayValue)
                            && !CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(todayValue)) {
                        SPUtilsTJ.remove(activity, "brarovik_today" + sKey);
                        SDKUtil.getInstance().clearCounts(activity, adList, "day", sKey);
                    }
                    SPUtilsTJ.put(activity, "brarovik_today" + sKey, CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                    long count = SPUtilsTJ.getLong(activity, sdkName + sKey, 0);
                    if (count >= Long.valueOf(frequencyMax)) {
                        loadAd(mIndex);
                        return;
                    }
                    SPUtilsTJ.put(activity, sdkName + sKey, count + 1);
                } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                    long hour = SPUtilsTJ.getLong(activity, "brarovik_hour" + sKey, 0);
                    if (hour != 0 && CalendarUtil.secondsBetween(System.currentTimeMillis(), hour) > 3600) {
                        SPUtilsTJ.remove(activity, "brarovik_hour" + sKey);
                        SDKUtil.getInstance().clearCounts(activity, adList, "hour", sKey);
                        hour = 0;
                    }
                    if (hour == 0)
                        SPUtilsTJ.put(activity, "brarovik_hour" + sKey, System.currentTimeMillis());
                    long count = SPUtilsTJ.getLong(activity, sdkName + sKey, 0);
                    if (count >= Long.valueOf(frequencyMax)) {
                        loadAd(mIndex);
                        return;
                    }
                    SPUtilsTJ.put(activity, sdkName + sKey, count + 1);
                }
                adIntent.setAdPlaceId(jsonObject.getString("adId"));
                adIntent.setSource_id(jsonObject.getString("source_id"));
                adIntent.setAdapter_id(jsonObject.getString("adapter_id"));
                adIntent.setStyle_id(jsonObject.getString("style_id"));
                adIntent.setAgent_id(jsonObject.getString("agent_id"));
                adIntent.setDeveloper_id(jsonObject.getString("developer_id"));
                adIntent.setControlId(view.getAdId());
                controller = (IADMobGenFullVideoAdController) ControllerImpTool.getClassInstance(ControllerImpTool.getFullVideoAdControllerImp(sdkName));
                if (controller == null) {
                    loadAd(mIndex);
                    return;
                }
                if (!controller.loadAd(view, adIntent, orientation, false, new BrarovikVideoFullAdListener() {
                    @Override
                    public void onError(String msg) {
                        BrarovikLogTool.show(msg);
                        UpdataUtil.instance().httpRequestCounts(adIntent);
                        if (controller != null)
                            controller.destroyAd();
                        loadAd(index + 1);
                    }

                    @Override
                    public void onAdShow() {
                        if (view.getListener() != null)
                            view.getListener().onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (view.getListener() != null)
                            view.getListener().onAdVideoBarClick();
                        UpdataUtil.instance().httpRequestClick(adIntent);
                    }

                    @Override
                    public void onAdClose() {
                        if (view.getListener() != null)
                            view.getListener().onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        if (view.getListener() != null)
                            view.getListener().onVideoComplete();
                        UpdataUtil.instance().httpRequestExposure(adIntent);
                        if ("1".equals(scenes)) {
                            UpdataUtil.instance().httpRequestGameEx(SDKUtil.getInstance().getPlayer_id(), "2");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (view.getListener() != null)
                            view.getListener().onSkippedVideo();
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        if (view.getListener() != null)
                            view.getListener().onFullScreenVideoCached();
                        // A cached video re-allows one wrap and sets where the next load starts,
                        // following the same priority chaining as the reward video.
                        isCheckChanel = false;
                        if (index == adList.length() - 1) {
                            SDKUtil.getInstance().setFullVideoCount(0);
                        } else if (priority == 1) {
                            try {
                                if (adList.getJSONObject(index + 1).getInt("priority") == 1)
                                    SDKUtil.getInstance().setFullVideoCount(index + 1);
                                else
                                    SDKUtil.getInstance().setFullVideoCount(0);
                            } catch (JSONException e) {
                            }
                        } else {
                            SDKUtil.getInstance().setFullVideoCount(index + 1);
                        }
                    }
                }))
                    loadAd(mIndex);
            } else {
                if (view.getListener() != null)
                    view.getListener().onError("adPlace is empty");
                BrarovikMobSDK.instance().reInitSdk();
            }
        } catch (Exception e) {
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
            if (adList != null && index < adList.length())
                loadAd(index + 1);
        }
    }

    /**
     * Drops any previous controller, then starts from the saved full video index so loads rotate
     * through the list.
     */
    public void adLoad() {
        try {
            if (view == null || view.isDestroy()) {
                return;
            }
            destroryView();
            adList = SDKUtil.getInstance().getAdPlace(view.getAdId());
            loadAd(SDKUtil.getInstance().getFullVideoCount());
            SDKUtil.getInstance().refreshConfig(adList, SDKUtil.getInstance().getFullVideoCount());
        } catch (Exception e) {
            if (view.getListener() != null)
                view.getListener().onError("get ad error：");
        }
    }

    private void destroryView() {
        try {
            if (controller != null) {
                controller.destroyAd();
                controller = null;
            }
        } catch (Exception e) {
        }
    }

    public void showAd(Context context) {
        if (controller != null) {
            controller.showAd(context);
        } else {
            Log.e("message", "controller is none");
        }
    }
}
