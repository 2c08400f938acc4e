/*
 * Loads the ad configuration, first from a JSON file in the app cache directory and, if that
 * yields no ad entries, from a bundled asset file. Both sources are parsed with Gson. Empty text
 * and parse exceptions are logged and turned into null rather than thrown.
 */
package com.cmcm.cmgame.gamelist;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.util.AssetUtils;
import com.cmcm.cmgame.util.FileUtils;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.PathUtils;
import com.google.gson.Gson;

import java.io.File;

public class AdConfigLoader {

    /**
     * Returns null when the cache directory is unavailable, when the stored text is empty, or when
     * Gson throws, so the caller's null check covers every failure here.
     */
    private static CmGameAdConfig loadExternalAdConfig() {
        File cacheFile = FileUtils.getCacheDirectory(GlobalState.getAppContext());

        if (cacheFile == null) {
            return null;
        }

        String stored = FileUtils.readFile(PathUtils.withSeparator(cacheFile.getPath()) + "cmgamenet_ad_config.json");
        if (TextUtils.isEmpty(stored)) {
            Log.d("gamesdk_AdPool", "external data empty");
            return null;
        }

        try {
            return new Gson().fromJson(stored, CmGameAdConfig.class);
        } catch (Exception e) {
            Log.e("gamesdk_AdPool", "parse external data error", e);
            return null;
        }

    }

    public static CmGameAdConfig getAdConfig() {
        CmGameAdConfig adConfig = loadExternalAdConfig();
        // A cached config that parses but holds a null or empty ad list counts as absent. For
        // example, a cached file with an empty list falls through to the asset.
        if (adConfig != null && adConfig.getAdConfig() != null && adConfig.getAdConfig().size() > 0) {
            Log.d("gamesdk_AdPool", "getAdConfig from saved data");
            return adConfig;
        }

        String assetData = AssetUtils.readAssetText(GlobalState.getAppContext(), "cmgamesdk_ad_config.json");

        if (TextUtils.isEmpty(assetData)) {
            Log.d("gamesdk_AdPool", "getAdConfig asset file data not found");
            return null;
        }

        try {
            // Unlike the cached copy, the asset result is returned even when its ad list is null
            // or empty.
            CmGameAdConfig assetAdConfig = new Gson().fromJson(assetData, CmGameAdConfig.class);
            Log.d("gamesdk_AdPool", "getAdConfig assets data " + assetAdConfig);
            return assetAdConfig;
        } catch (Exception e) {
            Log.e("gamesdk_AdPool", "getAdConfig parse assets data error", e);
            return null;
        }
    }
}
