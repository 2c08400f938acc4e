/*
 * Schedules the background tasks that fetch game info, classify tabs, ad config and quit
 * recommendations, and that report play time and game data, each run through TaskExecutor. The
 * URLs are static fields computed once at class initialization. They come from
 * GlobalState.getBuildTag() or, for the report and config hosts, from the cmgame.host system
 * property with a fallback. Each task handles its own result, either updating GameDataCache and a
 * cache file or logging the reply.
 */
package com.cmcm.cmgame.token;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.TaskExecutor;

public class GameDataApi {
    static final String GAME_INFO_URL = GlobalState.getBuildTag() + "/xyx_sdk/config/get_game_info";
    static final String CLASSIFY_TABS_URL = GlobalState.getBuildTag() + "/xyx_sdk/config/get_style3_tabs";
    private static final String SUPPORT_URL = GlobalState.getBuildTag() + "/xyx_sdk/config/support";
    /**
     * Without cmgame.host, the host depends on GlobalState.isInitialized() at the moment this
     * class is initialized; later changes to that state have no effect.
     */
    static final String TOTAL_PLAY_TIME_URL = System.getProperty("cmgame.host", GlobalState.isInitialized() ? "http://report-test.gamesdk.example" :
            "https://report.gamesdk.example") + "/xyxjili/gametime_report";
    /**
     * Uses the same mapping as TOTAL_PLAY_TIME_URL, written with the condition inverted.
     */
    static final String GAME_DATA_REPORT_URL = System.getProperty("cmgame.host", !GlobalState.isInitialized() ? "https://report.gamesdk.example" :
            "http://report-test.gamesdk.example") + "/xyxjili/gamedata/report";
    /**
     * The system property "cmgame.host" sends these requests to a stand-in game server (as the
     * app's own "bookkeeping.baseurl" does for its backend).
     */
    private static final String CONFIG_HOST = System.getProperty("cmgame.host", "https://config.gamesdk.example");

    /**
     * The task is scheduled only for an absolute http or https URL; any other URL is just logged.
     */
    public static void fetchGameData() {
        if (!TextUtils.isEmpty(GAME_INFO_URL) &&
                (GAME_INFO_URL.startsWith("http:") || GAME_INFO_URL.startsWith("https:"))) {
            TaskExecutor.execute(new GameDataTask());
        } else {
            Log.i("gamesdk_GameData", "getGameData error and url: " + GAME_INFO_URL);
        }
    }

    /**
     * Follows the same scheme check as fetchGameData, applied to the tabs URL.
     */
    public static void fetchClassifyTabs() {
        if (!TextUtils.isEmpty(CLASSIFY_TABS_URL) &&
                (CLASSIFY_TABS_URL.startsWith("http:") || CLASSIFY_TABS_URL.startsWith("https:"))) {
            TaskExecutor.execute(new ClassifyTabsTask());
        } else {
            Log.i("gamesdk_GameData", "getGameClassifyData error and " +
                    "url: " + CLASSIFY_TABS_URL);
        }
    }

    public static void fetchAdConfig(String appId, boolean isDefault) {
        String url;
        // isDefault selects the shared default path; otherwise appId goes into the path, e.g. "x1"
        // gives CONFIG_HOST + "/gamesdk/x1/cmgamesdk_ad_config.json". No scheme check is made
        // here.
        if (isDefault) {
            url = CONFIG_HOST + "/gamesdk/default/cmgamesdk_ad_config.json";
        } else {
            url = CONFIG_HOST + "/gamesdk/" + appId + "/cmgamesdk_ad_config.json";
        }
        TaskExecutor.execute(new AdConfigTask(url));
    }

    public static void fetchQuitRecommend(String appId, boolean isDefault) {
        String url;
        // Builds the URL the same way as fetchAdConfig, with the quit recommendation file name.
        if (isDefault) {
            url = CONFIG_HOST + "/gamesdk/default/cmgamesdk_quit_recommend_info.json";
        } else {
            url = CONFIG_HOST + "/gamesdk/" + appId + "/cmgamesdk_quit_recommend_info.json";
        }
        TaskExecutor.execute(new QuitRecommendTask(url));
    }

    public static void reportTotalPlayTime(String gameId, int gameTime) {
        TaskExecutor.execute(new TotalPlayTimeTask(gameId, gameTime));
    }

    public static void reportGameData(String gameId, String gameData) {
        // The report is dropped unless GlobalState.isPaused() returns true.
        if (!GlobalState.isPaused()) {
            return;
        }
        TaskExecutor.execute(new GameDataReportTask(gameId, gameData));
    }
}
