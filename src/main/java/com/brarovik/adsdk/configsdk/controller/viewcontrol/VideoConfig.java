/*
 * Walks an ordered list of ad-network entries for a video placement and loads the first network
 * that succeeds. The view's children are cleared at each step. The same SDK, play-cap and day/hour
 * count checks apply as for splash, using keys that end in "Video". The chosen controller gets the
 * view, the ADIntent and the AdVideoSlot. The listener forwards each event to the view's listener,
 * reports exposure when playback completes and clicks when one happens, and saves the next start
 * index when the video download succeeds. adLoad starts a round; isReady, showAd, pauseAd and
 * resumeAd act on the controller of the latest attempt.
 */
package com.brarovik.adsdk.configsdk.controller.viewcontrol;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.change.ControllerImpTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.util.CalendarUtil;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;
import com.brarovik.adsdk.configsdk.entity.IADMobGenVideoAdController;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoConfig{
    private Handler handler = new Handler();
    private JSONArray adList;
    private Map<String, IADMobGenVideoAdController> controllerMap = new ConcurrentHashMap<String, IADMobGenVideoAdController>();
    private IADMobGenVideoAdController controller;
    /**
     * Set when a walk passes the end and restarts at 0. A second overrun with it set reports the
     * final failure.
     */
    private boolean isCheckChanel = false;
    /**
     * Priority of the entry most recently read; onVideoDownloadSuccess uses it to choose the next
     * start index.
     */
    private int priority = 0;

    private Long currentTime;
    private ADIntent adIntent;
    /**
     * Suffix for the date, hour-stamp and per-network count keys, so video counts stay apart from
     * splash counts.
     */
    private String sKey = "Video";
    private List<String> list;
    private BrarovikVideoView view;
    private AdVideoSlot adVideoSlot;
    /**
     * The slot given here is passed unchanged to every network's loadAd.
     */
    public VideoConfig(BrarovikVideoView view, AdVideoSlot adVideoSlot) {
        this.view = view;
        this.adVideoSlot = adVideoSlot;
    }

    /**
     * Tries the entry at index and recurses forward on skip or failure. Unlike the splash flow, an
     * empty list is not refilled here. With 2 entries, loadAd(2) gives mIndex 3 > 2, which wraps
     * or ends the round.
     */
    private void loadAd(final int index) {
        try {
            if(adList != null && adList.length() > 0) {
                // Views left by the previous network are cleared before each step.
                if (view != null)
                    view.removeAllViews();
                final int mIndex = index + 1;
                if(mIndex > adList.length()) {
                    if(isCheckChanel) {
                        isCheckChanel = false;
                        // 加载广告失败的回调函数
                        if(view.getListener() != null)
                            view.getListener().onAdFailed("getALLConfiguration is empty");
                        // The final failure carries the intent of the last entry that got one
                        // built.
                        UpdataUtil.instance().httpRequestAllFailed(adIntent);
                    }else {
                        isCheckChanel = true;
                        loadAd(0);
                    }
                }else {
                    final JSONObject jsonObject = adList.getJSONObject(index);
                    final String sdkName = jsonObject.getString("markName");
                    // Entries whose network SDK class cannot be created are skipped.
                    if (ControllerImpTool.getClassInstanceInit(sdkName) == null) {
                        BrarovikLogTool.show(sdkName + "'s sdk is not compile");
                        loadAd(mIndex);
                        return;
                    }
                    priority = jsonObject.getInt("priority");
                    adIntent = new ADIntent();
                    adIntent.setAppId(jsonObject.getString("appId"));
                    adIntent.setSdkName(jsonObject.getString("markName"));
                    final String scenes = jsonObject.getString("scenes");
                    if ("1".equals(scenes)) {
                        adIntent.setGameId(SDKUtil.getInstance().getGame_id());
                    }
                    if (adIntent == null) {
                        loadAd(mIndex);
                    } else {
                        // 是否达到广告播放次数上限
                        long playMax = Long.valueOf(jsonObject.getString("playMax"));
                        long playNow = Long.valueOf(jsonObject.getString("playNow"));
                        // playMax 0 means unlimited; playNow at or above a nonzero cap skips the
                        // entry. A non-numeric value throws and is caught below.
                        if (playMax != 0 && playNow >= playMax) {
                            loadAd(mIndex);
                            return;
                        }
                        String frequencyMax = jsonObject.getString("frequencyMax");
                        String frequencyUnit = jsonObject.getString("frequencyUnit");
                        // The daily cap is active only for unit "day" with frequencyMax other than
                        // "0". A stored date other than today clears the "day" counts of every
                        // entry.
                        if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                            String todayValue = SPUtilsTJ.getString(view.getActivity(), "brarovik_today" + sKey, "");
                            if (!TextUtils.isEmpty(todayValue)) {
                                if (!CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(todayValue)) {
                                    SPUtilsTJ.remove(view.getActivity(), "brarovik_today" + sKey);
                                    SDKUtil.getInstance().clearCounts(view.getActivity(), adList, "day", sKey);
                                }
                            }
                            SPUtilsTJ.put(view.getActivity(), "brarovik_today" + sKey, CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                            long count = SPUtilsTJ.getLong(view.getActivity(), sdkName + sKey, 0);
                            // The count is raised before loading, so failed attempts count too.
                            // With frequencyMax "2", a stored 1 becomes 2 and loads, while a
                            // stored 2 skips.
                            if (count >= Long.valueOf(frequencyMax)) {
                                loadAd(mIndex);
                                return;
                            }
                            SPUtilsTJ.put(view.getActivity(), sdkName + sKey, count + 1);
                        } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                            // The window start is kept in milliseconds under brarovik_hourVideo; 0
                            // means no window is open.
                            long hour = SPUtilsTJ.getLong(view.getActivity(), "brarovik_hour" + sKey, 0);
                            if (hour != 0) {
                                long seconds = CalendarUtil.secondsBetween(System.currentTimeMillis(), hour);
                                // Compared with 3600 as in the splash flow; the stamp is set when
                                // absent and kept until the window has passed.
                                if (seconds > 3600) {
                                    SPUtilsTJ.remove(view.getActivity(), "brarovik_hour" + sKey);
                                    SDKUtil.getInstance().clearCounts(view.getActivity(), adList, "hour", sKey);
                                    hour = 0;
                                }
                            }
                            if (hour == 0)
                                SPUtilsTJ.put(view.getActivity(), "brarovik_hour" + sKey, System.currentTimeMillis());
                            // Shares the per-network key with the daily branch, so both limits
                            // read one counter.
                            long count = SPUtilsTJ.getLong(view.getActivity(), sdkName + sKey, 0);
                            if (count >= Long.valueOf(frequencyMax)) {
                                loadAd(mIndex);
                                return;
                            }
                            SPUtilsTJ.put(view.getActivity(), sdkName + sKey, count + 1);
                        }
                        adIntent.setAdPlaceId(jsonObject.getString("adId"));
                        adIntent.setSource_id(jsonObject.getString("source_id"));
                        adIntent.setAdapter_id(jsonObject.getString("adapter_id"));
                        adIntent.setStyle_id(jsonObject.getString("style_id"));
                        adIntent.setAgent_id(jsonObject.getString("agent_id"));
                        adIntent.setDeveloper_id(jsonObject.getString("developer_id"));
                        // The control id is the video placement id from the view.
                        adIntent.setControlId(view.getAdId());
                        // The controller is chosen by network name; null moves to the next entry.
                        controller = (IADMobGenVideoAdController) ControllerImpTool.getClassInstance(ControllerImpTool.getVideoAdControllerImp(sdkName));
                        if (controller == null) {
                            loadAd(mIndex);
                        } else {
                            // Falls through to the next entry when loadAd returns false.
                            if (!controller.loadAd(view, adIntent, adVideoSlot, false, new BrarovikVideoAdListener() {
                                @Override
                                public void onAdFailed(String msg) {
                                    BrarovikLogTool.show(msg);
                                    // A failure is counted upstream, then this network's views and
                                    // controller are cleared before the walk moves from the
                                    // captured index.
                                    UpdataUtil.instance().httpRequestCounts(adIntent);
                                    if (null != view)
                                        view.removeAllViews();
                                    if (controller != null)
                                        controller.destroyAd();
                                    loadAd(index + 1);
                                }

                                @Override
                                public void onAdClose() {
                                    // 关闭广告的回调
                                    if (view.getListener() != null)
                                        view.getListener().onAdClose();
                                }

                                @Override
                                public void playCompletion() {
                                    if (view.getListener() != null)
                                        view.getListener().playCompletion();
                                    // Exposure is reported only when playback completes, not when
                                    // the ad is shown.
                                    UpdataUtil.instance().httpRequestExposure(adIntent);
                                    if ("1".equals(scenes)) {
                                        // Game scenes also send a report tagged "6" for the
                                        // current player.
                                        UpdataUtil.instance().httpRequestGameEx(SDKUtil.getInstance().getPlayer_id(), "6");
                                    }
                                }

                                @Override
                                public void onAdClick() {
                                    // 视频广告点击的回调
                                    if (view.getListener() != null)
                                        view.getListener().onAdClick();
                                    // Each click is forwarded to the view's listener and reported
                                    // with this attempt's intent.
                                    UpdataUtil.instance().httpRequestClick(adIntent);
                                }

                                @Override
                                public void onAdShow() {
                                    // 广告展示的回调
                                    if (view.getListener() != null)
                                        view.getListener().onAdShow();
                                }

                                @Override
                                public void onRewardVerify(boolean rewardVerify, AdVideoSlot adVideoSlot) {
                                    // 激励视频广告的验证回调
                                    if (view.getListener() != null)
                                        view.getListener().onRewardVerify(rewardVerify, adVideoSlot);
                                }

                                @Override
                                public void onVideoDownloadSuccess() {
                                    if (view.getListener() != null)
                                        view.getListener().onVideoDownloadSuccess();
                                    // A finished download resets the wrap flag and saves the next
                                    // start index. With 3 entries and success at index 0 with
                                    // priority 0, the next round starts at 1. With priority 1, it
                                    // starts at 1 only if entry 1 also has priority 1, else at 0.
                                    // Success on the last entry gives 0.
                                    isCheckChanel = false;
                                    if (index == adList.length() - 1) {
                                        SDKUtil.getInstance().setVideoCount(0);
                                    } else {
                                        if (priority == 1) {
                                            try {
                                                JSONObject jsonObject1 = adList.getJSONObject(index + 1);
                                                int priorityNext = jsonObject1.getInt("priority");
                                                if (priorityNext == 1)
                                                    SDKUtil.getInstance().setVideoCount(index + 1);
                                                else
                                                    SDKUtil.getInstance().setVideoCount(0);
                                            } catch (JSONException e) {
                                            }
                                        } else {
                                            SDKUtil.getInstance().setVideoCount(index + 1);
                                        }
                                    }
                                }

                                @Override
                                public void onVideoDownloadFailed() {
                                    // 视频下载失败的回调
                                    if (view.getListener() != null)
                                        view.getListener().onVideoDownloadFailed();
                                }
                            }))
                                loadAd(mIndex);
                        }
                    }
                }
            }else {
                // 加载广告失败的回调函数
                if(view.getListener()!= null)
                    view.getListener().onAdFailed("adPlace is empty");
                // No entries: the listener gets "adPlace is empty" and the SDK is initialised
                // again.
                BrarovikMobSDK.instance().reInitSdk();
            }
        } catch (Exception e) {
            // Errors are reported upstream and the walk goes on with the next entry.
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
            // Advances only while index is inside the list, so the walk cannot run past the end.
            if (adList != null && index < adList.length())
                loadAd(index + 1);
        }
    }

    /**
     * Starts a round unless the view is missing or destroyed: destroys the previous controller,
     * fetches entries and begins at the saved video index. An empty result reaches loadAd, which
     * reports "adPlace is empty".
     */
    public void adLoad() {
        try {
            if (view == null || view.isDestroy()) {
                return;
            }
            destroryAll();
            adList = SDKUtil.getInstance().getAdPlace(view.getAdId());
            loadAd(SDKUtil.getInstance().getVideoCount());
            SDKUtil.getInstance().refreshConfig(adList, SDKUtil.getInstance().getVideoCount());
        } catch (Exception e) {
            // Setup errors reach the listener as a failure.
            if (view.getListener() != null)
                view.getListener().onAdFailed("get ad error：");
        }
    }

    protected void destroy() {
        destroryAll();
    }

    private void destroryAll() {
        destroryView();
    }

    /**
     * Destroys and clears the current controller; errors are swallowed so teardown never throws.
     */
    private void destroryView() {
        try {
            if(controller != null) {
                controller.destroyAd();
                controller = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Gives false until an attempt has set a controller; after that it gives the controller's own
     * answer.
     */
    public boolean isReady() {
        if(controller != null) {
            return controller.isReady();
        }
        return false;
    }

    public void pauseAd() {
        if(controller != null) {
            controller.pause();
        }
    }

    public void resumeAd() {
        if(controller != null) {
            controller.resume();
        }
    }

    /**
     * Shows through the latest controller; without one it only logs.
     */
    public void showAd() {
        if(controller != null) {
            controller.showAd();
        } else {
            Log.e("message", "controller is none");
        }
    }
}
