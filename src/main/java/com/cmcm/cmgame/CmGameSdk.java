package com.cmcm.cmgame;

import android.app.Application;
import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cmcm.cmgame.ad2.GameLauncher;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamelist.GameConfig;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.token.AccountManager;
import com.cmcm.cmgame.token.GameDataApi;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.NetworkStateHolder;
import com.cmcm.cmgame.util.PreferenceStore;
import com.cmcm.cmgame.util.SharedPrefsKeyValueStore;
import com.cmcm.cmgame.util.X5Utils;

import java.util.List;

import app.config.LogAgent;
import app.model.DeviceInfo;

/**
 * Entry point of the mini-game SDK: the host initialises it once, reads the game list, opens
 * games, and registers its callbacks (GameClickCallback, GamePlayTimeCallback and the others).
 */
public final class CmGameSdk {

    /**
     * Never null: before init it is an empty config, so its defaults (and empty ad ids) apply.
     */
    private static GameConfig cmGameAppInfo = new GameConfig();

    private static GamePlayTimeCallback playTimeCallback;

    private static View moveView;

    private CmGameSdk() {
    }

    /**
     * Sets the SDK going: fills GlobalState, installs the SDK's preference store (file
     * "cmgame_sdk"), starts X5 where configured, logs the device's SDK account in, and fetches the
     * game list, classify tabs, ad config and quit recommendations from the game server at
     * appHost. Until those arrive, the cached files or the bundled assets are used.
     *
     * @param appId       the host's id at the game server; empty uses the default configs
     * @param appHost     base URL of the game server, e.g. "https://xyx.gamesdk.example"
     * @param imageLoader loads game icons and ad images for the SDK's views
     */
    public static synchronized void initCmGameSdk(Application application, String appId,
                                                  String appHost, GameImageLoader imageLoader) {
        GameConfig appInfo = new GameConfig();
        appInfo.setAppId(appId != null ? appId : "");
        appInfo.setAppHost(appHost != null ? appHost : "");
        cmGameAppInfo = appInfo;

        GlobalState.setApplication(application);
        GlobalState.setAppContext(application.getApplicationContext());
        GlobalState.setConfigKey(appInfo.getAppId());
        GlobalState.setBuildTag(appInfo.getAppHost());
        if (imageLoader != null) {
            GlobalState.setAdHandler(imageLoader);
        }
        // GlobalState keeps these config switches under other names: paused is "show reward",
        // loading is "show VIP", the session id is the quit tip and report-enabled switches the
        // quit dialog's recommendations.
        GlobalState.setPaused(appInfo.isRewarded());
        GlobalState.setLoading(appInfo.isShowVip());
        GlobalState.setSessionId(appInfo.getQuitGameConfirmTip());
        GlobalState.setReportEnabled(appInfo.isQuitGameConfirmRecommand());

        PreferenceStore store = new SharedPrefsKeyValueStore(application);
        GlobalState.setKeyValueStore(store);
        NetworkStateHolder.setState(store);

        X5Utils.initX5(application);

        // The event reporter (app.config.LogAgent) sends the report classes' events; system
        // property infoc.channel points it at another server (a local test server).
        LogAgent.setChannel(System.getProperty("infoc.channel", "https://report.gamesdk.example"));
        LogAgent.initialize(application, "gamesdk_public", new ContentValues(), 1, new DeviceInfo(application));

        AccountManager.getInstance().checkLoginState();
        AccountManager.getInstance().refreshToken();

        boolean isDefault = TextUtils.isEmpty(appInfo.getAppId());
        GameDataApi.fetchGameData();
        GameDataApi.fetchClassifyTabs();
        GameDataApi.fetchAdConfig(appInfo.getAppId(), isDefault);
        GameDataApi.fetchQuitRecommend(appInfo.getAppId(), isDefault);
        Log.i("gamesdk_CmGameSdk", "initCmGameSdk appId: " + appId + " appHost: " + appHost);
    }

    public static GameConfig getCmGameAppInfo() {
        return cmGameAppInfo;
    }

    /**
     * The games known now (server answer, cached file or asset); null when there are none.
     */
    public static List<GameInfo> getGameInfoList() {
        CmGameSdkInfo info = GameDataCache.getGameInfo();
        return info != null ? info.getGameList() : null;
    }

    public static GameInfo getGameInfoByGameId(String gameId) {
        return GameDataCache.getGameInfo(gameId);
    }

    /**
     * Opens a game by id (a game page asks for it through GameJs.openGameById); unknown ids are
     * ignored.
     */
    public static void startH5Game(String gameId) {
        GameInfo gameInfo = getGameInfoByGameId(gameId);
        if (gameInfo == null) {
            Log.i("gamesdk_CmGameSdk", "startH5Game no game: " + gameId);
            return;
        }
        GameLauncher.launchGame(GlobalState.getAppContext(), gameInfo,
                new ReportManager.ReportCallback("game_js", "", "", 0, 0));
    }

    public static void setGameClickCallback(GameClickCallback callback) {
        GlobalState.setGameCallback(callback);
    }

    public static void removeGameClickCallback() {
        GlobalState.setGameCallback(null);
    }

    public static void setGamePlayTimeCallback(GamePlayTimeCallback callback) {
        playTimeCallback = callback;
    }

    public static void removeGamePlayTimeCallback() {
        playTimeCallback = null;
    }

    public static GamePlayTimeCallback getGamePlayTimeCallback() {
        return playTimeCallback;
    }

    public static void setGameAdCallback(GameAdCallback callback) {
        GlobalState.setAdActionListener(callback);
    }

    public static void removeGameAdCallback() {
        GlobalState.setAdActionListener(null);
    }

    public static void setGameAccountCallback(GameAccountCallback callback) {
        GlobalState.setInteractionListener(callback);
    }

    public static void removeGameAccountCallback() {
        GlobalState.setInteractionListener(null);
    }

    public static void setGameExitInfoCallback(GameExitInfoCallback callback) {
        GlobalState.setExitCallback(callback);
    }

    public static void removeGameExitInfoCallback() {
        GlobalState.setExitCallback(null);
    }

    public static void setGameStateCallback(GameStateCallback callback) {
        GlobalState.setStatusCallback(callback);
    }

    public static void removeGameStateCallback() {
        GlobalState.setStatusCallback(null);
    }

    public static void setGameListReadyCallback(GameListReadyCallback callback) {
        GlobalState.setSdkListener(callback);
    }

    public static void removeGameListReadyCallback() {
        GlobalState.setSdkListener(null);
    }

    /**
     * A view of the host's that floats over the game screen and can be dragged; null removes it.
     */
    public static void setMoveView(View view) {
        moveView = view;
    }

    public static View getMoveView() {
        return moveView;
    }
}
