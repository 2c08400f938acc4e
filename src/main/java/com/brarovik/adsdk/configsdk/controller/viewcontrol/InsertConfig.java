/*
 * Runs the waterfall for interstitial ads. adDestroy clears the previous controller, reloads the
 * ad-place list for the view's id and calls loadAd at the start slot stored in SDKUtil. loadAd
 * walks the JSONArray recursively and moves to the next slot when a slot is skipped, the
 * controller refuses, or the channel reports failure. Passing the end triggers one restart from
 * slot 0 before failure is reported. A load or receipt stores the next start slot through
 * setInterstialCount, so later requests rotate through the channels. Play counters are stored
 * under keys that end in "Insert".
 */
package com.brarovik.adsdk.configsdk.controller.viewcontrol;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.brarovik.adsdk.configsdk.ad.insert.BrarovikInsertView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.change.ControllerImpTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.Config;
import com.brarovik.adsdk.configsdk.controller.imp.BrarovikInsertAdListenerImp;
import com.brarovik.adsdk.configsdk.controller.util.CalendarUtil;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenConfiguration;
import com.brarovik.adsdk.configsdk.entity.IADMobGenInsertitailAdController;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 插屏广告的处理流程
 */
public class InsertConfig extends Config<BrarovikInsertView> {

    private BrarovikInsertView view;
    private Handler handler = new Handler();
    private JSONArray adList;//广告请求列表
    /**
     * Rebuilt for each slot tried. The listener callbacks read this field, not a local copy, so
     * they report the intent built most recently.
     */
    private ADIntent adIntent;
    private Long currentTime; //请求广告的时间
    private List<String> list;

    private Map<String, IADMobGenInsertitailAdController> controllerMap = new ConcurrentHashMap<>();

    /**
     * Holds the controller for the slot being tried. destroryView destroys it and clears it.
     */
    private IADMobGenInsertitailAdController controller;
    //是否检查通道
    private boolean isCheckChanel = false;

    /**
     * Priority of the slot tried last. onADReceiv compares it with the priority of the following
     * slot.
     */
    private int priority = 0;
    /**
     * Suffix for every stored counter and time key. It keeps interstitial counts apart from the
     * native counts of the same channel.
     */
    private String  skey="Insert";

    /**
     * view stays null until setView is called, and until then adDestroy returns without loading.
     */
    public InsertConfig(IADMobGenConfiguration configuration) {
        super(configuration);
    }


    /**
     * Only the controller is released here; loadAd clears the view's children itself.
     */
    private void destroryAll() {
        destroryView();
    }

    /**
     * Exceptions from destroyAd are swallowed, and if it throws, controller keeps its reference.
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
     * The call stack grows by one level for each skipped slot. The index passed in may exceed the
     * list length, and the end-of-list branch handles that case.
     */
    private void loadAd(final int index) {
        try {
            // A null or empty list reports failure and asks the SDK to re-initialise, and nothing
            // is loaded.
            if (!(adList != null && adList.length() > 0)) {
                if (null != view.getListener())
                    view.getListener().onADFailed("adPlace is empty");
                BrarovikMobSDK.instance().reInitSdk();
                return;
            }
            if (view != null) {
                view.removeAllViews();
            }

            // With three slots, index 3 gives 4 > 3. The first time this happens it sets
            // isCheckChanel and retries from 0. The second time it reports failure and clears the
            // flag.
            if (index + 1 > adList.length()) {
                if (isCheckChanel) {
                    isCheckChanel = false;
                    if (null != view.getListener())
                        view.getListener().onADFailed("getALLConfiguration is empty");
                    UpdataUtil.instance().httpRequestAllFailed(adIntent);
                } else {
                    isCheckChanel = true;
                    loadAd(0);
                }
                return;
            }

            JSONObject adPlace = adList.getJSONObject(index);
            final String markName = adPlace.getString("markName");
            // A null instance means no adapter is available for this channel, so the slot is
            // skipped.
            if (ControllerImpTool.getClassInstanceInit(markName) == null) {
                BrarovikLogTool.show(markName + "'s sdk is not compile");
                loadAd(index + 1);
                return;
            }
            // Read before any skip checks, so priority can hold the value of a slot that was later
            // skipped.
            priority = adPlace.getInt("priority");
            adIntent = new ADIntent();
            adIntent.setAppId(adPlace.getString("appId"));
            adIntent.setSdkName(adPlace.getString("markName"));
            // Only slots whose scenes value is "1" carry the game id.
            if ("1".equals(adPlace.getString("scenes"))) {
                adIntent.setGameId(SDKUtil.getInstance().getGame_id());
            }
            // On Android 9 (API 28) and above this channel is skipped. At the last index this
            // goes through the end-of-list handling like any other skip.
            if (Build.VERSION.SDK_INT >= 28
                    && ("baiqingteng".equals(markName))
                    ) {//Android 9及以上跳过此渠道
                loadAd(index + 1);
                return;
            }
            if (adIntent == null) {
                loadAd(index + 1);
                return;
            }

            //检查当前渠道的播放次数
            long playMax = Long.valueOf(adPlace.getString("playMax"));
            // A playMax of 0 means no cap. With playMax 5 and playNow 5 the slot is skipped.
            // Non-numeric values throw, and the outer catch then moves to the next slot.
            long playNow = Long.valueOf(adPlace.getString("playNow"));
            if (playMax != 0 && playNow >= playMax) {//播放次数达到当前最大值，则跳过请求，请求下一个
                loadAd(index + 1);
                return;
            }

            //检查当前通道的播放频率
            String frequencyMax = adPlace.getString("frequencyMax");
            String frequencyUnit = adPlace.getString("frequencyUnit");

            // A frequencyMax of "0" disables the daily cap. The stored date string is compared
            // with today's date; when it differs, the date record and all day-capped counts are
            // cleared.
            if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                String sTime = SPUtilsTJ.getString(view.getActivity(), "brarovik_today" + skey, "");
                if (!TextUtils.isEmpty(sTime) && !CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(sTime)) {
                    //清空日期记录
                    SPUtilsTJ.remove(view.getActivity(), "brarovik_today" + skey);
                    //清空所有按天限频渠道的播放次数
                    SDKUtil.getInstance().clearCounts(view.getActivity(), adList, "day", skey);
                }
                // Today's date is stored on every pass, so the next comparison is against the
                // latest request.
                SPUtilsTJ.put(view.getActivity(), "brarovik_today" + skey, CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                long startTime = SPUtilsTJ.getLong(view.getActivity(), markName  + skey, 0L);
                // The count is raised before the ad is requested, so a request that fails still
                // uses up the quota. With frequencyMax 3, a stored 2 becomes 3 and the request
                // goes on; a stored 3 skips the slot.
                if (startTime >= Long.valueOf(frequencyMax)) {//超过每日最大播放次数，跳过
                    loadAd(index + 1);
                    return;
                }
                SPUtilsTJ.put(view.getActivity(), markName  + skey, startTime + 1);
            } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                long sTime = SPUtilsTJ.getLong(view.getActivity(), "brarovik_hour" + skey, 0L);
                // The hour window starts at the first request and is kept until more than 3600
                // seconds have passed since then; the reset clears every hourly channel's count.
                if (sTime != 0 && CalendarUtil.secondsBetween(System.currentTimeMillis(), sTime) > 3600) {
                    //超过时限，清空计时
                    SPUtilsTJ.remove(view.getActivity(), "brarovik_hour" + skey);
                    //清空所有按小时限频渠道的播放次数
                    SDKUtil.getInstance().clearCounts(view.getActivity(), adList, "hour", skey);
                    sTime = 0;
                }
                // A zero start time, either never set or just reset, opens a new hour window at
                // the current time.
                if (sTime == 0) {
                    SPUtilsTJ.put(view.getActivity(), "brarovik_hour" + skey, System.currentTimeMillis());
                }
                long startTime = SPUtilsTJ.getLong(view.getActivity(), markName  + skey, 0L);
                // Uses the same count-and-skip rule as the daily branch, but counts within the
                // hour window.
                if (startTime >= Long.valueOf(frequencyMax)) {//超过每小时最大播放次数，跳过
                    loadAd(index + 1);
                    return;
                }
                SPUtilsTJ.put(view.getActivity(), markName  + skey, startTime + 1);
            }
            adIntent.setAdPlaceId(adPlace.getString("adId"));
            adIntent.setSource_id(adPlace.getString("source_id"));
            adIntent.setAdapter_id(adPlace.getString("adapter_id"));
            adIntent.setStyle_id(adPlace.getString("style_id"));
            adIntent.setAgent_id(adPlace.getString("agent_id"));
            adIntent.setDeveloper_id(adPlace.getString("developer_id"));
            // The control id comes from the view, not from the slot.
            adIntent.setControlId(view.getAdId());

            // The controller class is looked up by markName through ControllerImpTool. A null
            // result skips the slot.
            controller = (IADMobGenInsertitailAdController) ControllerImpTool.getClassInstance(ControllerImpTool.getInsertAdControllerImp(markName));
            if(controller==null){
                loadAd(index + 1);
                return;
            }
            // index is captured by the listener, so callbacks arriving later still refer to this
            // slot.
            boolean hasInstallModule = controller.loadAd(view, adIntent, false, new BrarovikInsertAdListenerImp(view, adIntent, false) {
                @Override
                public void onADExposure() {
                    super.onADExposure();
                    UpdataUtil.instance().httpRequestExposure(InsertConfig.this.adIntent);
                }

                @Override
                public void onADFailed(String msg) {
                    BrarovikLogTool.show(sdkName + "'insert filed :" + msg);
                    UpdataUtil.instance().httpRequestCounts(InsertConfig.this.adIntent);
                    if (InsertConfig.this.view != null) {
                        InsertConfig.this.view.removeAllViews();
                    }
                    if (InsertConfig.this.controller != null) {
                        InsertConfig.this.controller.destroyAd();
                    }
                    loadAd(index + 1);

                }

                @Override
                public void onADReceiv() {
                    // Sets the start slot for the next request. The last slot wraps to 0. In a
                    // priority-1 slot, a following slot with the same priority gets the pointer,
                    // and otherwise it returns to 0. For example, priorities [1,1,2] received at
                    // index 0 give 1, and received at index 1 give 0.
                    super.onADReceiv();
                    isCheckChanel = false;
                    if (index == (adList.length() - 1)) {
                        SDKUtil.getInstance().setInterstialCount(0);
                    } else if (priority == 1) {
                        try {

                            int p = adList.getJSONObject(index + 1).getInt("priority");
                            if (p == priority) {
                                SDKUtil.getInstance().setInterstialCount(index + 1);
                            } else {
                                SDKUtil.getInstance().setInterstialCount(0);
                            }
                        } catch (JSONException E) {

                        }
                    } else {
                        SDKUtil.getInstance().setInterstialCount(index + 1);
                    }
                }

                @Override
                public void onADClick() {
                    super.onADClick();
                    UpdataUtil.instance().httpRequestClick(InsertConfig.this.adIntent);
                }
            });

            // Sets the pointer as soon as the controller accepts the request. A later onADReceiv
            // may overwrite it with the priority-based value.
            if (hasInstallModule) {
                if (index == adList.length() - 1) {
                    SDKUtil.getInstance().setInterstialCount(0);
                } else {
                    SDKUtil.getInstance().setInterstialCount(index + 1);
                }
            }
            // A false return moves on to the next slot.
            if (!hasInstallModule) {
                loadAd(index + 1);
            }

        } catch (Exception e) {
            // The stack trace is uploaded, and the next slot is tried only while the index is
            // still inside the list.
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
            if (adList != null && index < adList.length()) {
                loadAd(index + 1);
            }
        }
    }

    @Override
    public void destroy() {
        destroryAll();
    }

    /**
     * The steps run in order: release the old controller, reload the list, load from the stored
     * pointer, then refresh the config. The pointer is read again after loadAd, so it may already
     * hold the value set during this attempt.
     */
    @Override
    public void adDestroy() {
        try {
            if (view == null) {
                return;
            }
            if (view.isDestroy()) {
                return;
            }
            //尝试销毁上一个广告
            destroryAll();
            currentTime = System.currentTimeMillis();
            adList = SDKUtil.getInstance().getAdPlace(view.getAdId());
            //从队列中获取广告，并显示
            loadAd(SDKUtil.getInstance().getInterstialCount());
            //下一次请求的指针位置
            SDKUtil.getInstance().refreshConfig(adList, SDKUtil.getInstance().getInterstialCount());
        } catch (Exception e) {
            // Any exception in this sequence reaches the listener as a generic error, if a
            // listener is set.
            if (null != view.getListener())
                view.getListener().onADFailed("get ad error：" );
        }
    }

    @Override
    public void setView(BrarovikInsertView view) {
        this.view = view;
    }
}
