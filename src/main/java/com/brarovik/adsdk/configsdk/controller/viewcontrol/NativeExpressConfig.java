/*
 * Picks one source for a native express ad placement from its configured list of sources and loads
 * it, trying entries in order until one starts. adLoad fetches the JSON list for the view's ad id
 * and starts the walk at the index that SDKUtil stores for native express ads. loadAd recurses
 * through the list. It skips entries whose SDK is absent or whose play or frequency cap is
 * reached, then builds an ADIntent, creates the channel's controller and forwards its callbacks to
 * the view's load listener while reporting events through UpdataUtil. The fields adIntent,
 * controller, priority and isCheckChanel are shared by the walk and the asynchronous callbacks,
 * and the stored index decides where the next adLoad begins.
 */
package com.brarovik.adsdk.configsdk.controller.viewcontrol;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.change.ControllerImpTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.util.CalendarUtil;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.NativeAdExpressController;
import com.brarovik.adsdk.configsdk.entity.NativeExpressADDatas;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeExpressConfig {
    private BrarovikNativeExpressView view;
    private Context context;
    private ADIntent adIntent;
    private NativeAdExpressController controller;
    private JSONArray adList;
    /**
     * True once the walk has run past the end and restarted at index 0; a second pass past the end
     * then ends in failure.
     */
    private boolean isCheckChanel = false;
    /**
     * Priority of the entry most recently parsed, read later by onADLoaded to choose the next
     * start index, so a later step of the walk can overwrite it before that callback runs.
     */
    private int priority = 0;
    /**
     * Suffix for the SharedPreferences keys of the hourly window and the per-channel hourly
     * counts, keeping them apart from other ad types.
     */
    private String sKey = "NativeExpress";

    public NativeExpressConfig(BrarovikNativeExpressView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 释放所有内容
     */
    private void destroryAll() {
        destroryView();
    }

    /**
     * Exceptions from the channel's destroyAd are swallowed, and the field is cleared so a second
     * destroy call does nothing.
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
        // With no context nothing is loaded and no listener callback is made.
        if (context == null) {
            return;
        }
        try {
            if (adList != null && adList.length() > 0) {//请求广告
                // True when index >= length; for a list of 3, index 3 ends the pass.
                if (index + 1 > adList.length()) {//遍历结束，未拿到数据
                    if (isCheckChanel) {
                        isCheckChanel = false;
                        if (view.getLoadListener() != null) {
                            view.getLoadListener().onADError("getALLConfiguration is empty");
                        }
                        // adIntent here is whatever the last entry that got past the SDK check
                        // built, possibly during an earlier adLoad, or still null if none did.
                        UpdataUtil.instance().httpRequestAllFailed(adIntent);
                    } else {
                        // A successful onADLoaded or a final failure resets this flag, so each
                        // adLoad may wrap once.
                        isCheckChanel = true;
                        loadAd(0);
                    }
                    return;
                }

                // A missing key makes getJSONObject, getString or getInt throw JSONException,
                // which the catch at the bottom turns into a move to the next entry.
                JSONObject jsonObject = adList.getJSONObject(index);
                String lmarkName = jsonObject.getString("markName");
                //查询是否存在该渠道SDK
                Object classImp = ControllerImpTool.getClassInstanceInit(lmarkName);
                if (classImp == null) {//SDK未编译，加载下一个广告
                    BrarovikLogTool.show(lmarkName + "'s sdk is not compile");
                    loadAd(index + 1);
                    return;
                }

                // Stored before the caps are checked, so an entry that is then skipped still
                // leaves its priority in the field.
                priority = jsonObject.getInt("priority");

                adIntent = new ADIntent();
                adIntent.setAppId(jsonObject.getString("appId"));
                adIntent.setSdkName(jsonObject.getString("markName"));
                String scenes = jsonObject.getString("scenes");
                // Scene "1" attaches the game id and, on exposure, also reports a game event.
                if ("1".equals(scenes)) {
                    adIntent.setGameId(SDKUtil.getInstance().getGame_id());
                }
                if (adIntent == null) {
                    loadAd(index + 1);
                } else {
                    // Both values are parsed from strings, so a non-numeric value throws. The
                    // catch at the bottom reports the exception and the walk goes on with the next
                    // entry.
                    long thresholdMax = Long.valueOf(jsonObject.getString("playMax"));
                    long thresholdNow = Long.valueOf(jsonObject.getString("playNow"));
                    // A playMax of 0 means no cap; with playMax 5 and playNow 5 the entry is
                    // skipped.
                    if (thresholdMax != 0 && thresholdNow >= thresholdMax) {
                        loadAd(index + 1);
                        return;
                    }

                    String frequencyMax = jsonObject.getString("frequencyMax");
                    String frequencyUnit = jsonObject.getString("frequencyUnit");
                    // The daily count is keyed only by the placement's ad id, so all channels of
                    // this placement share one daily counter. When the stored date is not today,
                    // both the date and the count are removed before use.
                    if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                        String today = SPUtilsTJ.getString(context, "brarovik_today_" + view.getAdId(), "");
                        if (!TextUtils.isEmpty(today)) {
                            if (!CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(today)) {
                                SPUtilsTJ.remove(context, "brarovik_today_" + view.getAdId());
                                SPUtilsTJ.remove(context, view.getAdId() + "");
                            }
                        }
                        // Rewritten on every attempt, so after this line the stored date is always
                        // today.
                        SPUtilsTJ.put(context, "brarovik_today_" + view.getAdId(), CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                        long thresholdNow_day = SPUtilsTJ.getLong(context, view.getAdId() + "", 0);
                        // With frequencyMax "3" and a stored count of 3, the entry is skipped and
                        // the count stays 3.
                        if (thresholdNow_day >= Long.valueOf(frequencyMax)) {
                            loadAd(index + 1);
                            return;
                        } else {
                            // The count grows when a load is attempted, before its result is
                            // known, so failed loads are counted as well.
                            SPUtilsTJ.put(context, view.getAdId() + "", thresholdNow_day + 1);
                        }
                    } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                        // The window start is stored under one key for all native express
                        // placements, while the count at the per-channel key below is kept per
                        // channel name.
                        long thresholdNow_hour_s = SPUtilsTJ.getLong(context, "brarovik_hour" + sKey, 0);
                        if (thresholdNow_hour_s != 0) {
                            long thresholdNow_hour_e = System.currentTimeMillis();
                            long seconds = CalendarUtil.secondsBetween(thresholdNow_hour_e, thresholdNow_hour_s);
                            // secondsBetween's result is compared with 3600. Once it is exceeded,
                            // the start time and every hourly count are cleared.
                            if (seconds > 3600) {
                                SPUtilsTJ.remove(context, "brarovik_hour" + sKey);
                                SDKUtil.getInstance().clearCounts(context, adList, "hour", sKey);
                                thresholdNow_hour_s = 0;
                            }
                        }
                        // The start time is set only when no window is open, so the window stays
                        // fixed from the first attempt.
                        if (thresholdNow_hour_s == 0) {
                            SPUtilsTJ.put(context, "brarovik_hour" + sKey, System.currentTimeMillis());
                        }
                        // With frequencyMax "2" a channel is tried twice (count 0 to 1, then 1 to
                        // 2) and skipped on the third try until the window is cleared.
                        long thresholdNow_hour = SPUtilsTJ.getLong(context, lmarkName + sKey, 0);
                        if (thresholdNow_hour >= Long.valueOf(frequencyMax)) {
                            loadAd(index + 1);
                            return;
                        } else {
                            SPUtilsTJ.put(context, lmarkName + sKey, thresholdNow_hour + 1);
                        }
                    }

                    adIntent.setAdPlaceId(jsonObject.getString("adId"));
                    adIntent.setSource_id(jsonObject.getString("source_id"));
                    adIntent.setAdapter_id(jsonObject.getString("adapter_id"));
                    adIntent.setStyle_id(jsonObject.getString("style_id"));
                    adIntent.setAgent_id(jsonObject.getString("agent_id"));
                    adIntent.setDeveloper_id(jsonObject.getString("developer_id"));
                    adIntent.setControlId(view.getAdId());
                    // The implementation is looked up by channel name. If the cast fails, the
                    // catch at the bottom moves on to the next entry.
                    controller = (NativeAdExpressController) ControllerImpTool.getClassInstance(ControllerImpTool.getNativeExpressAdControllerImp(lmarkName));
                    if (controller == null) {
                        loadAd(index + 1);
                    } else if (controller.loadAd(context, view, adIntent, false, new BrarovikNativeExpressAdListener() {
                        @Override
                        public void onADError(String error) {
                            // Counts the failure and continues the walk from the entry after this
                            // one, using the index captured when the request was made.
                            BrarovikLogTool.show("'startup filed :" + error);
                            UpdataUtil.instance().httpRequestCounts(adIntent);
                            loadAd(index + 1);
                        }

                        @Override
                        public void onADLoaded(List<NativeExpressADDatas> list) {
                            view.getLoadListener().onADLoaded(list);
                            isCheckChanel = false;
                            // Sets where the next adLoad starts. After the last entry it returns
                            // to 0. A priority-1 entry advances only into another priority-1
                            // entry, and otherwise returns to 0; for example, with priorities
                            // [1,1,0], loading at 0 stores 1 and loading at 1 stores 0. If the
                            // next entry's priority can't be read, the index set at start time
                            // stays.
                            if (index == adList.length() - 1) {
                                SDKUtil.getInstance().setNativeExpress(0);
                            } else {
                                if (priority == 1) {
                                    try {
                                        JSONObject jsonObject1 = adList.getJSONObject(index + 1);
                                        int priority_temp = jsonObject1.getInt("priority");
                                        if (priority_temp == 1) {
                                            SDKUtil.getInstance().setNativeExpress(index + 1);
                                        } else {
                                            SDKUtil.getInstance().setNativeExpress(0);
                                        }
                                    } catch (JSONException e) {
                                    }
                                } else {
                                    SDKUtil.getInstance().setNativeExpress(index + 1);
                                }
                            }
                        }

                        @Override
                        public void onAdClose(View view) {
                            // The outer field is named explicitly because the callback's parameter
                            // also has the name view.
                            NativeExpressConfig.this.view.getLoadListener().onAdClose(view);
                        }

                        @Override
                        public void onClicked(View view) {
                            // adIntent is the field, so it holds the entry built most recently.
                            UpdataUtil.instance().httpRequestClick(adIntent);
                            NativeExpressConfig.this.view.getLoadListener().onClicked(view);
                        }

                        @Override
                        public void onExposured(View view) {
                            UpdataUtil.instance().httpRequestExposure(adIntent);
                            NativeExpressConfig.this.view.getLoadListener().onExposured(view);
                            if ("1".equals(scenes)) {
                                UpdataUtil.instance().httpRequestGameEx(SDKUtil.getInstance().getPlayer_id(), "3");//上传曝光
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view) {
                            NativeExpressConfig.this.view.getLoadListener().onRenderSuccess(view);
                        }
                    })) {
                        // Set as soon as the request starts; onADLoaded may later replace this
                        // value under the priority rule.
                        if (index == adList.length() - 1) {
                            SDKUtil.getInstance().setNativeExpress(0);
                        } else {
                            SDKUtil.getInstance().setNativeExpress(index + 1);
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
            // The stack trace is reported, then the walk goes on while index is still inside the
            // list; index + 1 may equal the length, which takes the end-of-list branch.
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
                    if (context == null) {
                        return;
                    }
                    adList = SDKUtil.getInstance().getAdPlace(view.getAdId());
                    // refreshConfig reads the stored index again after loadAd, so it sees any
                    // value loadAd set while it ran.
                    loadAd(SDKUtil.getInstance().getNativeExpress());
                    SDKUtil.getInstance().refreshConfig(adList, SDKUtil.getInstance().getNativeExpress());
                }
            }
        } catch (Exception e) {
            // Reached when fetching the list or starting the walk throws before the walk's own
            // catch handles it.
            if (view.getLoadListener() != null) {
                view.getLoadListener().onADError("get ad error：");
            }
        }
    }

    /**
     * 销毁整层方法，会销毁所有嵌套内容
     */
    public void destroy() {
        // Only the current controller is released; the list, adIntent and flags keep their values.
        destroryAll();
    }
}
