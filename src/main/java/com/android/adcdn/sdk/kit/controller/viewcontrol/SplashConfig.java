/*
 * Runs the waterfall that picks and loads one splash ad from a list of ad-place entries for the
 * view's ad id, one entry at a time. loadAd(i) checks entry i against several limits: whether its
 * network adapter is present, its total play cap, and its per-day or per-hour show cap. It then
 * hands the entry to that network's controller and moves on to i+1 when the controller reports
 * failure or no ad. When no entry list is cached, adDestroy starts a CheckThread, and its reply
 * arrives in mHandler, which restarts the waterfall at index 0. Each request and each outcome is
 * written as a record into a rolling list in SharedPreferences under "SP_analyze", and spInfo is
 * the map shared by all those records.
 */
package com.android.adcdn.sdk.kit.controller.viewcontrol;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarovik.adsdk.mine.http.Constant;
import com.android.adcdn.sdk.http.UpdataUtil;
import com.android.adcdn.sdk.kit.ad.splash.AdcdnSplashView;
import com.android.adcdn.sdk.kit.controller.Config;
import com.android.adcdn.sdk.kit.controller.ControllerImpTool;
import com.android.adcdn.sdk.kit.helper.ADIntent;
import com.android.adcdn.sdk.kit.helper.IADMobGenConfiguration;
import com.android.adcdn.sdk.kit.helper.IADMobGenSplashAdController;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;
import com.android.adcdn.sdk.kit.widget.BaseSplashView;
import com.android.adcdn.sdk.kit.widget.CheckThread;
import com.android.adcdn.sdk.utils.BrarovikLogTool;
import com.android.adcdn.sdk.utils.CalendarUtil;
import com.android.adcdn.sdk.utils.CarOnlyIdUtils;
import com.android.adcdn.sdk.utils.SDKUtil;
import com.android.adcdn.sdk.utils.SPUtilsTJ;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfig extends Config<AdcdnSplashView> {
    /**
     * Controller of the network entry now loading; destroryView sets it to null, and the failure,
     * miss and open callbacks then return early.
     */
    private IADMobGenSplashAdController controller;
    private ImageView imageView;
    private TextView adLogo, skipButton;
    private AdcdnSplashView splashView;
    /**
     * Pending callbacks on this handler are cleared each time a new entry starts loading.
     */
    private Handler handler = new Handler();
    private CountDownTimer timer;

    private BaseSplashView baseSplashView;
    private Map<String, IADMobGenSplashAdController> mobGenSplashAdControllerMap = new ConcurrentHashMap<>();
    /**
     * Ordered entry list read from SDKUtil by the view's ad id; loadAd walks it by index.
     */
    private JSONArray adList;
    private CheckThread checkThread;
    private boolean isCheckChanel = false;
    private boolean hasAD = false;
    /**
     * Index of the entry handed to a controller; the failure and miss callbacks continue from
     * hasAdIndex + 1, so it is set before controller.loadAd is called.
     */
    private int hasAdIndex = 0;
    private Long currentTime;
    /**
     * Starts at 2000 ms and is replaced by each entry's sdkTimeOut.
     */
    private long sourceTimeOut = 2000;
    private int priority = 0;
    private int priorityNext = 0;
    /**
     * Suffix for per-network counters in SharedPreferences: the count for network X is stored
     * under X + "Splash".
     */
    private String sKey = "Splash";
    private JSONObject jsonObject ;
    private ADIntent adIntent;
    /**
     * Starts at 1 and is sent as request_times, then raised after each request handed to a
     * controller, so this object's second request carries 2.
     */
    private int indexCountType = 1;// 请求次数标识
    /**
     * Counts every index visit that reaches a valid entry, skipped ones included, and is never
     * reset here; once it passes adList.length() the waterfall ends with 9907.
     */
    private int requestCount = 0;// 请求次数
    /**
     * One map is reused for every log record; loadAd clears it, but within one attempt fields set
     * by earlier callbacks stay in later records.
     */
    private HashMap<String, Object> spInfo = new HashMap<>();// sp打点日志
    /**
     * Reset for each entry, so exposure and click are each logged at most once per entry.
     */
    private boolean isExpo = false, isClick = false;
    private long AddTime = 0;

    // 接收CheckThread获取的广告位配置
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONArray newList = null;
            switch (msg.what) {
                case 0:
                    try {
                        // A parse error leaves newList null, which falls through to the 9908
                        // branch below.
                        newList = new JSONArray(msg.obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (splashView == null){
                        return;
                    }
                    if (newList != null && newList.length() > 0) {
                        // The message only decides success or failure; the list actually loaded is
                        // read again from SDKUtil rather than from the message.
                        adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
                        loadAd(0);
                    } else {
                        if (splashView.getListener() != null) {
                            splashView.getListener().onADFailed("9908", "请填写正确的PLC_ID");
                        }
                        splashView.removeAllViews();
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

    };

    public SplashConfig(IADMobGenConfiguration configuration) {
        super(configuration);
    }

    @Override
    public void setView(AdcdnSplashView splashView) {
        this.splashView = splashView;
    }

    /**
     * Tears down the current controller and starts loading again, so it begins a fresh load rather
     * than only destroying; it does nothing once the view is gone.
     */
    public void adDestroy() {
        try {
            if (this.splashView == null || this.splashView.isDestroy()) {
                return;
            }
            destroryAll();
            adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
            if (adList != null && adList.length() > 0) {
                    // Resumes at the index given by getSplashCount, then passes the same index and
                    // list to refreshConfig.
                    loadAd(SDKUtil.getInstance().getSplashCount());
                SDKUtil.getInstance().refreshConfig(adList, SDKUtil.getInstance().getSplashCount());
            } else {
                // With no cached entries, CheckThread fetches the config and replies through
                // mHandler with what 0.
                checkThread = new CheckThread(mHandler, splashView.getActivity(), splashView.getAdId());
                checkThread.start();
            }
        }catch (Exception e){
            // Any exception during the restart is reported to the listener as 9909.
            if (splashView.getListener() != null) {
                splashView.getListener().onADFailed("9909","get ad error");
            }
        }
    }

    /**
     * Tries entry i. It reaches a result only through recursion: every skip calls loadAd(i + 1),
     * and every controller failure calls it again through the callbacks.
     */
    private void loadAd(int i){
        // Each attempt starts a fresh record whose request flag turns "1" only if an entry list
        // exists.
        spInfo.clear();
        spInfo.put("request", "0");
        if (adList == null || adList.length() <= 0){
            // An empty list makes SDKUtil rebuild its config, and the list is read once more.
            SDKUtil.getInstance().setSpConfig();
            adList =  SDKUtil.getInstance().getAdPlace(splashView.getAdId());
        }

        try {
            if (adList != null && adList.length() > 0) {
                spInfo.put("request", "1");
                // Past the end, the walk wraps to index 0; the requestCount check below stops
                // endless wrapping.
                if (i + 1 > adList.length()) {
                    isCheckChanel = true;
                    loadAd(0);
                } else {
                    requestCount = requestCount + 1;
                    // With 2 entries that both fail: loadAd(0) makes the count 1, loadAd(1) makes
                    // it 2, and loadAd(2) wraps to loadAd(0), which makes it 3 > 2 and reports
                    // 9907.
                    if (requestCount > adList.length()){
                        if (splashView.getListener() != null) {
                            BrarovikLogTool.show("onADFailed_9907-no available ad error");
                            splashView.getListener().onADFailed("9907","no available ad error");
                        }
                        spInfo.put("err_code","9907");
                        spInfo.put("err_msg","no available ad error");
                        spAnalyze(spInfo, null, false);
                        UpdataUtil.instance().httpRequestSpAnalyze();
                        return;
                    }
                    jsonObject = adList.getJSONObject(i);
                    // 判断渠道是否被编译
                    String cId = jsonObject.getString("markName");
                    // Skips an entry whose network adapter class cannot be instantiated.
                    if (ControllerImpTool.getClassInstanceInit(cId) == null) {
                        BrarovikLogTool.show(cId + "'s sdk is not compile");
                        loadAd(i + 1);
                        return;
                    }

                    // getLong, getInt and getString throw JSONException on a missing key; the
                    // outer catch then reports it, and no later entry is tried.
                    sourceTimeOut = jsonObject.getLong("sdkTimeOut");
                    priority = jsonObject.getInt("priority");
                    String scenes = jsonObject.getString("scenes");// 预留
                    long playMax = Long.valueOf(jsonObject.getString("playMax"));//单刷总次
                    long playNow = Long.valueOf(jsonObject.getString("playNow"));// 已刷次数
                    // A playMax of 0 means no total limit; otherwise an entry with playNow >=
                    // playMax is skipped.
                    if (playMax != 0) {
                        if (playNow >= playMax) {
                            loadAd(i + 1);
                            return;
                        }
                    }
                    String frequencyMax = jsonObject.getString("frequencyMax");// 展示频次
                    String frequencyUnit = jsonObject.getString("frequencyUnit");// 频次单位

                    // A frequencyMax of "0" turns the cap off; "day" caps use the date in
                    // brarovik_todaySplash to tell when the day has changed.
                    if ("day".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                        // 判断次数是否是今日累计
                        String brarovik_today = SPUtilsTJ.getString(splashView.getActivity(), "brarovik_todaySplash", "");
                        if (!TextUtils.isEmpty(brarovik_today)) {
                            String sNow = CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA);
                            // On a new date the day counters are cleared for this network and for
                            // every "day" entry in the list, so all daily caps restart together.
                            if (!sNow.equals(brarovik_today)) {
                                SPUtilsTJ.remove(splashView.getActivity(), "brarovik_todaySplash");
                                SPUtilsTJ.remove(splashView.getActivity(), cId + sKey);
                                for (int k = 0; k < adList.length(); k++) {
                                    JSONObject item = adList.getJSONObject(k);
                                    if ("day".equals(item.optString("frequencyUnit"))) {
                                        SPUtilsTJ.remove(splashView.getActivity(), item.optString("markName") + sKey);
                                    }
                                }
                            }
                        }
                        // The current date is always written back, so the next call compares
                        // against today.
                        SPUtilsTJ.put(splashView.getActivity(), "brarovik_todaySplash", CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));

                        long nowCount = SPUtilsTJ.getLong(splashView.getActivity(), cId + sKey, 0);// 当天展示次数
                        // With frequencyMax "3", a stored count of 3 skips this entry, while a
                        // count of 2 is written as 3 and loading goes on.
                        if (nowCount >= Long.valueOf(frequencyMax)) {
                            // 超过展示次数继续下一个
                            loadAd(i + 1);
                            return;
                        } else {
                            // The count rises when the request is made, before any outcome is
                            // known, so failed loads also use up the cap.
                            SPUtilsTJ.put(splashView.getActivity(), cId + sKey, ++nowCount);
                        }
                    } else if ("hour".equals(frequencyUnit) && !"0".equals(frequencyMax)) {
                        long brarovik_hour = SPUtilsTJ.getLong(splashView.getActivity(), "brarovik_hourSplash", 0);
                        if (brarovik_hour != 0) {
                            // After 3,600,000 ms (60 × 60 × 1000) the window ends and all "hour"
                            // counters are cleared, as in the day case.
                            if (System.currentTimeMillis() - brarovik_hour >= 60 * 60 * 1000L) {
                                SPUtilsTJ.remove(splashView.getActivity(), "brarovik_hourSplash");
                                SPUtilsTJ.remove(splashView.getActivity(), cId + sKey);
                                for (int k = 0; k < adList.length(); k++) {
                                    JSONObject item = adList.getJSONObject(k);
                                    if ("hour".equals(item.optString("frequencyUnit"))) {
                                        SPUtilsTJ.remove(splashView.getActivity(), item.optString("markName") + sKey);
                                    }
                                }
                                brarovik_hour = 0;
                            }
                        }
                        // A cleared or first-time window starts at the current time.
                        if (brarovik_hour == 0) {
                            SPUtilsTJ.put(splashView.getActivity(), "brarovik_hourSplash", System.currentTimeMillis());
                        }

                        long nowCount = SPUtilsTJ.getLong(splashView.getActivity(), cId + sKey, 0);
                        if (nowCount >= Long.valueOf(frequencyMax)) {
                            loadAd(i + 1);
                            return;
                        } else {
                            SPUtilsTJ.put(splashView.getActivity(), cId + sKey, ++nowCount);
                        }
                    }

                    // Copies the entry's third-party ids into the request object that the
                    // controller and the log records read.
                    adIntent = new ADIntent();
                    adIntent.setAppId(jsonObject.getString("third_app_id"));
                    adIntent.setSdkName(jsonObject.getString("markName"));

                    if (adIntent == null){
                        loadAd(i + 1);
                        return;
                    }
                    adIntent.setAdPlaceId(jsonObject.getString("third_plc_id"));
                    adIntent.setAdapter_id(jsonObject.getString("adapter_id"));
                    adIntent.setSource_id(jsonObject.getString("source_id"));
                    adIntent.setOpenadLive(jsonObject.getString("openadLive"));
                    adIntent.setStyle_id(jsonObject.getString("style_id"));
                    adIntent.setAgent_id(jsonObject.getString("agent_id"));
                    adIntent.setDeveloper_id(jsonObject.getString("developer_id"));
                    adIntent.setControlId(((AdcdnSplashView) splashView).getAdId());
                    adIntent.setRequest_times(indexCountType);

                    // isAdd true appends this request as a new record; later outcome calls with
                    // false overwrite that record.
                    spAnalyze(spInfo, adIntent, true);// 请求日志

                    // The controller class is looked up by network name; a null result moves on to
                    // the next entry.
                    controller = (IADMobGenSplashAdController) ControllerImpTool.getClassInstance(ControllerImpTool.getSplashAdControllerImp(cId));
                    if (controller == null){
                        loadAd(i + 1);
                        return;
                    }

                    // The network builds its own container; if it cannot, the entry is skipped
                    // before any view is replaced.
                    RelativeLayout relativeLayout = controller.createSplashContainer(((AdcdnSplashView) splashView), true);
                    if (relativeLayout == null){
                        loadAd(i + 1);
                        return;
                    }
                    // Only one container is shown at a time, so earlier ones are removed first.
                    splashView.removeAllViews();
                    ((AdcdnSplashView) splashView).addView(relativeLayout);

                    // hasAD becomes true only when the controller reports a cached ad.
                    hasAD = false;
                    hasAdIndex = i;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }

                    if (null != controller) {
                        spInfo.put("add_time", System.currentTimeMillis() + "");// 请求日志
                        spInfo.put("exposure", "0");// 请求日志

                        isExpo = false;
                        isClick = false;
                        AddTime = 0;
                        // The adapter's own handling runs through the super calls, and these
                        // overrides add logging and move the waterfall on.
                        controller.loadAd(splashView, relativeLayout, adIntent, new UDLAdapter(splashView, adIntent, false, i) {

                            @Override
                            public void onADFind(ADIntent adIntent) {
                                AddTime = System.currentTimeMillis() - AddTime;
                                if (splashView == null || splashView.isDestroy()) {
                                    return;
                                }
                            }

                            @Override
                            public void onADFailed(String errCode, String errMsg, ADIntent adIntent) {
                                try {
                                    // Callbacks that arrive after teardown or after the view is
                                    // destroyed are ignored, so a stale controller cannot restart
                                    // the waterfall.
                                    if (controller == null || splashView.isDestroy()) {
                                        return;
                                    }
                                    isCheckChanel = true;
                                    spInfo.put("err_code", errCode);// 请求日志
                                    spInfo.put("err_msg", errMsg);
                                    spAnalyze(spInfo, adIntent, false);// 请求日志
                                    // Moves on from the entry stored in hasAdIndex, not from the
                                    // index in the constructor argument.
                                    loadAd(hasAdIndex + 1);
                                }catch (Exception e){
                                    BrarovikLogTool.show(e.toString());
                                }

                            }

                            @Override
                            public void onADMiss(ADIntent adIntent) {
                                try {
                                    if (controller == null || splashView.isDestroy()) {
                                        return;
                                    }
                                    isCheckChanel = true;
                                    spInfo.put("err_code", "9904");// 请求日志
                                    spInfo.put("err_msg", "no ad back");
                                    spAnalyze(spInfo, adIntent, false);// 请求日志
                                    loadAd(hasAdIndex + 1);
                                }catch (Exception e){
                                    BrarovikLogTool.show(e.toString());
                                }

                            }

                            @Override
                            public void onADHasCache(ADIntent adIntent) {
                                AddTime = System.currentTimeMillis() - AddTime;
                                if (splashView == null || splashView.isDestroy()) {
                                    return;
                                }
                                // Marks that this entry has an ad ready and updates its log
                                // record.
                                hasAD = true;
                                spAnalyze(spInfo, adIntent, false);// 请求日志
                            }

                            @Override
                            public void onADOpened(ADIntent adIntent) {
                                if (controller == null || splashView.isDestroy()) {
                                    return;
                                }
                                spInfo.put("exposure", "1");// 请求日志
                                spInfo.put("add_time", System.currentTimeMillis() + AddTime + "");

                                super.onADOpened(adIntent);

                                // A second open callback still refreshes the exposure fields but
                                // writes no new record.
                                if (isExpo) {
                                    return;
                                }
                                isExpo = true;
                                spAnalyze(spInfo, adIntent, false);// 请求日志
                            }

                            @Override
                            public void onADClicked(ADIntent adIntent) {
                                // Repeated clicks reach neither the log nor the adapter.
                                if (isClick) {
                                    return;
                                }
                                isClick = true;
                                spAnalyze(spInfo, adIntent, false);// 请求日志
                                super.onADClicked(adIntent);
                            }

                            @Override
                            public void onADReceive(ADIntent adIntent) {
                                AddTime = System.currentTimeMillis() - AddTime;
                                super.onADReceive(adIntent);
                                // An error code of "0" marks the record as a success.
                                spInfo.put("err_code", "0");// 请求日志
                                spInfo.put("err_msg", "0");// 请求日志
                                spAnalyze(spInfo, adIntent, false);// 请求日志
                            }

                        });
                        // Raised after the request is handed off, so the next entry's
                        // request_times is one higher.
                        indexCountType  += 1;
                    }

                }
            } else {
                // No entry list even after the rebuild: the listener gets 9908 and the request is
                // logged and uploaded.
                if (splashView.getListener() != null) {
                BrarovikLogTool.show("BRAROVIK ERROR: 9908 - 请填写正确的PLC_ID");
                    splashView.getListener().onADFailed("9908","请填写正确的PLC_ID");
                }
                spInfo.put("err_code","9908");
                spInfo.put("err_msg","请填写正确的PLC_ID");
                spAnalyze(spInfo, null, true);
                UpdataUtil.instance().httpRequestSpAnalyze();
                return;
            }
        } catch (Exception e) {
            // Any exception here ends the waterfall after the stack trace is uploaded; the next
            // entry is not tried.
            e.printStackTrace();
            BrarovikLogTool.show(e.toString());
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
        }

    }

    /**
     * Tears down the current load without starting a new one.
     */
    protected void destroy() {
        destroryAll();
    }

    private void destroryAll() {
        destroryView();
    }

    private void destroryView() {
        try {
            if (null != controller) {
                controller.destroyAd();
                // Nulling the controller is what makes the later callbacks return early.
                controller = null;
            }

            if (timer != null) {
                timer.cancel();
            }
            if (checkThread != null) {
                // Stops a config fetch still running, so mHandler gets no late reply from it.
                checkThread.stopRead();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Fills spInfo with the app, device and ad-place fields and stores it in the rolling
     * "SP_analyze" list; the NewApi suppression covers JSONArray.remove, which needs API level 19.
     */
    @SuppressLint("NewApi")
    private HashMap<String, Object> spAnalyze(HashMap<String, Object> spInfo, ADIntent adIntent, boolean isAdd) {
        spInfo.put("app_id", AdcdnMobSDK.instance().getAppId());
        spInfo.put("system", "2");
        spInfo.put("meid", CarOnlyIdUtils.getOnlyID(AdcdnMobSDK.instance().getAdMobSdkContext()));
        spInfo.put("plc_id", splashView.getAdId());// 对应广告位
        spInfo.put("version", Constant.VersionCode);
        spInfo.put("add_date", CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
        if (adIntent != null) {
            spInfo.put("style_id", adIntent.getStyle_id());
            spInfo.put("source_id", adIntent.getSource_id());
            spInfo.put("developer_id", adIntent.getDeveloper_id());
            spInfo.put("adapter_id", adIntent.getAdapter_id());
            spInfo.put("agent_id", adIntent.getAgent_id());
            spInfo.put("third_plc_id", adIntent.getAdPlaceId());
        }
        // A one-record array used when nothing is stored yet or the stored list is empty.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(new JSONObject(spInfo));

        try {
            String json = SPUtilsTJ.getString(AdcdnMobSDK.instance().getAdMobSdkContext(), "SP_analyze",
                    "");
            if (TextUtils.isEmpty(json)) {
                SPUtilsTJ.put(AdcdnMobSDK.instance().getAdMobSdkContext(), "SP_analyze", jsonArray.toString());
            } else {
                JSONArray jsonArray1 = new JSONArray(json);
                if (jsonArray1 != null && jsonArray1.length() > 0) {
                    // Keeps at most 10 records: with 10 stored and isAdd false, removing the
                    // oldest leaves 9, removing the last leaves 8, and the put makes 9.
                    if (jsonArray1.length() >= 10) {
                        jsonArray1.remove(0);
                    }

                    // An outcome record replaces the last record, which is the request record for
                    // the same entry.
                    if (!isAdd) {
                        jsonArray1.remove(jsonArray1.length() - 1);
                    }

                    jsonArray1.put(new JSONObject(spInfo));
                    BrarovikLogTool.show(jsonArray1.length() + "");
                    SPUtilsTJ.put(AdcdnMobSDK.instance().getAdMobSdkContext(), "SP_analyze", jsonArray1.toString());
                } else {
                    SPUtilsTJ.put(AdcdnMobSDK.instance().getAdMobSdkContext(), "SP_analyze",
                            jsonArray.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns the same map that was passed in, now holding the added fields.
        return spInfo;
    }

}
