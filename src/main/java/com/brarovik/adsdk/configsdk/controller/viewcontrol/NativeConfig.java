/*
 * Runs the same waterfall for native ads, with the view passed in at construction and adLoad as
 * the entry point. Each slot goes through the same skips for missing adapter, play cap, and daily
 * or hourly cap. A refused request or an onADError moves to the next slot, and passing the end
 * gives one restart from 0. Loaded data goes to the view's load listener, and the next start slot
 * is stored through setInfoCount. Unlike the interstitial flow, there is no OS-version skip and
 * the view's children are not cleared.
 */
package com.brarovik.adsdk.configsdk.controller.viewcontrol;

import android.text.TextUtils;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeAdListener;
import com.brarovik.adsdk.configsdk.ad.nativead.BrarovikNativeView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.change.ControllerImpTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.util.CalendarUtil;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenNativeAdController;
import com.brarovik.adsdk.configsdk.entity.NativeADDatas;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 信息流广告的处理流程
 */
public class NativeConfig {

    private BrarovikNativeView view;

    private JSONArray adList;//广告请求列表
    /**
     * Rebuilt for each slot tried. onADError reads this field, so it reports the intent built most
     * recently.
     */
    private ADIntent adIntent;
    //是否检查通道
    private boolean isCheckChanel = false;

    /**
     * Holds the controller of the slot being tried, and is replaced on each attempt.
     */
    private IADMobGenNativeAdController controller;

    /**
     * Priority of the slot tried last, compared in onADLoaded with the priority of the following
     * slot.
     */
    private int priority=0;
    private String  sKey="Native";//广告源保存到sp中的key后缀


    /**
     * A null view makes adLoad return without doing anything.
     */
    public NativeConfig(BrarovikNativeView view) {
        this.view=view;
    }

    private void destroryAll() {
        destroryView();
    }

    /**
     * Exceptions from destroyAd are swallowed, and a throw leaves the reference set.
     */
    private void destroryView() {
        try {
            if (controller != null) {
                controller.destroyAd();
                controller = null;
            }
        }catch (Exception e){}
    }

    /**
     * Recurses once per skipped slot. An index past the end is handled by the restart-or-fail
     * branch.
     */
    private void loadAd(final int index) {
        try {
            // A null or empty list reports an error and asks the SDK to re-initialise.
            if (!(adList != null && adList.length() > 0)) {
                if ( null!=view.getLoadListener())
                    view.getLoadListener().onADError("adPlace is empty");
                BrarovikMobSDK.instance().reInitSdk();
                return;
            }

            // With two slots, index 2 gives 3 > 2. The first pass restarts at 0 and the second
            // reports failure.
            if (index + 1 > adList.length()) {//尝试从头开始请求
                if (isCheckChanel) {
                    isCheckChanel = false;
                    if ( null!=view.getLoadListener())
                        view.getLoadListener().onADError("getALLConfiguration is empty");
                    UpdataUtil.instance().httpRequestAllFailed(adIntent);
                } else {
                    isCheckChanel = true;
                    loadAd(0);
                }
                return;
            }

            JSONObject adPlace = adList.getJSONObject(index);
            final String markName = adPlace.getString("markName");
            // A channel with no available adapter instance is skipped.
            if (ControllerImpTool.getClassInstanceInit(markName) == null) {
                BrarovikLogTool.show(markName + "'s sdk is not compile");
                loadAd(index + 1);
                return;
            }
            // Stored before the skip checks, so a skipped slot can leave its priority here.
            priority=adPlace.getInt("priority");

            adIntent = new ADIntent();
            adIntent.setAppId(adPlace.getString("appId"));
            adIntent.setSdkName(adPlace.getString("markName"));
            // The game id is attached only when scenes is "1".
            if ("1".equals(adPlace.getString("scenes"))) {
                adIntent.setGameId(SDKUtil.getInstance().getGame_id());
            }

            if (adIntent == null) {
                loadAd(index + 1);
                return;
            }

            //检查当前渠道的播放次数
            long playMax = Long.valueOf(adPlace.getString("playMax"));
            // A playMax of 0 disables the cap. Non-numeric values throw, and the catch then
            // advances to the next slot.
            long playNow = Long.valueOf(adPlace.getString("playNow"));
            if (playMax != 0 && playNow >= playMax) {//播放次数达到当前最大值，则跳过请求，请求下一个
                loadAd(index + 1);
                return;
            }

            //检查当前渠道推是否达到最大次数
            String frequencyMax = adPlace.getString("frequencyMax");
            String frequencyUnit = adPlace.getString("frequencyUnit");

            // Counters use the suffix "Native", so they are kept apart from insert ad counts for
            // the same channel. A changed date string clears the date record and the count of
            // every day-capped channel.
            if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                String sTime = SPUtilsTJ.getString(view.getActivity(), "brarovik_today"+ sKey, "");
                if (!TextUtils.isEmpty(sTime) && !CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(sTime)) {
                    //清空日期记录
                    SPUtilsTJ.remove(view.getActivity(), "brarovik_today" + sKey);
                    //清空所有按天限频渠道的播放次数
                    SDKUtil.getInstance().clearCounts(view.getActivity(), adList, "day", sKey);
                }
                //赋值当前时间
                SPUtilsTJ.put(view.getActivity(), "brarovik_today" + sKey, CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));

                //获取存储的次数
                long playTime = SPUtilsTJ.getLong(view.getActivity(), markName + sKey, 0L);

                // The count is raised before the request. With frequencyMax 2, a stored 1 becomes
                // 2 and the request goes on; a stored 2 skips the slot.
                if (playTime >= Long.valueOf(frequencyMax)) {//超过每日最大播放次数，跳过
                    loadAd(index + 1);
                    return;
                }
                SPUtilsTJ.put(view.getActivity(), markName + sKey, playTime + 1);
            } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                long sTime= SPUtilsTJ.getLong(view.getActivity(), "brarovik_hour"+ sKey, 0L);
                // The hour start time is set when a window begins, and the window is reset once
                // more than 3600 seconds have passed since then.
                if (sTime != 0 && CalendarUtil.secondsBetween(System.currentTimeMillis(),sTime) > 3600) {
                    //清空计时
                    SPUtilsTJ.remove(view.getActivity(), "brarovik_hour" + sKey);
                    //清空所有按小时限频渠道的播放次数
                    SDKUtil.getInstance().clearCounts(view.getActivity(), adList, "hour", sKey);
                    sTime = 0;
                }
                //赋值当前时间
                if (sTime == 0) {
                    // A new hour window starts at the current time when none is stored or after a
                    // reset.
                    SPUtilsTJ.put(view.getActivity(), "brarovik_hour" + sKey, System.currentTimeMillis());
                }

                //获取存储的次数
                long playTime = SPUtilsTJ.getLong(view.getActivity(), markName + sKey, 0L);

                // The hourly cap is checked and incremented the same way as the daily one.
                if (playTime >=Long.valueOf(frequencyMax)) {//超过每小时最大播放次数，跳过
                    loadAd(index + 1);
                    return;
                }
                SPUtilsTJ.put(view.getActivity(), markName + sKey, playTime + 1);
            }


            adIntent.setAdPlaceId(adPlace.getString("adId"));
            adIntent.setSource_id(adPlace.getString("source_id"));
            adIntent.setAdapter_id(adPlace.getString("adapter_id"));
            adIntent.setStyle_id(adPlace.getString("style_id"));
            adIntent.setAgent_id(adPlace.getString("agent_id"));
            adIntent.setDeveloper_id(adPlace.getString("developer_id"));
            // The control id comes from the view's ad id.
            adIntent.setControlId(view.getAdId());

            //根据渠道类创建类
            controller = (IADMobGenNativeAdController) ControllerImpTool.getClassInstance(ControllerImpTool.getNativeAdControllerImp(markName));
            // A controller class that cannot be resolved for markName skips the slot.
            if(controller==null){
                loadAd(index + 1);
                return;
            }
            // The callback parameter adList hides the field, which is why the slot count below is
            // read through NativeConfig.this.
            boolean hasInstallModule = controller.loadAd(view, adIntent, false, new BrarovikNativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDatas> adList) {
                    // The listener is called only when one is set, like the other listener calls in
                    // this class.
                    if ( null!=view.getLoadListener())
                        view.getLoadListener().onADLoaded( adList);
                    isCheckChanel = false;
                    // Sets the next start slot. The last slot wraps to 0, and a priority-1 slot
                    // passes the pointer on only when the following slot has the same priority.
                    // For example, priorities [1,2] loaded at index 0 give 0.
                    if (index == (NativeConfig.this.adList.length() - 1)) {
                        SDKUtil.getInstance().setInfoCount(0);
                    } else if (priority == 1) {
                        try {

                            int p = NativeConfig.this.adList.getJSONObject(index + 1).getInt("priority");
                            if (p == priority) {
                                SDKUtil.getInstance().setInfoCount(index + 1);
                            } else {
                                SDKUtil.getInstance().setInfoCount(0);
                            }
                        } catch (JSONException E) {

                        }
                    } else {
                        SDKUtil.getInstance().setInfoCount(index + 1);
                    }
                }

                // The failure is counted against the current field intent, the controller is
                // destroyed, and the next slot is tried.
                @Override
                public void onADError(String msg) {
                    BrarovikLogTool.show("'startup filed :" + msg);
                    UpdataUtil.instance().httpRequestCounts(adIntent);
                    if (controller != null) {
                        controller.destroyAd();
                    }
                    loadAd(index + 1);
                }
            });

            // Moves the pointer as soon as the request is accepted. onADLoaded may overwrite it
            // later.
            if (hasInstallModule) {
                if (index == adList.length() - 1) {
                    SDKUtil.getInstance().setInfoCount(0);
                } else {
                    SDKUtil.getInstance().setInfoCount(index + 1);
                }
            }
            // A false return moves on to the next slot.
            if(!hasInstallModule){
                loadAd(index+1);
            }

        } catch (Exception e) {
            // After the trace is uploaded, the waterfall continues only if the index is still
            // within the list.
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
            if (adList != null && index < adList.length()) {
                loadAd(index + 1);
            }
        }
    }


    /**
     * Releases the old controller, reloads the list for the view's id and starts at the stored
     * slot. The pointer is read again after loadAd, so refreshConfig may see the value this
     * attempt set.
     */
    public void adLoad() {
        try {
            if (view == null) {
                return;
            }
            if(view.isDestroy()){
                return;
            }
            //尝试销毁上一个广告
            destroryAll();
            adList = SDKUtil.getInstance().getAdPlace(view.getAdId());
            loadAd(SDKUtil.getInstance().getInfoCount());
            SDKUtil.getInstance().refreshConfig(adList,SDKUtil.getInstance().getInfoCount());
        } catch (Exception e) {
            // Errors in this sequence reach the load listener as a generic message.
            if ( null!=view.getLoadListener() )
                view.getLoadListener().onADError("get ad error：" );
        }
    }




    /**
     * Only the current controller is released here.
     */
    public void destroy() {
        destroryAll();
    }
}
