/*
 * Loads three pieces of game configuration (the SDK game list, the classify tabs and the
 * quit-recommend list). It first reads a JSON file from the app cache directory and, when that
 * file is missing, empty, unparsable or has no entries, falls back to a JSON file bundled in
 * assets. Each public getter pairs one saved-file reader with one asset reader. The Class-based
 * pair serves plain beans, and the Type-based pair serves the generic list, which a Class object
 * cannot describe. Every reader builds its own Gson, catches parse errors and returns null instead
 * of throwing, so callers must be ready for null.
 */
package com.cmcm.cmgame.gamelist;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.util.AssetUtils;
import com.cmcm.cmgame.util.FileUtils;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.PathUtils;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 加载游戏数据配置信息, 优先使用下载的文件, 否则使用assets中的文件
 */
public class GameDataLoader {

    /**
     * The saved file counts only if it parsed and holds at least one game. A parsed bean with a
     * null or empty game list is dropped and the asset copy is read instead, which can itself come
     * back null.
     */
    private static CmGameSdkInfo loadGameSdkInfo() {
        CmGameSdkInfo dataBean = loadFromSavedFile("cmgamenetinfo.json", CmGameSdkInfo.class);
        if (dataBean != null) {
            if (dataBean.getGameList() != null && dataBean.getGameList().size() > 0) {
                Log.d("gamesdk_GameData", "GameInfo from net file " + dataBean);
                return dataBean;
            }
            Log.d("gamesdk_GameData", "GameInfo from net file gameList is null");
        }

        dataBean = loadFromAssets("cmgamesdkinfo.json", CmGameSdkInfo.class);
        return dataBean;
    }

    /**
     * Reads the bundled asset text and parses it with a fresh Gson. Null or empty text returns
     * null without parsing, and any exception from parsing is logged with the raw JSON and turned
     * into null.
     */
    private static <DataBean> DataBean loadFromAssets(String fileName, Class<DataBean> dataBeanClz) {
        String dataJson = AssetUtils.readAssetText(GlobalState.getAppContext(), fileName);
        if (TextUtils.isEmpty(dataJson)) {
            Log.d("gamesdk_GameData", "DataFromAssets Assets file data not found fileName: " + fileName);
            return null;
        }

        Gson gson = new Gson();
        try {
            DataBean dataBean = gson.fromJson(dataJson, dataBeanClz);
            Log.d("gamesdk_GameData", "DataFromAssets assets data " + dataBean);
            // Gson can return null without throwing, for example on input that is only whitespace,
            // so this case is logged apart from a parse error but is still returned.
            if (dataBean == null) {
                Log.e("gamesdk_GameData", "DataFromAssets data is null fileName: " + fileName
                        + " dataJson: " + dataJson);
            }
            return dataBean;
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "DataFromAssets parse assets CmGameClassifyInfo data error dataJson: "
                    + dataJson);
            Log.e("gamesdk_GameData", "DataFromAssets parse assets CmGameClassifyInfo data error", e);
        }

        return null;
    }

    /**
     * Same fallback rule as the SDK info: the cached tabs file wins only when its tab list is
     * non-null and non-empty.
     */
    public static CmGameClassifyTabsInfo loadClassifyTabsInfo() {
        CmGameClassifyTabsInfo data = loadFromSavedFile("cmgamenet_classify_info_1.json", CmGameClassifyTabsInfo.class);
        if (data != null) {
            if (data.getTabs() != null && data.getTabs().size() > 0) {
                Log.d("gamesdk_GameData", "GameClassifyInfo from net file " + data);
                return data;
            }
            Log.d("gamesdk_GameData", "GameClassifyInfo from net file gameList is null");
        }

        return loadFromAssets("cmgamesdk_classify_tabs_1.json", CmGameClassifyTabsInfo.class);
    }

    public static CmGameSdkInfo getGameSdkInfo() {
        return loadGameSdkInfo();
    }

    /**
     * The cached list is used only when it is non-null and non-empty; otherwise the asset list is
     * returned, and that list may itself be null or empty.
     */
    public static List<CmQuitRecommendInfo.QuitRecommendItemBean> getQuitRecommendList() {
        List<CmQuitRecommendInfo.QuitRecommendItemBean> recommendList = loadFromSavedFileByType(
                "cmgamenet_quit_recommend_info.json", new QuitRecommendListTypeTokenA().getType());
        if (recommendList != null && recommendList.size() > 0) {
            Log.d("gamesdk_GameData", "QuitRecommendInfo from net file " + recommendList);
            return recommendList;
        }

        return loadFromAssetsByType("cmgamesdk_quit_recommend_info.json",
                new QuitRecommendListTypeTokenB().getType());
    }

    /**
     * 从上次下载的文件中加载信息
     */
    private static <DataBean> DataBean loadFromSavedFile(String fileName, Class<DataBean> dataBeanClz) {
        // Without a cache directory there is nothing to read, so null sends the caller to its
        // asset fallback.
        File file = FileUtils.getCacheDirectory(GlobalState.getAppContext());
        if (file == null) {
            return null;
        }
        // The parameter is reused to hold the full path: the cache directory path, with a
        // separator ensured at its end, followed by the bare name.
        fileName = PathUtils.withTrailingSeparator(file.getPath()) + fileName;

        String dataJson = FileUtils.readFile(fileName);
        // Null or empty text means there is no saved data, and parsing is skipped.
        if (TextUtils.isEmpty(dataJson)) {
            Log.d("gamesdk_GameData", "GameInfoFromSavedFile external data empty fileName: " + fileName);
            return null;
        }

        Gson gson = new Gson();
        try {
            DataBean dataBean = gson.fromJson(dataJson, dataBeanClz);
            Log.d("gamesdk_GameData", "GameInfoFromSavedFile assets data " + dataBean);
            if (dataBean == null) {
                Log.e("gamesdk_GameData", "GameInfoFromSavedFile data is null fileName: "
                        + fileName + " dataJson: " + dataJson);
            }
            return dataBean;
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "GameInfoFromSavedFile parse external data error dataJson: "
                    + dataJson);
            Log.e("gamesdk_GameData", "GameInfoFromSavedFile parse external data error", e);
        }

        return null;
    }

    /**
     * Type-based twin of loadFromAssets, for targets such as a generic List whose element type a
     * Class cannot carry; the result type is inferred from the caller.
     */
    private static <DataBean> DataBean loadFromAssetsByType(String fileName, Type dataBeanType) {
        String dataJson = AssetUtils.readAssetText(GlobalState.getAppContext(), fileName);
        if (TextUtils.isEmpty(dataJson)) {
            Log.d("gamesdk_GameData", "DataFromAssets2 Assets file data not found fileName: " + fileName);
            return null;
        }

        Gson gson = new Gson();
        try {
            DataBean dataBean = gson.fromJson(dataJson, dataBeanType);
            Log.d("gamesdk_GameData", "DataFromAssets2 assets data " + dataBean);
            if (dataBean == null) {
                Log.e("gamesdk_GameData", "DataFromAssets2 data is null fileName: " + fileName
                        + " dataJson: " + dataJson);
            }
            return dataBean;
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "DataFromAssets2 parse assets CmGameClassifyInfo data error dataJson: "
                    + dataJson);
            Log.e("gamesdk_GameData", "DataFromAssets2 parse assets CmGameClassifyInfo data error", e);
        }

        return null;
    }

    /**
     * Type-based twin of loadFromSavedFile, with the same path building and the same
     * null-on-failure rules.
     */
    private static <DataBean> DataBean loadFromSavedFileByType(String fileName, Type dataBeanType) {
        File file = FileUtils.getCacheDirectory(GlobalState.getAppContext());
        if (file == null) {
            return null;
        }
        fileName = PathUtils.withTrailingSeparator(file.getPath()) + fileName;

        String dataJson = FileUtils.readFile(fileName);
        if (TextUtils.isEmpty(dataJson)) {
            Log.d("gamesdk_GameData", "GameInfoFromSavedFile2 external data empty fileName: " + fileName);
            return null;
        }

        Gson gson = new Gson();
        try {
            DataBean dataBean = gson.fromJson(dataJson, dataBeanType);
            Log.d("gamesdk_GameData", "GameInfoFromSavedFile2 assets data " + dataBean);
            if (dataBean == null) {
                Log.e("gamesdk_GameData", "GameInfoFromSavedFile2 data is null fileName: "
                        + fileName + " dataJson: " + dataJson);
            }
            return dataBean;
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "GameInfoFromSavedFile2 parse external data error dataJson: "
                    + dataJson);
            Log.e("gamesdk_GameData", "GameInfoFromSavedFile2 parse external data error", e);
        }

        return null;
    }

}
