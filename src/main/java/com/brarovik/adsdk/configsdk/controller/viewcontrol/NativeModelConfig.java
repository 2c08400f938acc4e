/*
 * Picks one source for a native model ad placement from its configured list of sources and loads
 * it, walking the list recursively until a channel starts a request. adLoad first releases any
 * previous controller, fetches the JSON list for the view's ad id and starts at the index SDKUtil
 * stores for native model ads. loadAd skips entries whose SDK is absent or whose play, daily or
 * hourly cap is reached, builds an ADIntent and creates the channel's controller. Its callbacks
 * are forwarded to the view's load listener. Preferences are read and written through the view's
 * activity, and the fields adIntent, controller, priority and isCheckChanel are shared by the walk
 * and the callbacks.
 */
package com.brarovik.adsdk.configsdk.controller.viewcontrol;

import android.text.TextUtils;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeModelAdListener;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeModelView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.change.ControllerImpTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.util.CalendarUtil;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.NativeAdModelController;
import com.brarovik.adsdk.configsdk.entity.NativeModelADDatas;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeModelConfig {
    private BrarovikNativeModelView view;
    private ADIntent adIntent;
    private NativeAdModelController controller;
    private JSONArray adList;
    /**
     * Set when the walk restarts at index 0 after passing the end; the next pass past the end
     * reports failure. Cleared when an ad is received or after failure is reported.
     */
    private boolean isCheckChanel = false;
    /**
     * Priority of the entry parsed most recently, which onADReceiv uses to choose the next start
     * index.
     */
    private int priority = 0;
    /**
     * Suffix that keeps this type's date, window and count keys apart from other ad types.
     */
    private String sKey = "NativeModel";

    public NativeModelConfig(BrarovikNativeModelView view) {
        this.view = view;
    }

    /**
     * 释放所有内容
     */
    private void destroryAll() {
        destroryView();
    }

    /**
     * Errors from destroyAd are swallowed; nulling the field makes repeat calls do nothing.
     */
    private void destroryView() {
        try {
            if (controller != null) {
                controller.destroyAd();
                controller = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 循环加载广告
     */
    private void loadAd(final int index) {
        try {
            if (adList != null && adList.length() > 0) {//请求广告
                // Means index >= length; for a list of 2, index 2 ends the pass.
                if (index + 1 > adList.length()) {//遍历结束，未拿到数据
                    if (isCheckChanel) {
                        if (view.getLoadListener() != null) {
                            view.getLoadListener().onADError("getALLConfiguration is empty");
                        }
                        // Reports with the last adIntent built, which may be from an earlier
                        // adLoad or null.
                        UpdataUtil.instance().httpRequestAllFailed(adIntent);
                        isCheckChanel = false;
                    } else {
                        isCheckChanel = true;
                        loadAd(0);
                    }
                    return;
                }

                // A missing key throws JSONException, which the outer catch turns into a try of
                // the next entry.
                JSONObject jsonObject = adList.getJSONObject(index);
                String lmarkName = jsonObject.getString("markName");
                //查询是否存在该渠道SDK
                Object classImp = ControllerImpTool.getClassInstanceInit(lmarkName);
                if (classImp == null) {//SDK未编译，加载下一个广告
                    BrarovikLogTool.show(lmarkName + "'s sdk is not compile");
                    loadAd(index + 1);
                    return;
                }
                // Overwritten even for entries that the caps below then skip.
                priority = jsonObject.getInt("priority");
                adIntent = new ADIntent();
                adIntent.setAppId(jsonObject.getString("appId"));
                adIntent.setSdkName(jsonObject.getString("markName"));
                String scenes = jsonObject.getString("scenes");
                // Scene "1" adds the game id to the request.
                if ("1".equals(scenes)) {
                    adIntent.setGameId(SDKUtil.getInstance().getGame_id());
                }
                if (adIntent == null) {
                    loadAd(index + 1);
                } else {
                    long thresholdMax = Long.valueOf(jsonObject.getString("playMax"));
                    long thresholdNow = Long.valueOf(jsonObject.getString("playNow"));
                    // playMax 0 disables the cap; playMax 4 with playNow 4 skips the entry.
                    if (thresholdMax != 0 && thresholdNow >= thresholdMax) {
                        loadAd(index + 1);
                        return;
                    }

                    String frequencyMax = jsonObject.getString("frequencyMax");
                    String frequencyUnit = jsonObject.getString("frequencyUnit");
                    // Daily counts are kept per channel name, while one date key is shared by all
                    // native model placements. When that date is not today, the date is removed
                    // and the daily counts for the list are cleared.
                    if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                        String today = SPUtilsTJ.getString(view.getActivity(), "brarovik_today" + sKey, "");
                        if (!TextUtils.isEmpty(today)) {
                            if (!CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(today)) {
                                SPUtilsTJ.remove(view.getActivity(), "brarovik_today" + sKey);
                                SDKUtil.getInstance().clearCounts(view.getActivity(), adList, "day", sKey);
                            }
                        }
                        // Rewritten on each attempt, so the stored date is today from here on.
                        SPUtilsTJ.put(view.getActivity(), "brarovik_today" + sKey, CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                        long thresholdNow_day = SPUtilsTJ.getLong(view.getActivity(), lmarkName + sKey, 0);
                        if (thresholdNow_day >= Long.valueOf(frequencyMax)) {
                            loadAd(index + 1);
                            return;
                        } else {
                            // Counted when a load is attempted, whether or not it later succeeds.
                            // With frequencyMax "2" the third attempt on the same day is skipped.
                            SPUtilsTJ.put(view.getActivity(), lmarkName + sKey, thresholdNow_day + 1);
                        }
                    } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                        // One window start is shared by all native model placements, and the
                        // counts below are per channel.
                        long thresholdNow_hour_s = SPUtilsTJ.getLong(view.getActivity(), "brarovik_hour" + sKey, 0);
                        if (thresholdNow_hour_s != 0) {
                            long thresholdNow_hour_e = System.currentTimeMillis();
                            long seconds = CalendarUtil.secondsBetween(thresholdNow_hour_e, thresholdNow_hour_s);
                            // secondsBetween's result is compared with 3600, as in the express
                            // version. Once it is exceeded, every hourly counter is cleared and a
                            // new start time is recorded.
                            if (seconds > 3600) {
                                SPUtilsTJ.remove(view.getActivity(), "brarovik_hour" + sKey);
                                SDKUtil.getInstance().clearCounts(view.getActivity(), adList, "hour", sKey);
                                thresholdNow_hour_s = 0;
                            }
                        }
                        // A start time is written only when no window is open, so the hour runs
                        // from the first attempt.
                        if (thresholdNow_hour_s == 0) {
                            SPUtilsTJ.put(view.getActivity(), "brarovik_hour" + sKey, System.currentTimeMillis());
                        }
                        // With frequencyMax "1" a channel gets one attempt per window, and the
                        // next try goes to the following entry.
                        long thresholdNow_hour = SPUtilsTJ.getLong(view.getActivity(), lmarkName + sKey, 0);
                        if (thresholdNow_hour >= Long.valueOf(frequencyMax)) {
                            loadAd(index + 1);
                            return;
                        } else {
                            SPUtilsTJ.put(view.getActivity(), lmarkName + sKey, thresholdNow_hour + 1);
                        }
                    }

                    adIntent.setAdPlaceId(jsonObject.getString("adId"));
                    adIntent.setSource_id(jsonObject.getString("source_id"));
                    adIntent.setAdapter_id(jsonObject.getString("adapter_id"));
                    adIntent.setStyle_id(jsonObject.getString("style_id"));
                    adIntent.setAgent_id(jsonObject.getString("agent_id"));
                    adIntent.setDeveloper_id(jsonObject.getString("developer_id"));
                    adIntent.setControlId(view.getAdId());
                    // Looked up by channel name. If the cast fails, the outer catch skips to the
                    // next entry.
                    controller = (NativeAdModelController) ControllerImpTool.getClassInstance(ControllerImpTool.getNativeModelAdControllerImp(lmarkName));
                    if (controller == null) {
                        loadAd(index + 1);
                    } else if (controller.loadAd(view, adIntent, false, new BrarovikNativeModelAdListener() {
                        @Override
                        public void onADError(String error) {
                            BrarovikLogTool.show("'startup filed :" + error);
                            UpdataUtil.instance().httpRequestCounts(adIntent);
                            // Releases the failed channel before the walk may replace the
                            // controller field with the next one.
                            if (controller != null) {
                                controller.destroyAd();
                            }
                            loadAd(index + 1);
                        }

                        @Override
                        public void onADReceiv(NativeModelADDatas nativeModelADDatas) {
                            view.getLoadListener().onADReceiv(nativeModelADDatas);
                            isCheckChanel = false;
                            // Chooses the next adLoad's start index. After the last entry it wraps
                            // to 0. A priority-1 entry advances only when the next entry is also
                            // priority 1, and otherwise returns to 0; for example, with priorities
                            // [1,0], receiving at 0 stores 0. If the next priority can't be read,
                            // the value set at start time stays.
                            if (index == adList.length() - 1) {
                                SDKUtil.getInstance().setNativeModel(0);
                            } else {
                                if (priority == 1) {
                                    try {
                                        JSONObject jsonObject1 = adList.getJSONObject(index + 1);
                                        int priority_temp = jsonObject1.getInt("priority");
                                        if (priority_temp == 1) {
                                            SDKUtil.getInstance().setNativeModel(index + 1);
                                        } else {
                                            SDKUtil.getInstance().setNativeModel(0);
                                        }
                                    } catch (JSONException e) {
                                    }
                                } else {
                                    SDKUtil.getInstance().setNativeModel(index + 1);
                                }

                            }
                        }

                        @Override
                        public void onClicked() {
                            // adIntent is the field, so it holds the entry built most recently.
                            UpdataUtil.instance().httpRequestClick(adIntent);
                            view.getLoadListener().onClicked();
                        }

                        @Override
                        public void onExposured() {
                            UpdataUtil.instance().httpRequestExposure(adIntent);
                            view.getLoadListener().onExposured();
                        }

                        @Override
                        public void onAdClose() {
                            view.getLoadListener().onAdClose();
                        }
                    })) {

                        // Set when the request starts; onADReceiv may change it later.
                        if (index == adList.length() - 1) {
                            SDKUtil.getInstance().setNativeModel(0);
                        } else {
                            SDKUtil.getInstance().setNativeModel(index + 1);
                        }
                    } else {
                        loadAd(index + 1);
                    }
                }
            } else {//广告数量为0
                // A null or empty list reports "adPlace is empty" and asks the SDK to initialise
                // again.
                if (view.getLoadListener() != null) {
                    view.getLoadListener().onADError("adPlace is empty");
                }
                BrarovikMobSDK.instance().reInitSdk();
            }
        } catch (Exception e) {
            // After reporting the stack trace, the walk continues while index is inside the list;
            // reaching the length leads to the end-of-list branch.
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
            if (adList != null && index < adList.length()) {
                loadAd(index + 1);
            }
        }
    }

    /**
     * 获取广告集合
     * 开始执行,读取配置信息
     */
    public void adLoad() {
        try {
            if (view != null) {
                if (!view.isDestroy()) {
                    // Releases the previous controller before the list is replaced and a new walk
                    // begins.
                    destroryAll();
                    adList = SDKUtil.getInstance().getAdPlace(view.getAdId());
                    loadAd(SDKUtil.getInstance().getNativeModel());
                    // Reads the stored index after loadAd, so any index set while loadAd ran is
                    // used.
                    SDKUtil.getInstance().refreshConfig(adList, SDKUtil.getInstance().getNativeModel());
                }
            }
        } catch (Exception e) {
            if (view.getLoadListener() != null) {
                view.getLoadListener().onADError("get ad error：");
            }
        }
    }

    /**
     * 销毁整层方法，会销毁所有嵌套内容
     */
    public void destroy() {
        // Releases only the controller; the list and the flags stay as they are.
        destroryAll();
    }
}
