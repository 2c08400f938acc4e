/*
 * Resolves the ad placement IDs and ad settings used by the game list and game screens. Most ID
 * getters follow one pattern: use the ad info from the SDK data if it has a non-empty ID,
 * otherwise fall back to the matching ID in the app-level TT info from
 * CmGameSdk.getCmGameAppInfo(). Express size configs and the game-list ad flags and interval are
 * read from the app info only, with no SDK-data lookup. Every method is static and holds no state
 * of its own.
 */
package com.cmcm.cmgame.gamelist;

import android.text.TextUtils;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameDataCache;
import com.cmcm.cmgame.gamedata.bean.AdInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;

public class AdIdProvider {

    /**
     * Returns the SDK data's ad info. The cached SDK info from GameDataCache is preferred, then
     * GameDataLoader.getGameSdkInfo() is tried. It returns null only when neither has SDK info
     * with non-null ad info.
     */
    private static AdInfo getAdInfo() {
        CmGameSdkInfo sdkInfo = GameDataCache.getCachedSdkInfo();
        if (sdkInfo != null && sdkInfo.getAdInfo() != null) {
            return sdkInfo.getAdInfo();
        }

        // Reached when the cache is empty or its SDK info has no ad info.
        sdkInfo = GameDataLoader.getGameSdkInfo();
        if (sdkInfo != null && sdkInfo.getAdInfo() != null) {
            return sdkInfo.getAdInfo();
        }
        return null;
    }

    /**
     * Comes only from the app info's game list ad info, without consulting the SDK data.
     */
    public static int getMoreGameListAdInternal2() {
        return CmGameSdk.getCmGameAppInfo().getGameListAdInfo().getMoreGameListAdInternal();
    }

    public static String getExpressInteractionId2() {
        // getAdInfo() is called again on each use, so the cache-then-loader lookup can run up to
        // three times in one call.
        if (getAdInfo() != null) {
            // TextUtils.isEmpty treats both null and "" as missing, so an empty ID from the SDK
            // data falls through to the app-level value.
            if (!TextUtils.isEmpty(getAdInfo().getExpressInteractionId())) {
                return getAdInfo().getExpressInteractionId();
            }
        }
        // Fallback used when there is no SDK ad info or its ID is empty; whatever the app info
        // holds is returned as is, including null or empty.
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getExpressInteractionId();
    }

    /**
     * Size configs never come from the SDK ad info, only from the app-level TT info.
     */
    public static GameConfig.ExpressSize getExpressInteractionConfig2() {
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getExpressInteractionConfig();
    }

    public static String getGamelistExpressInteractionId2() {
        if (getAdInfo() != null) {
            if (!TextUtils.isEmpty(getAdInfo().getGamelistExpressInteractionId())) {
                return getAdInfo().getGamelistExpressInteractionId();
            }
        }
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getGamelistExpressInteractionId();
    }

    public static GameConfig.ExpressSize getExpressBannerConfig2() {
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getExpressBannerConfig();
    }

    public static String getGameListFeedId2() {
        if (getAdInfo() != null) {
            if (!TextUtils.isEmpty(getAdInfo().getGameListFeedId())) {
                return getAdInfo().getGameListFeedId();
            }
        }
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getGameListFeedId();
    }

    public static String getGameListExpressFeedId2() {
        if (getAdInfo() != null) {
            if (!TextUtils.isEmpty(getAdInfo().getGameListExpressFeedId())) {
                return getAdInfo().getGameListExpressFeedId();
            }
        }
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getGameListExpressFeedId();
    }

    public static String getFullVideoId2() {
        if (getAdInfo() != null) {
            if (!TextUtils.isEmpty(getAdInfo().getFullVideoId())) {
                return getAdInfo().getFullVideoId();
            }
        }
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getFullVideoId();
    }

    public static GameConfig.ExpressSize getGameListExpressFeedConfig2() {
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getGameListExpressFeedConfig();
    }

    public static String getGameLoadExadId() {
        if (getAdInfo() != null) {
            if (!TextUtils.isEmpty(getAdInfo().getGameLoad_EXADId())) {
                return getAdInfo().getGameLoad_EXADId();
            }
        }
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getGameLoad_EXADId();
    }

    public static String getGameEndFeedAdId2() {
        if (getAdInfo() != null) {
            if (!TextUtils.isEmpty(getAdInfo().getGameEndFeedAdId())) {
                return getAdInfo().getGameEndFeedAdId();
            }
        }
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getGameEndFeedAdId();
    }

    public static String getNativeBannerId() {
        if (getAdInfo() != null) {
            if (!TextUtils.isEmpty(getAdInfo().getNative_banner_id())) {
                return getAdInfo().getNative_banner_id();
            }
        }
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getNative_banner_id();
    }


    public static GameConfig.ExpressSize getGameQuitExpressFeedConfig2() {
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getGameQuitExpressFeedConfig();
    }

    public static String getRewardVideoId2() {
        if (getAdInfo() != null) {
            if (!TextUtils.isEmpty(getAdInfo().getRewardVideoId())) {
                return getAdInfo().getRewardVideoId();
            }
        }
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getRewardVideoId();
    }

    public static String getLoadingNativeId2() {
        if (getAdInfo() != null) {
            if (!TextUtils.isEmpty(getAdInfo().getLoading_native_id())) {
                return getAdInfo().getLoading_native_id();
            }
        }
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getLoadingNativeId();
    }

    /**
     * The hot, new and more game-list display flags all come from the app info's game list ad
     * info, not from the SDK data.
     */
    public static boolean isHotGameListAdShow() {
        return CmGameSdk.getCmGameAppInfo().getGameListAdInfo().getHotGameListAdShow();
    }

    public static String getInterId2() {
        if (getAdInfo() != null) {
            if (!TextUtils.isEmpty(getAdInfo().getInterId())) {
                return getAdInfo().getInterId();
            }
        }
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getInterId();
    }

    public static String getGameEndExpressFeedAdId2() {
        if (getAdInfo() != null) {
            if (!TextUtils.isEmpty(getAdInfo().getGameEndExpressFeedAdId())) {
                return getAdInfo().getGameEndExpressFeedAdId();
            }
        }
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getGameEndExpressFeedAdId();
    }

    public static boolean isNewGameListAdShow() {
        return CmGameSdk.getCmGameAppInfo().getGameListAdInfo().getNewGameListAdShow();
    }

    public static boolean isMoreGameListAdShow() {
        return CmGameSdk.getCmGameAppInfo().getGameListAdInfo().getMoreGameListAdShow();
    }

    public static String getExpressBannerId2() {
        if (getAdInfo() != null) {
            if (!TextUtils.isEmpty(getAdInfo().getExpressBannerId())) {
                return getAdInfo().getExpressBannerId();
            }
        }
        return CmGameSdk.getCmGameAppInfo().getTtInfo().getExpressBannerId();
    }
}
