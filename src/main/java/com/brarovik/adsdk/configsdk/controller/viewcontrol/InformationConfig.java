/*
 * Loads an information ad through the same waterfall as the banner slot. adDestroy fetches the
 * entry list for the view's ad id and starts loadAd at the index SDKUtil stored after the last
 * success. loadAd skips entries whose SDK is missing or whose play or frequency cap is hit, then
 * builds an ADIntent. It wraps a white RelativeLayout in an ADMobGenInformationImp and passes a
 * callback to the network's controller. The callback reports exposures and clicks, stores the next
 * start index on success and moves to the next entry on failure. After the last entry, the walk
 * restarts once from entry 0 before reporting total failure.
 */
package com.brarovik.adsdk.configsdk.controller.viewcontrol;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.brarovik.adsdk.configsdk.ad.information.BrarovikInformation;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.change.ControllerImpTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.Config;
import com.brarovik.adsdk.configsdk.controller.entity.information.ADMobGenInformationImp;
import com.brarovik.adsdk.configsdk.controller.imp.IADMobGenInformationAdCallBackIml;
import com.brarovik.adsdk.configsdk.controller.util.CalendarUtil;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenConfiguration;
import com.brarovik.adsdk.configsdk.entity.IADMobGenInformationAdController;
import com.brarovik.adsdk.configsdk.entity.IADMobGenInformationView;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationConfig extends Config<BrarovikInformation> {

    /**
     * Controller of the entry being tried. Each attempt replaces it, and destroy or a failed load
     * tears it down.
     */
    private IADMobGenInformationAdController controller;
    private Map<String, IADMobGenInformationAdController> map = new ConcurrentHashMap<>();
    private ADIntent adIntent;
    private List<String> list;
    private BrarovikInformation information;

    /**
     * Marks the second pass from entry 0. It is cleared on success or when that pass also runs
     * out.
     */
    private boolean isCheckChanel = false;
    /**
     * Priority of the most recently tried entry. onADReceiv reads the field, so a later attempt's
     * value is what it sees.
     */
    private int priority = 0;
    /**
     * Entries for this slot, fetched in adDestroy from SDKUtil by the view's ad id.
     */
    private JSONArray adList;
    /**
     * Suffix of the stored count and time-stamp keys, which keeps these caps apart from the banner
     * slot's.
     */
    private String skey = "Information";

    public InformationConfig(IADMobGenConfiguration configuration) {
        super(configuration);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(ContextCompat.checkSelfPermission(information.getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(ContextCompat.checkSelfPermission(information.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(ContextCompat.checkSelfPermission(information.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (lackedPermission.size() == 0) {
            return true;
        }

        return false;
    }

    /**
     * Tries entry i and then later entries through recursion. Skipped entries recurse at once,
     * while a requested entry continues only through its callback.
     */
    private void loadAd(final int i) {
        // This check runs outside the try, so an empty list fails the listener and asks the SDK to
        // initialise again without any exception report.
        if (adList == null || adList.length() <= 0) {
            if (information.getListener() != null) {
                information.getListener().onADFailed("adPlace is empty");
            }
            BrarovikMobSDK.instance().reInitSdk();
            return;
        }

        int index = i + 1;
        // With 4 entries, i = 4 gives index 5 and ends the pass. The first end restarts at 0 so
        // earlier entries get a turn; the second end reports that every entry failed.
        if (index > adList.length()) {
            if (isCheckChanel) {
                if (information.getListener() != null) {
                    information.getListener().onADFailed("getALLConfiguration is empty");
                }
                isCheckChanel = false;
                UpdataUtil.instance().httpRequestAllFailed(adIntent);
            } else {
                isCheckChanel = true;
                loadAd(0);
            }
            return;
        }
        // A missing field or a non-numeric playMax or frequency value skips to the next entry.
        try {
            JSONObject allConfig = adList.getJSONObject(i);
            final String sdkName = allConfig.getString("markName");
            // Entries whose network classes cannot be loaded are skipped.
            if (ControllerImpTool.getClassInstanceInit(sdkName) == null) {
                BrarovikLogTool.show(sdkName + "'s sdk is not compile");
                loadAd(index);
                return;
            }

            // Overwritten on each attempt, including attempts that are skipped further down.
            priority = allConfig.getInt("priority");
            adIntent = new ADIntent();
            adIntent.setAppId(allConfig.getString("appId"));
            adIntent.setSdkName(allConfig.getString("markName"));
            if (adIntent == null) {
                loadAd(index);
                return;
            }

            long playMax = Long.valueOf(allConfig.getString("playMax"));
            long playNow = Long.valueOf(allConfig.getString("playNow"));
            //等于0则没设置
            if (playMax != 0 && (playNow >= playMax)) {
                loadAd(index);
                return;
            }

            // A frequencyMax of "0", or any unit other than day or hour, means no cap. The count
            // is raised before the request, so it tracks attempts rather than successful loads.
            String rowCount = allConfig.getString("frequencyMax");
            String dataType = allConfig.getString("frequencyUnit");
            //判断次数  frequency_max
            if ("day".equals(dataType) && !"0".equals(rowCount)) {
                // The date key is shared across SDKs, while counts are per SDK (sdkName +
                // "Information"). A day change resets the counts of every day-capped SDK in the
                // list.
                String dayDate = SPUtilsTJ.getString(information.getActivity(), "brarovik_today" + skey, "");
                if (!TextUtils.isEmpty(dayDate) && !CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(dayDate)) {
                    SPUtilsTJ.remove(information.getActivity(), "brarovik_today" + skey);
                    SDKUtil.getInstance().clearCounts(information.getActivity(), adList, "day", skey);
                }
                SPUtilsTJ.put(information.getActivity(), "brarovik_today" + skey, CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                long count = SPUtilsTJ.getLong(information.getActivity(), sdkName + skey, 0);
                // With frequencyMax 2, a stored count of 2 skips the entry, while a count of 1 is
                // written back as 2 and the request proceeds.
                if (count >= Long.valueOf(rowCount)) {
                    loadAd(index);
                    return;
                } else {
                    count++;
                    SPUtilsTJ.put(information.getActivity(), sdkName + skey, count);
                }
            } else if ("hour".equals(dataType) && !"0".equals(rowCount)) {
                long hourTime = SPUtilsTJ.getLong(information.getActivity(), "brarovik_hour" + skey, 0);
                long newTime = System.currentTimeMillis();
                // Resets the hourly counts of the list when the value from secondsBetween since the
                // stamp exceeds 3600. The stamp is set only when it is missing or has just been
                // reset.
                if (hourTime != 0 && CalendarUtil.secondsBetween(newTime, hourTime) > 60 * 60) {
                    SPUtilsTJ.remove(information.getActivity(), "brarovik_hour" + skey);
                    SDKUtil.getInstance().clearCounts(information.getActivity(), adList, "hour", skey);
                    hourTime = 0;
                }
                if (hourTime == 0) {
                    SPUtilsTJ.put(information.getActivity(), "brarovik_hour" + skey, newTime);
                }
                long count = SPUtilsTJ.getLong(information.getActivity(), sdkName + skey, 0);
                if (count >= Long.valueOf(rowCount)) {
                    loadAd(index);
                    return;
                } else {
                    count++;
                    SPUtilsTJ.put(information.getActivity(), sdkName + skey, count);
                }
            }
            // This sets the request ids, and controlId is the view's own ad id.
            adIntent.setAdPlaceId(allConfig.getString("adId"));
            adIntent.setSource_id(allConfig.getString("source_id"));
            adIntent.setAdapter_id(allConfig.getString("adapter_id"));
            adIntent.setStyle_id(allConfig.getString("style_id"));
            adIntent.setAgent_id(allConfig.getString("agent_id"));
            adIntent.setDeveloper_id(allConfig.getString("developer_id"));
            adIntent.setControlId(information.getAdId());
            // Instantiates the network's information controller class. A null result skips the
            // entry.
            controller = (IADMobGenInformationAdController) ControllerImpTool.getClassInstance(ControllerImpTool.getInformationAdControllerImp(sdkName));
            if (controller == null) {
                loadAd(index);
                return;
            }
            ADMobGenInformationImp informationImp = new ADMobGenInformationImp();
            // Container that the ad is shown in. It has a white background and always wraps its
            // content in height.
            RelativeLayout relativeLayout = new RelativeLayout(information.getActivity());
            relativeLayout.setBackgroundColor(Color.WHITE);
            int onlyView = information.getOnlyImageHeight();
            // For ad type 1003 with a positive image height, the width follows a 750:422 ratio
            // with integer division. A height of 211 gives 375, and a height of 100 gives 177. Any
            // other case fills the parent's width.
            if (information.getInformationAdType() == 1003 && onlyView > 0) {
                relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(onlyView * 750 / 422, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A click on the container only writes a log line. Ad clicks are reported through the
            // callback's onADClick.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrarovikLogTool.show("AdUtil_getSplashContainer click...");
                }
            });
            // The wrapper holds the container and is passed to the callback, which destroys it if
            // the load fails.
            informationImp.setInformationAdView(relativeLayout);
            // The callback carries the view, the wrapper and the intent of this attempt. Its
            // overrides add reporting and waterfall steps to the parent's handling.
            IADMobGenInformationAdCallBackIml callBackIml = new IADMobGenInformationAdCallBackIml(information, informationImp, true, adIntent) {
                @Override
                public void onADFailed(String msg) {
                    // Counts the failure, destroys the controller and the wrapper, then continues
                    // at index.
                    UpdataUtil.instance().httpRequestCounts(InformationConfig.this.adIntent);
                    if (controller != null) {
                        controller.destroyAd();
                    }
                    if (informationImp != null) {
                        informationImp.destroy();
                    }
                    loadAd(index);
                }

                @Override
                public void onADExposure() {
                    super.onADExposure();
                    UpdataUtil.instance().httpRequestExposure(InformationConfig.this.adIntent);
                }

                @Override
                public void onADClick() {
                    super.onADClick();
                    UpdataUtil.instance().httpRequestClick(InformationConfig.this.adIntent);
                }

                @Override
                public void onADReceiv(IADMobGenInformationView mobGenInformationView) {
                    super.onADReceiv(mobGenInformationView);
                    isCheckChanel = false;
                    // Stores the next start index. The last entry wraps to 0, and a priority 1
                    // entry passes the turn on only to a following priority 1 entry. With
                    // priorities [0, 1, 1], a success at 0 stores 1, a success at 1 stores 2 and a
                    // success at 2 stores 0.
                    if (i == adList.length() - 1) {
                        SDKUtil.getInstance().setInfoCount(0);
                    } else {
                        if (priority == 1) {
                            try {
                                if (adList.getJSONObject(i + 1).getInt("priority") == 1) {
                                    SDKUtil.getInstance().setInfoCount(i + 1);
                                } else {
                                    SDKUtil.getInstance().setInfoCount(0);
                                }
                            } catch (JSONException e) {
                            }
                        } else {
                            SDKUtil.getInstance().setInfoCount(i + 1);
                        }
                    }
                }
            };
            // A false return means the request did not start, so the walk moves on at once.
            boolean isLoad = controller.loadAd(information, adIntent, callBackIml);
            if (!isLoad) {
                loadAd(index);
            }
        } catch (Exception e) {
            // Reports the stack trace and moves on. If index is past the end, the wrap check at
            // the top of the next call handles it.
            e.printStackTrace();
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
            loadAd(index);
        }

    }


    /**
     * Reloads the slot from the list fetched for the view's ad id, starting at the stored
     * information index. A setup error is reported to the listener as "get ad error".
     */
    @Override
    public void adDestroy() {
        try {
            adList = SDKUtil.getInstance().getAdPlace(information.getAdId());
            loadAd(SDKUtil.getInstance().getInfoCount());
            SDKUtil.getInstance().refreshConfig(adList, SDKUtil.getInstance().getInfoCount());
        } catch (Exception e) {
            if (information.getListener() != null) {
                information.getListener().onADFailed("get ad error");
            }
        }
    }

    /**
     * Destroys only the current network ad and drops the reference, swallowing any exception from
     * the controller.
     */
    @Override
    public void destroy() {
        try {
            if (controller != null) {
                controller.destroyAd();
                controller = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Must be set before adDestroy, since loading reads the activity, the listener, the ad type
     * and the ad id from this view.
     */
    @Override
    public void setView(BrarovikInformation view) {
        information = view;
    }

}
