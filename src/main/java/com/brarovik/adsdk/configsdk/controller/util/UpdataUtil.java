/*
 * Sends ad event reports and configuration requests to the SDK's server, and parses the JSON reply
 * of some of them into shared state in SDKUtil. Each request is built the same way: an HttpCall
 * with method type 2, an endpoint from Constant and a string map, which is then run by a new
 * HttpRequest. Most maps carry the app id from BrarovikMobSDK, the device id and
 * Constant.VersionCode. Ad event reports copy their fields from an ADIntent. Config-style calls
 * store results in SDKUtil or SharedPreferencesUtil and report back through BrarovikInterface
 * listeners, and they treat any APISTATUS other than 2000 as a failure or ignore it.
 */
package com.brarovik.adsdk.configsdk.controller.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.brarovik.adsdk.admobhttp.HttpCall;
import com.brarovik.adsdk.admobhttp.HttpRequest;
import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.mine.bean.MachinesBean;
import com.brarovik.adsdk.mine.http.Constant;
import com.brarovik.adsdk.model.GameBoxBottomDialogVo;
import com.brarovik.adsdk.model.GameDialogVo;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传配置
 */

public class UpdataUtil {

    /**
     * Lazily created shared instance, set once by instance() and never reset afterwards.
     */
    private static UpdataUtil updataUtil;
    private MachinesBean machinesBean;

    /**
     * The null check and the construction both sit inside a lock on the class, so two threads
     * calling at once cannot each build their own instance; every call takes the lock, even after
     * the instance exists.
     */
    public static UpdataUtil instance() {
        synchronized (UpdataUtil.class) {
            if (updataUtil == null) {
                updataUtil = new UpdataUtil();
            }
        }
        return updataUtil;
    }

    // 将异常堆栈转为字符串，出错时返回默认提示
    public static String getStackTraceInfo(final Exception e) {
        // Stays null unless the trace is captured; the final return turns null into fixed text, so
        // callers never receive null.
        String info = null;
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            // The trace is written into printWriter, which buffers into stringWriter; both are
            // flushed before toString so the captured text is complete.
            e.printStackTrace(printWriter);
            printWriter.flush();
            stringWriter.flush();
            info = stringWriter.toString();
        } catch (Exception e1) {
            // 忽略，返回默认提示
        } finally {
            // Closing is done in finally so both writers are released whether capture succeeded or
            // not; StringWriter.close is declared to throw IOException, hence its own try.
            try {
                if (null != stringWriter) {
                    stringWriter.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            if (null != printWriter) {
                printWriter.close();
            }
        }
        return (info == null) ? "发生错误" : info;
    }

    /**
     * Posts an ad failure report to Constant.ADFalied with the placement, style, developer and
     * agent ids. Unlike the click, exposure and count reports, it sends no adId, adapter_id or
     * source_id. A null intent sends nothing at all.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestAllFailed(ADIntent adIntent) {
        if (adIntent != null) {
            HttpCall call = new HttpCall();
            call.setMethodtype(2);
            call.setUrl(Constant.ADFalied);
            HashMap map = new HashMap<>();
            map.put("app_id", BrarovikMobSDK.instance().getAppId());
            map.put("plc_id", adIntent.getControlId());
            map.put("style_id", adIntent.getStyle_id());
            map.put("developer_id", adIntent.getDeveloper_id());
            map.put("agent_id", adIntent.getAgent_id());

            //游戏接入以下部分
            if (!TextUtils.isEmpty(adIntent.getGameId())) {
                // game_id and gameBoxVersion are added together, and only when the intent has a
                // non-empty game id; other ads omit both keys.
                map.put("game_id", adIntent.getGameId());
                map.put("gameBoxVersion", SDKUtil.getInstance().getGameBoxVersion());
            }

            map.put("meid", SDKUtil.getInstance().getDeviceId());
            // Event time in whole seconds: a currentTimeMillis of 12345678 divided by 1000 gives
            // 12345, sent as the string "12345".
            map.put("addTime", System.currentTimeMillis() / 1000 + "");
            map.put("version", Constant.VersionCode);
            call.setParams(map);

            // The override only defers to the superclass, so the reply is never inspected and the
            // report is fire-and-forget.
            new HttpRequest() {
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }.execute(call);
        }
    }

    /**
     * Posts the caller's map to Constant.PhoneInfo exactly as given; no app id, device id or
     * version is added here.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestAppInfoNew(HashMap<String, String> map) {
        HttpCall call = new HttpCall();
        call.setMethodtype(2);
        call.setUrl(Constant.PhoneInfo);
        call.setParams(map);
        new HttpRequest() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
            }
        }.execute(call);
    }

    /**
     * Login report with the app id and device id; user_id is sent only when non-empty. The user_id
     * parameter is final so that the anonymous request can capture it.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestAppLogin(final String user_id) {
        HttpCall call = new HttpCall();
        call.setMethodtype(2);
        call.setUrl(Constant.APPLOGIN);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("app_id", BrarovikMobSDK.instance().getAppId());
        map.put("device_id", SDKUtil.getInstance().getDeviceId());
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        map.put("version", Constant.VersionCode);
        call.setParams(map);
        new HttpRequest() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // Runs once a reply arrives and records the given user_id in SDKUtil, even when it
                // was empty and therefore not sent.
                SDKUtil.getInstance().oldUserId = user_id;
            }
        }.execute(call);
    }

    /**
     * Click report posted to Constant.ADClick with the placement, ad, adapter, source, style,
     * agent and developer ids taken from the intent.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestClick(ADIntent adIntent) {
        if (adIntent != null) {
            HttpCall call = new HttpCall();
            call.setMethodtype(2);
            call.setUrl(Constant.ADClick);
            HashMap map = new HashMap<>();
            map.put("app_id", BrarovikMobSDK.instance().getAppId());
            map.put("plc_id", adIntent.getControlId());
            map.put("adId", adIntent.getAdPlaceId());
            map.put("adapter_id", adIntent.getAdapter_id());
            map.put("source_id", adIntent.getSource_id());
            map.put("style_id", adIntent.getStyle_id());
            map.put("agent_id", adIntent.getAgent_id());
            map.put("developer_id", adIntent.getDeveloper_id());

            //游戏接入以下部分
            if (!TextUtils.isEmpty(adIntent.getGameId())) {
                map.put("game_id", adIntent.getGameId());
                map.put("gameBoxVersion", SDKUtil.getInstance().getGameBoxVersion());
            }

            map.put("meid", SDKUtil.getInstance().getDeviceId());
            map.put("addTime", System.currentTimeMillis() / 1000 + "");
            map.put("version", Constant.VersionCode);
            call.setParams(map);

            new HttpRequest() {
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }.execute(call);
        }

    }

    /**
     * Fetches the app's configuration from Constant.GATAPP and sends whether this device still
     * counts as a new user. Passing isFinish as true also adds the device id. The raw reply is
     * cached under configdata and passed to SDKUtil.initConfigData before the listener is told.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestConfig(final boolean isFinish, final BrarovikInterface.onBrarovikConfig brarovikConfig) {
        // If no first-run date is stored, today's date is saved and new_user stays "1" for this
        // request.
        String sdkAddDate = SharedPreferencesUtil.getInstance().getValue("sdk_add_date");
        String newUser = "1";
        if (TextUtils.isEmpty(sdkAddDate)) {
            SharedPreferencesUtil.getInstance().commitValue("sdk_add_date", CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
        } else {
            try {
                // newUserDate is a stored day threshold. When it is missing it becomes "0", so any
                // elapsed day count, including 0, marks the user as not new.
                String newUserDate = SharedPreferencesUtil.getInstance().getValue("newUserDate");
                if (TextUtils.isEmpty(newUserDate)) {
                    newUserDate = "0";
                }
                // Example: a date saved 3 days ago with a threshold of 7 gives day 3, and 3 < 7 so
                // new_user is "1"; from day 7 onward it is "0".
                int day = CalendarUtil.daysBetween(sdkAddDate, CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                if (day >= Integer.valueOf(newUserDate)) {
                    newUser = "0";
                } else {
                    newUser = "1";
                }
            } catch (ParseException e) {
                // A stored date that cannot be parsed counts the user as not new.
                newUser = "0";
            }
        }

        HttpCall call = new HttpCall();
        call.setMethodtype(2);
        call.setUrl(Constant.GATAPP);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("app_id", BrarovikMobSDK.instance().getAppId());
        map.put("new_user", newUser);
        map.put("version", Constant.VersionCode);
        if (isFinish) {
            map.put("device_id", SDKUtil.getInstance().getDeviceId());
        }

        call.setParams(map);
        new HttpRequest() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // The raw reply is saved before parsing, so the cached copy is written even if
                // initConfigData throws.
                SharedPreferencesUtil.getInstance().commitValue("configdata", response);
                SDKUtil.getInstance().initConfigData(response);
                // isGet is set only after initConfigData returns, so it marks a config that was
                // both received and processed. brarovikConfig.success() is called last and is not
                // null-checked; a null listener throws here after the state above has already been
                // updated.
                SDKUtil.getInstance().isGet = true;
                brarovikConfig.success();
            }
        }.execute(call);
    }

    /**
     * Sends the same fields as httpRequestClick, but to Constant.ADFalied, the same endpoint
     * httpRequestAllFailed uses. A null intent sends nothing.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestCounts(ADIntent adIntent) {
        if (adIntent != null) {
            HttpCall call = new HttpCall();
            call.setMethodtype(2);
            call.setUrl(Constant.ADFalied);
            HashMap map = new HashMap<>();
            map.put("app_id", BrarovikMobSDK.instance().getAppId());
            map.put("plc_id", adIntent.getControlId());
            map.put("adId", adIntent.getAdPlaceId());
            map.put("adapter_id", adIntent.getAdapter_id());
            map.put("source_id", adIntent.getSource_id());
            map.put("style_id", adIntent.getStyle_id());
            map.put("agent_id", adIntent.getAgent_id());
            map.put("developer_id", adIntent.getDeveloper_id());

            //游戏接入以下部分
            if (!TextUtils.isEmpty(adIntent.getGameId())) {
                map.put("game_id", adIntent.getGameId());
                map.put("gameBoxVersion", SDKUtil.getInstance().getGameBoxVersion());
            }

            map.put("meid", SDKUtil.getInstance().getDeviceId());
            map.put("addTime", System.currentTimeMillis() / 1000 + "");
            map.put("version", Constant.VersionCode);
            call.setParams(map);

            new HttpRequest() {
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }.execute(call);
        }
    }

    /**
     * Posts the player id and game box version to Constant.GETGAMEDESKADD. No device id is sent,
     * and the reply is ignored.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestDeskAdd(String playerId) {
        HttpCall call = new HttpCall();
        call.setMethodtype(2);
        call.setUrl(Constant.GETGAMEDESKADD);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("app_id", BrarovikMobSDK.instance().getAppId());
        map.put("player_id", playerId);
        map.put("version", Constant.VersionCode);
        map.put("gameBoxVersion", SDKUtil.getInstance().getGameBoxVersion());
        call.setParams(map);
        new HttpRequest() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
            }
        }.execute(call);
    }

    /**
     * Uploads an exception log to Constant.UPException. TextUtils.isEmpty covers both null and an
     * empty string, so neither sends a request. sdkVersion is a fixed literal, the same one
     * httpRequestShowTimes sends.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestException(String exceptionlog) {
        if(!TextUtils.isEmpty(exceptionlog)){
            HttpCall call = new HttpCall();
            call.setMethodtype(2);
            call.setUrl(Constant.UPException);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("app_id", BrarovikMobSDK.instance().getAppId());
            map.put("system", "android");
            map.put("sdkVersion", "8.2.0");
            map.put("exceptionlog", exceptionlog);
            map.put("version", Constant.VersionCode);
            call.setParams(map);
            // A plain HttpRequest with no override, so nothing is done with the reply beyond what
            // the base class does.
            new HttpRequest().execute(call);
        }
    }

    /**
     * Exposure report with the same fields as httpRequestClick, posted to Constant.ADExposure
     * through the base HttpRequest. A null intent sends nothing.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestExposure(ADIntent adIntent) {
        if (adIntent != null) {
            HttpCall call = new HttpCall();
            call.setMethodtype(2);
            call.setUrl(Constant.ADExposure);
            HashMap map = new HashMap<>();
            map.put("app_id", BrarovikMobSDK.instance().getAppId());
            map.put("plc_id", adIntent.getControlId());
            map.put("adId", adIntent.getAdPlaceId());
            map.put("adapter_id", adIntent.getAdapter_id());
            map.put("source_id", adIntent.getSource_id());
            map.put("style_id", adIntent.getStyle_id());
            map.put("agent_id", adIntent.getAgent_id());
            map.put("developer_id", adIntent.getDeveloper_id());

            //游戏接入以下部分
            if (!TextUtils.isEmpty(adIntent.getGameId())) {
                map.put("game_id", adIntent.getGameId());
                map.put("gameBoxVersion", SDKUtil.getInstance().getGameBoxVersion());
            }

            map.put("meid", SDKUtil.getInstance().getDeviceId());
            map.put("addTime", System.currentTimeMillis() / 1000 + "");
            map.put("version", Constant.VersionCode);
            call.setParams(map);

            new HttpRequest().execute(call);
        }

    }

    /**
     * Loads game box data (base url, game list, bottom navigation entries, share message and
     * showAddDesk flag) into SDKUtil. It calls the listener's failed() on an empty reply, a
     * non-2000 status or any parse exception.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestGameConfig(final BrarovikInterface.onGameInfoListener onGameInfoListener) {
        HttpCall call = new HttpCall();
        call.setMethodtype(2);
        call.setUrl(Constant.GETGAMECONFIG);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("app_id", BrarovikMobSDK.instance().getAppId());
        map.put("device_id", SDKUtil.getInstance().getDeviceId());
        map.put("version", Constant.VersionCode);
        call.setParams(map);
        new HttpRequest() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws when APISTATUS is absent, and the catch below turns
                        // that into failed().
                        String APISTATUS = jsonObject.getString("APISTATUS");
                        if ("2000".equals(APISTATUS)) {
                            JSONObject APIDATA = jsonObject.getJSONObject("APIDATA");

                            String gameBoxUrl = APIDATA.getString("gameBoxUrl");
                            SDKUtil.getInstance().setGameBoxUrl(gameBoxUrl);

                            JSONArray GameLists = APIDATA.getJSONArray("GameLists");
                            List<GameDialogVo> gameDialogVoList = new ArrayList<>();
                            for (int i = 0; i < GameLists.length(); i++) {
                                // Each GameLists element must be an object with ico, gold, name
                                // and url. A missing key throws and ends the whole parse in
                                // failed(), but gameBoxUrl has already been stored by then.
                                JSONObject item = (JSONObject) GameLists.get(i);
                                GameDialogVo gameDialogVo = new GameDialogVo();
                                gameDialogVo.setIco(item.getString("ico"));
                                gameDialogVo.setGold(item.getString("gold"));
                                gameDialogVo.setName(item.getString("name"));
                                gameDialogVo.setUrl(item.getString("url"));
                                gameDialogVoList.add(gameDialogVo);
                            }
                            SDKUtil.getInstance().setDialogGameLists(gameDialogVoList);
                            // success() fires here, after the game list is stored but before nav,
                            // share and showAddDesk are read. If one of those later throws, the
                            // catch also calls failed(), so a listener can receive both calls.
                            onGameInfoListener.success();

                            JSONArray nav = APIDATA.getJSONArray("nav");
                            List<GameBoxBottomDialogVo> hits = new ArrayList<>();
                            for (int i = 0; i < nav.length(); i++) {
                                JSONObject item = (JSONObject) nav.get(i);
                                GameBoxBottomDialogVo gameDialogVo = new GameBoxBottomDialogVo();
                                gameDialogVo.setIcon(item.getString("icon"));
                                gameDialogVo.setMark(item.getString("mark"));
                                gameDialogVo.setName(item.getString("name"));
                                gameDialogVo.setUrl(item.getString("url"));
                                hits.add(gameDialogVo);
                                if ("3".equals(gameDialogVo.getMark())) {// mark 为3时取url中第一段作为桌面地址
                                    // split takes a regex, so the pipe is escaped. For example
                                    // "a|b" yields "a", and a url with no pipe is used whole. When
                                    // several nav items have mark 3, the last one's url is kept.
                                    String[] split = gameDialogVo.getUrl().split("\\|");
                                    if (split.length > 0) {
                                        String url = split[0];
                                        SDKUtil.getInstance().setDeskTopUrl(url);
                                    }
                                }
                            }
                            // The navigation list is stored only after every nav item has parsed.
                            SDKUtil.getInstance().setGameBoxBottomDialogVos(hits);

                            // The share object's msg field is what gets stored as the share
                            // message.
                            JSONObject share = APIDATA.getJSONObject("share");
                            String shareUrl = share.getString("msg");
                            SDKUtil.getInstance().setShareMsg(shareUrl);

                            String showAddDesk = APIDATA.getString("showAddDesk");
                            SDKUtil.getInstance().setShowAddDesk(showAddDesk);
                        } else {
                            Log.e("message", "服务器异常");
                            onGameInfoListener.failed();
                        }

                    } catch (Exception e) {
                        onGameInfoListener.failed();
                    }
                } else {
                    onGameInfoListener.failed();
                }

            }
        }.execute(call);
    }

    /**
     * Posts the player id, style id and current ad tag to Constant.GETGAMECOUNTEX. On status 2000
     * the returned token becomes SDKUtil's tag token; any other status or parse error leaves the
     * existing token unchanged without any signal.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestGameEx(String playerId, String styleId) {
        HttpCall call = new HttpCall();
        call.setMethodtype(2);
        call.setUrl(Constant.GETGAMECOUNTEX);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("app_id", BrarovikMobSDK.instance().getAppId());
        map.put("player_id", playerId);
        map.put("style_id", styleId);
        map.put("tag", SDKUtil.getInstance().getAdTag());
        map.put("version", Constant.VersionCode);
        map.put("gameBoxVersion", SDKUtil.getInstance().getGameBoxVersion());
        call.setParams(map);
        new HttpRequest() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String APISTATUS = jsonObject.getString("APISTATUS");
                        if ("2000".equals(APISTATUS)) {
                            JSONObject APIDATA = jsonObject.getJSONObject("APIDATA");

                            SDKUtil.getInstance().setTagToken(APIDATA.getString("token"));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }.execute(call);
    }

    /**
     * Reports the player id and install flag to Constant.SHOWTIMES. On status 2000 it refreshes
     * SDKUtil's showAddDesk from the reply.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestShowTimes(String playerId, String isInstall) {
        HttpCall call = new HttpCall();
        call.setMethodtype(2);
        call.setUrl(Constant.SHOWTIMES);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("player_id", playerId);
        map.put("is_install", isInstall);
        map.put("sdkVersion", "8.2.0");
        map.put("version", Constant.VersionCode);
        call.setParams(map);
        new HttpRequest() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // There is no empty check here, so an empty or malformed reply throws inside the
                // try and is swallowed, leaving showAddDesk unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String APISTATUS = jsonObject.getString("APISTATUS");
                    if ("2000".equals(APISTATUS)) {
                        JSONObject APIDATA = jsonObject.getJSONObject("APIDATA");
                        String showAddDesk = APIDATA.getString("showAddDesk");
                        SDKUtil.getInstance().setShowAddDesk(showAddDesk);
                    }
                } catch (Exception e) {
                }
            }
        }.execute(call);
    }

    /**
     * Asks Constant.GETGAMECOUNT for the player's current view total of one ad type, and reports
     * success only when that total is above zero. The player id comes from SDKUtil, not from a
     * parameter.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestGameConfig(final String type, final BrarovikInterface.onBrarovikConfig brarovikConfig) {
        HttpCall call = new HttpCall();
        call.setMethodtype(2);
        call.setUrl(Constant.GETGAMECOUNT);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("player_id", SDKUtil.getInstance().getPlayer_id());
        map.put("style_id", type);
        map.put("version", Constant.VersionCode);
        map.put("gameBoxVersion", SDKUtil.getInstance().getGameBoxVersion());
        call.setParams(map);
        new HttpRequest() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String APISTATUS = jsonObject.getString("APISTATUS");
                        if ("2000".equals(APISTATUS)) {
                            JSONObject APIDATA = jsonObject.getJSONObject("APIDATA");
                            // The type picks the field: "6" reads nowRewardAdViewTotal, "2" reads
                            // nowVideoAdViewTotal and "3" reads nowNativeAdViewTotal. Example:
                            // type "2" with nowVideoAdViewTotal 4 gives count 4 and success(); a
                            // total of 0 gives failed().
                            int count = 0;
                            if ("6".equals(type)) {
                                count = APIDATA.getInt("nowRewardAdViewTotal");
                            } else if ("2".equals(type)) {
                                count = APIDATA.getInt("nowVideoAdViewTotal");
                            } else if ("3".equals(type)) {
                                count = APIDATA.getInt("nowNativeAdViewTotal");
                            } else {
                                // For any other type, count stays 0, so failed() runs here and
                                // then again at the count check below.
                                brarovikConfig.failed();
                            }

                            if (count > 0) {
                                brarovikConfig.success();
                            } else {
                                brarovikConfig.failed();
                            }
                        } else {
                            brarovikConfig.failed();
                        }
                    } catch (Exception e) {
                        brarovikConfig.failed();
                    }
                } else {
                    brarovikConfig.failed();
                }
            }
        }.execute(call);
    }

    /**
     * Login report without a user id: it sends only the app id, device id and version, and leaves
     * SDKUtil's oldUserId untouched.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestAppLogin() {
        HttpCall call = new HttpCall();
        call.setMethodtype(2);
        call.setUrl(Constant.APPLOGIN);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("app_id", BrarovikMobSDK.instance().getAppId());
        map.put("device_id", SDKUtil.getInstance().getDeviceId());
        map.put("version", Constant.VersionCode);
        call.setParams(map);
        new HttpRequest() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
            }
        }.execute(call);
    }
}
