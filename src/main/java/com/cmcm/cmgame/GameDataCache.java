package com.cmcm.cmgame;

import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamelist.GameDataLoader;

import java.util.List;

/**
 * In-memory copy of the game data. The tasks store what the game server sends (and write it to
 * the cmgamenet_*.json files); until then each part is loaded once from those files, or from the
 * cmgamesdk_*.json assets, through GameDataLoader / AdConfigLoader.
 */
public class GameDataCache {

    private static CmGameAdConfig adConfig;
    private static CmGameSdkInfo sdkInfo;
    private static CmGameClassifyTabsInfo classifyTabsInfo;
    private static CmQuitRecommendInfo quitRecommendInfo;

    public static CmGameAdConfig getConfig() {
        return adConfig;
    }

    public static void setConfig(CmGameAdConfig config) {
        adConfig = config;
    }

    public static void saveAdConfig(CmGameAdConfig config) {
        adConfig = config;
    }

    /**
     * Whatever is in memory, without loading.
     */
    public static CmGameSdkInfo getCachedSdkInfo() {
        return sdkInfo;
    }

    /**
     * The game list, loaded from the saved file or the asset on first use; null if neither
     * parses.
     */
    public static synchronized CmGameSdkInfo getGameInfo() {
        if (sdkInfo == null) {
            sdkInfo = GameDataLoader.getGameSdkInfo();
        }
        return sdkInfo;
    }

    public static synchronized void saveGameInfo(CmGameSdkInfo info) {
        sdkInfo = info;
    }

    public static GameInfo getGameInfo(String gameId) {
        CmGameSdkInfo info = getGameInfo();
        if (info == null || info.getGameList() == null || TextUtils.isEmpty(gameId)) {
            return null;
        }
        for (GameInfo gameInfo : info.getGameList()) {
            if (gameInfo != null && gameId.equals(gameInfo.getGameId())) {
                return gameInfo;
            }
        }
        return null;
    }

    public static GameInfo getGameInfoById(String gameId) {
        return getGameInfo(gameId);
    }

    public static synchronized CmGameClassifyTabsInfo getClassifyTabsInfo() {
        if (classifyTabsInfo == null) {
            classifyTabsInfo = GameDataLoader.loadClassifyTabsInfo();
        }
        return classifyTabsInfo;
    }

    public static synchronized void saveClassifyTabsInfo(CmGameClassifyTabsInfo info) {
        classifyTabsInfo = info;
    }

    public static synchronized CmQuitRecommendInfo getQuitRecommendInfo() {
        if (quitRecommendInfo == null) {
            List<CmQuitRecommendInfo.QuitRecommendItemBean> list = GameDataLoader.getQuitRecommendList();
            if (list != null) {
                quitRecommendInfo = new CmQuitRecommendInfo();
                quitRecommendInfo.setQuitGameList(list);
            }
        }
        return quitRecommendInfo;
    }

    public static synchronized void saveQuitRecommendInfo(CmQuitRecommendInfo info) {
        quitRecommendInfo = info;
    }
}
