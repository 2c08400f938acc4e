/*
 * Keeps the process-wide state of the ad and game-box SDK and turns the server's config JSON into
 * it. init stores the context, fires the login, config and game-config requests and installs the
 * game-box launcher. initConfigData, which setSpConfig also feeds from the cached copy, fills the
 * SDK, ad-place and game-scene maps, starts each SDK's initializer, sets the scenes switch and
 * starts the IP request, whose reply goes through UpdateThread to mHandler and on to the app-info
 * request. Everything else is a store of lists, counts and flags shared through the singleton.
 */
package com.brarovik.adsdk.configsdk.controller.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.brarovik.adsdk.admobhttp.HttpCall;
import com.brarovik.adsdk.admobhttp.HttpRequest;
import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.commonsdk.GameBoxIntent;
import com.brarovik.adsdk.commonsdk.GameBoxRefresh;
import com.brarovik.adsdk.commonsdk.GameInterface;
import com.brarovik.adsdk.commonsdk.GameStartInterface;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.change.ControllerImpTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.common.ISdkInit;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenConfiguration;
import com.brarovik.adsdk.configsdk.entity.IADMobGenShowAdController;
import com.brarovik.adsdk.configsdk.widget.UpdateThread;
import com.brarovik.adsdk.games.common.BrarovikGameBoxActivity;
import com.brarovik.adsdk.mine.http.Constant;
import com.brarovik.adsdk.mine.utils.CarOnlyIdUtils;
import com.brarovik.adsdk.mine.utils.DeviceUtils;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;
import com.brarovik.adsdk.model.GameBoxBottomDialogVo;
import com.brarovik.adsdk.model.GameCenterVo;
import com.brarovik.adsdk.model.GameDialogVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtil {

    /**
     * Null until init stores it; getDeviceId, mHandler, httpRequestIP and setScenesSwitch all use
     * it, so init has to run first.
     */
    private Context context;
    /**
     * Device fields for the app-info request; mHandler replaces the whole map with the one it
     * receives, then adds userAgent and app_id.
     */
    private HashMap<String,String> deviceInfoMine = new HashMap<>();
    /**
     * Keyed by markName; initConfigData clears it and re-adds only the SDKs whose init class
     * resolves, so it mirrors the last loaded config.
     */
    private Map<String,ADIntent> configurationMap = new HashMap<>();//平台名——配置的对应
    /**
     * initAdPlace overwrites entries by plc_id without clearing, so a place missing from a newer
     * config keeps its earlier adapters array.
     */
    private Map<String,JSONArray> adPlace = new HashMap<>();//ad_plc_id--sdkList
    /**
     * initConfigData adds to this map in place, while setAdPlaceGame swaps in another map object.
     */
    private Map<String,String> adPlaceGame = new HashMap<>();//style_id(+orientation)--plc_id   游戏盒子
    private IADMobGenShowAdController controller;
    private static SDKUtil sdkUtil;
    private String packageName;
    /**
     * Double-checked lazy creation, so concurrent first callers share one instance. mHandler is
     * built with the instance, so it binds to the Looper of the thread making the first call,
     * which must have one.
     */
    public static SDKUtil getInstance() {
        if (sdkUtil == null) {
            synchronized (SDKUtil.class) {
                if (sdkUtil == null) {
                    sdkUtil = new SDKUtil();
                }
            }
        }
        return sdkUtil;
    }
    private UpdateThread updateThread;
    private List<GameCenterVo> gameCenterVosHot,gameCenterVosAll,gameCenterVosRe;
    private List<GameBoxBottomDialogVo> gameBoxBottomDialogVos;
    private GameBoxIntent gameBoxIntent;
    private GameBoxRefresh gameBoxRefresh;
    private GameInterface gameInterface;
    private String gameBoxUrl;
    public String tagToken;
    public BrarovikInterface.onExitBox onExitBox;
    public BrarovikInterface.onActivityGameClose closeGameActivity;
    public BrarovikInterface.onActivityResultListener onActivityResultListener;
    public BrarovikInterface.onActivityClose onActivityClose;
    private String showAddDesk = "0";
    /**
     * Per-format counters starting at zero; this class only stores them through their getters and
     * setters.
     */
    private int splashCount,bannerCount,fullVideoCount,infoCount,videoCount,nativeExpress,interstialCount,nativeModel;
    /**
     * Read by isGetConfig; nothing in this class sets it, so it changes only when set from
     * outside.
     */
    public boolean isGet = false;
    public boolean isGameSp = false;
    public String adTag = "0";
    private GameStartInterface gameStartInterface;
    private String player_id,nickname,game_id;
    private List<GameDialogVo> dialogGameLists;
    private JSONArray hotGameLists;
    public String oldUserId,deskTopUrl;
    private String shareMsg;
    //游戏盒子展示区
    public String gameSpIgnore = "0" ;
    //游戏盒子展示百分比
    public String gameSpShowPercent = "0";
    //app展示盒子展示区
    public String appSpIgnore = "0" ;
    //app展示盒子展示百分比
    public String appSpShowPercent = "0";
    /**
     * setGameList replaces this map rather than merging into it, and getGameList returns the live
     * map.
     */
    private Map<String ,GameCenterVo> gameCenterVoHashMap = new HashMap<>();
    public String city,gameBoxVersion;
    /**
     * Uses the context stored by init, so before init it passes null.
     */
    public String getDeviceId(){
        return CarOnlyIdUtils.getOnlyID(context);
    }
    private SDKUtil(){
    }
    public boolean isGetConfig(){
        return isGet;
    }
    public JSONArray getAdPlace(String plc_id) {
        return adPlace.get(plc_id);
    }

    /**
     * Drops the play count (markName + suffix) of each entry of an ad place whose cap runs by the
     * unit, "day" or "hour": the entries share one date or hour mark, so their counts restart
     * together.
     */
    public void clearCounts(Context context, JSONArray adList, String unit, String suffix) {
        // unit must not be null, since equals is called on it; entries that are not JSON objects
        // are skipped.
        for (int i = 0; i < adList.length(); i++) {
            JSONObject entry = adList.optJSONObject(i);
            if (entry != null && unit.equals(entry.optString("frequencyUnit"))) {
                SPUtilsTJ.remove(context, entry.optString("markName") + suffix);
            }
        }
    }

    public IADMobGenConfiguration getConfig(String sdkName) {
        return (IADMobGenConfiguration) configurationMap.get(sdkName);
    }

    public ADIntent getConfigIntent(String sdkName) {
        return configurationMap.get(sdkName);
    }

    public IADMobGenShowAdController getController() {
        return controller;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<GameDialogVo> getDialogGameLists() {
        return dialogGameLists;
    }

    public void setDialogGameLists(List<GameDialogVo> dialogGameLists) {
        this.dialogGameLists = dialogGameLists;
    }

    public List<GameCenterVo> getGameCenterVosAll() {
        return gameCenterVosAll;
    }

    public void setGameCenterVosAll(List<GameCenterVo> gameCenterVosAll) {
        this.gameCenterVosAll = gameCenterVosAll;
    }

    public List<GameCenterVo> getGameCenterVosHot() {
        return gameCenterVosHot;
    }

    public void setGameCenterVosHot(List<GameCenterVo> gameCenterVosHot) {
        this.gameCenterVosHot = gameCenterVosHot;
    }

    public void setAdPlaceGame(Map<String, String> adPlaceGame) {
        this.adPlaceGame = adPlaceGame;
    }

    public Map<String, String> getAdPlaceGame() {
        return adPlaceGame;
    }

    public int getBannerCount() {
        return bannerCount;
    }

    public void setBannerCount(int bannerCount) {
        this.bannerCount = bannerCount;
    }

    public int getFullVideoCount() {
        return fullVideoCount;
    }

    public void setFullVideoCount(int fullVideoCount) {
        this.fullVideoCount = fullVideoCount;
    }

    public int getInfoCount() {
        return infoCount;
    }

    public void setInfoCount(int infoCount) {
        this.infoCount = infoCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getNativeExpress() {
        return nativeExpress;
    }

    public void setNativeExpress(int nativeExpress) {
        this.nativeExpress = nativeExpress;
    }

    public int getInterstialCount() {
        return interstialCount;
    }

    public void setInterstialCount(int interstialCount) {
        this.interstialCount = interstialCount;
    }

    public int getNativeModel() {
        return nativeModel;
    }

    public void setNativeModel(int nativeModel) {
        this.nativeModel = nativeModel;
    }

    public JSONArray getHotGameLists() {
        return hotGameLists;
    }

    public void setHotGameLists(JSONArray hotGameLists) {
        this.hotGameLists = hotGameLists;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public List<GameCenterVo> getGameCenterVosRe() {
        return gameCenterVosRe;
    }

    public void setGameCenterVosRe(List<GameCenterVo> gameCenterVosRe) {
        this.gameCenterVosRe = gameCenterVosRe;
    }

    public Map<String, GameCenterVo> getGameList() {
        return gameCenterVoHashMap;
    }

    public void setGameList(Map<String, GameCenterVo> gameCenterVoHashMap) {
        this.gameCenterVoHashMap = gameCenterVoHashMap;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getShowAddDesk() {
        return showAddDesk;
    }

    public void setShowAddDesk(String showAddDesk) {
        this.showAddDesk = showAddDesk;
    }

    public String getGameSpIgnore() {
        return gameSpIgnore;
    }

    public void setGameSpIgnore(String gameSpIgnore) {
        this.gameSpIgnore = gameSpIgnore;
    }

    public String getGameSpShowPercent() {
        return gameSpShowPercent;
    }

    public void setGameSpShowPercent(String gameSpShowPercent) {
        this.gameSpShowPercent = gameSpShowPercent;
    }

    public String getAppSpIgnore() {
        return appSpIgnore;
    }

    public void setAppSpIgnore(String appSpIgnore) {
        this.appSpIgnore = appSpIgnore;
    }

    public String getAppSpShowPercent() {
        return appSpShowPercent;
    }

    public void setAppSpShowPercent(String appSpShowPercent) {
        this.appSpShowPercent = appSpShowPercent;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    public String getDeskTopUrl() {
        return deskTopUrl;
    }

    public void setDeskTopUrl(String deskTopUrl) {
        this.deskTopUrl = deskTopUrl;
    }

    public GameInterface getGameInterface() {
        return gameInterface;
    }

    public void setGameInterface(GameInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    public GameBoxIntent getGameBoxIntent() {
        return gameBoxIntent;
    }

    public GameBoxRefresh getGameBoxRefresh() {
        return gameBoxRefresh;
    }

    public void setGameBoxRefresh(GameBoxRefresh gameBoxRefresh) {
        this.gameBoxRefresh = gameBoxRefresh;
    }

    public void setGameBoxIntent(GameBoxIntent gameBoxIntent) {
        this.gameBoxIntent = gameBoxIntent;
    }

    public void setGameBoxVersion(String gameBoxVersion) {
        this.gameBoxVersion = gameBoxVersion;
    }

    public String getGameBoxVersion() {
        return gameBoxVersion;
    }

    public String getGameBoxUrl() {
        return gameBoxUrl;
    }

    public void setGameBoxUrl(String gameBoxUrl) {
        this.gameBoxUrl = gameBoxUrl;
    }

    public List<GameBoxBottomDialogVo> getGameBoxBottomDialogVos() {
        return gameBoxBottomDialogVos;
    }

    public void setGameBoxBottomDialogVos(List<GameBoxBottomDialogVo> gameBoxBottomDialogVos) {
        this.gameBoxBottomDialogVos = gameBoxBottomDialogVos;
    }

    public String getTagToken() {
        return tagToken;
    }

    public void setTagToken(String tagToken) {
        this.tagToken = tagToken;
    }

    public int getSplashCount() {
        return splashCount;
    }

    public void setSplashCount(int splashCount) {
        this.splashCount = splashCount;
    }

    /**
     * Sends a method-type-2 HTTP request to the IP service host; each response starts a new
     * UpdateThread with the raw body, mHandler, context and developer_id, replacing the
     * updateThread reference.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestIP(final String developer_id){
        HttpCall httpCall = new HttpCall();
        httpCall.setMethodtype(2);
        httpCall.setUrl(Constant.host("http://ip.config-service.example:8002") + "/");
        new HttpRequest(){

            @Override
            public void onResponse(String o) {
                super.onResponse(o);
                updateThread = new UpdateThread(mHandler,context,o,developer_id);
                updateThread.start();
            }
        }.execute(httpCall);
    }
    /**
     * Only message code 1 is handled: its obj must be a HashMap<String,String> of device fields,
     * which becomes deviceInfoMine, gains userAgent and the SDK's app id, and is sent as the
     * app-info request. Other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what ==1){
                deviceInfoMine = (HashMap<String, String>)msg.obj;
                deviceInfoMine.put("userAgent", DeviceUtils.getUserAgent(context));
                deviceInfoMine.put("app_id", BrarovikMobSDK.instance().getAppId());
                UpdataUtil.instance().httpRequestAppInfoNew(deviceInfoMine);
            }

        }
    };
    /**
     * Sets context and packageName, which later calls need, then fires the login, config and
     * game-config requests; their callbacks are empty, so nothing here waits on or reacts to them.
     * Last it registers the launcher BrarovikMobSDK uses to open the game box.
     */
    public void init(boolean isDebug, Context context){
        BrarovikLogTool.show("into init2" );
        this.context=context;
        this.packageName= context.getPackageName();
        UpdataUtil.instance().httpRequestAppLogin();

        UpdataUtil.instance().httpRequestConfig(true, new BrarovikInterface.onBrarovikConfig() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }
        });
        UpdataUtil.instance().httpRequestGameConfig(new BrarovikInterface.onGameInfoListener() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }
        });
        BrarovikMobSDK.instance().gameBox = new BrarovikInterface.startGameBox() {
            @Override
            public void startIntent(Activity context,String userId) {
                // A null Activity only logs a message, and no login is sent.
                if(context!=null){
                    Intent intent = new Intent(context, BrarovikGameBoxActivity.class);
                    context.startActivity(intent);
                    // After the box is started, a login is sent when userId is empty or differs
                    // from oldUserId. Example: oldUserId "u1" with userId "u1" sends nothing;
                    // userId "u2" sends a login for "u2". oldUserId is not updated here.
                    if(TextUtils.isEmpty(userId)||!userId.equals(oldUserId)){
                        UpdataUtil.instance().httpRequestAppLogin(userId);
                    }
                }else{
                    BrarovikLogTool.show("游戏盒子启动错误，检查传入的activity引用");
                }
            }
        };
    }

    public void refreshConfig(JSONArray array,int type){
    }
    //将所有返回的配置数据全都进行初始化，之后通过配置表中的SdkName得到所需要对象的相应实现类，调用init（）
    public void initConfigData(String data){
        // Null or empty data does nothing. Every key read with getString or getJSONArray is
        // required: a missing one throws JSONException, which, like any failure in the block, is
        // caught at the end, leaving the steps already done in place.
        if(TextUtils.isEmpty(data)){
            return;
        }
        try {
            JSONObject mapConfig = new JSONObject(data);
            if("2000".equals(mapConfig.getString("APISTATUS"))){
                JSONObject apiData = mapConfig.getJSONObject("APIDATA");
                // initializeApps, scenesAdLists, newUserDate and developer_id are all read before
                // any state changes, so a config lacking one alters nothing; the IP request then
                // goes out before the rest is parsed.
                JSONArray appList = apiData.getJSONArray("initializeApps");
                JSONArray scenesArray = apiData.getJSONArray("scenesAdLists");
                String newUserData = apiData.getString("newUserDate");
                //IP
                httpRequestIP(apiData.getString("developer_id"));
                //新用户时间
                if(!TextUtils.isEmpty(newUserData)){
                    // Saved only when non-empty, so an empty value keeps the stored newUserDate.
                    SharedPreferencesUtil.getInstance().commitValue("newUserDate",newUserData);
                }
                // Its own JSON errors are caught inside, so a bad adLists does not stop the SDKs
                // below from loading.
                initAdPlace(apiData);
                //循环加载sdk
                if(appList!=null){
                    // Cleared first, so an SDK dropped from the config, or one that no longer
                    // resolves, is removed.
                    configurationMap.clear();
                    for(int i=0;i<appList.length();i++){
                        JSONObject appObject = (JSONObject)appList.get(i);
                        String sdkName = appObject.getString("markName");
                        ADIntent adIntent = new ADIntent();
                        adIntent.setAppId(appObject.getString("appId"));
                        adIntent.setSdkName(appObject.getString("markName"));
                        //遍历mark与实现类对应
                        if(ControllerImpTool.getClassInstanceInit(sdkName)==null){
                            // An SDK with no init class in the build is left out of
                            // configurationMap and the loop moves on.
                            BrarovikLogTool.show(sdkName+"'s sdk is not compile");
                            continue;
                        }
                        // The implementation is looked up again by its init-class name; a null
                        // result is also logged and skipped.
                        ISdkInit adrawC = (ISdkInit) ControllerImpTool.getClassInstance(ControllerImpTool.getSdkInitImp(sdkName));
                        if(adrawC!=null){
                            // The SDK is added before its init runs; if init throws, the outer
                            // catch ends the whole load, so later SDKs and the scene maps are not
                            // set up.
                            configurationMap.put(sdkName,adIntent);
                            adrawC.init(adIntent);
                        }else {
                            BrarovikLogTool.show(sdkName+"'s sdk is not compile");
                        }

                    }
                }

                // Same map object as adPlaceGame, so entries are added in place and keys absent
                // from this config remain.
                Map<String,String> game_map = getInstance().getAdPlaceGame();
                for (int j = 0; j < scenesArray.length(); j++) {
                    JSONObject g_object = (JSONObject) scenesArray.get(j);
                    // Orientations "0" and "1" share the bare style_id as key, so the later one
                    // wins; any other orientation is appended. Example: style_id "7" with
                    // orientation "1" gives key "7", with "2" gives "72".
                    if ("0".equals(g_object.getString("orientation")) || "1".equals(g_object.getString("orientation"))) {
                        game_map.put(g_object.getString("style_id"),g_object.getString("plc_id"));
                    } else {//其他方向值：style_id拼接orientation
                        game_map.put(g_object.getString("style_id")+ g_object.getString("orientation"), g_object.getString("plc_id"));
                    }
                }
                getInstance().setAdPlaceGame(game_map);
                // Errors while reading the app version inside leave the switch at 1 rather than
                // failing the load.
                setScenesSwitch(apiData.getJSONArray("scenesSwitchOffVersion"));
                //外网包屏蔽
                appSpIgnore = apiData.getString("ignore");
                // ignore and show_percent are written last, so they change only when every step
                // above succeeded.
                appSpShowPercent = apiData.getString("show_percent");
            }else{
                // Any APISTATUS other than "2000" only logs and changes no state.
                Log.e("message","服务器异常");
            }
        } catch (Exception e) {
            // The trace is printed locally and also sent to the server through
            // httpRequestException.
            e.printStackTrace();
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
        }
    }
    //广告位id与sdk列表对应
    private void initAdPlace(JSONObject data) {
        // A JSON error stops the loop at that entry: earlier places stay stored and the error is
        // only printed.
        try {
            JSONArray adLists = data.getJSONArray("adLists");
            if (adLists != null && adLists.length() > 0) {
                for (int i = 0; i < adLists.length(); i++) {
                    JSONObject json = (JSONObject) adLists.get(i);
                    adPlace.put(json.getString("plc_id"),json.getJSONArray("adapters"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays the config cached under "configdata"; when nothing is cached, getValue gives null
     * and initConfigData returns at once.
     */
    public void setSpConfig(){
        String value = SharedPreferencesUtil.getInstance().getValue("configdata");
        initConfigData(value);
    }

    /**
     * Sets BrarovikMobSDK's scenes switch to 0 when this app's versionName appears in the list,
     * and to 1 otherwise, including for a null or empty list.
     */
    private void setScenesSwitch(JSONArray jsonArray){
        int isScenesSwitch = 1;
        try {
            if(jsonArray!=null&&jsonArray.length()>0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    String str = (String) jsonArray.get(i);
                    // Only list entries are trimmed: entry " 1.2.0 " matches versionName "1.2.0",
                    // turning the switch off.
                    if(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.equals(str.trim())){
                        isScenesSwitch = 0;
                        break;
                    }
                }
            }
        }catch (Exception e){
            // Any failure, such as a null context, a non-string entry or a null versionName, falls
            // back to 1.
            isScenesSwitch = 1;
        }

        //是否场景拦截开关
        BrarovikMobSDK.instance().setScenesSwitch(isScenesSwitch);
    }

}
