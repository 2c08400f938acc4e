/*
 * Gson-mapped settings for the game SDK. It holds the app id and host, game-list and quit-dialog
 * switches, mute, screen and display flags, and nested groups for account data, ad unit ids with
 * express sizes, and game-list ad switches. Gson reads fields, not accessors, through the
 * SerializedName keys, so renaming a Java field or accessor leaves the JSON format unchanged,
 * while editing an annotation changes which key is read. Every class here has a no-argument
 * constructor, so Gson keeps the field initializers as defaults for keys the JSON leaves out.
 */
package com.cmcm.cmgame.gamelist;

import com.google.gson.annotations.SerializedName;

public class GameConfig {

    /**
     * Defaults to an empty string, not null, when the key is absent; the same holds for appHost
     * and quitGameConfirmTip.
     */
    @SerializedName("appid")
    private String appId = "";
    @SerializedName("apphost")
    private String appHost = "";
    /**
     * Defaults to true when the key is absent, as do quitGameConfirmFlag and
     * quitGameConfirmRecommand.
     */
    @SerializedName("defaultGameList")
    private boolean defaultGameList = true;
    @SerializedName("quitGameConfirmFlag")
    private boolean quitGameConfirmFlag = true;
    /**
     * Starts as an empty AccountInfo, so the getter returns a non-null object unless the JSON or
     * setAccountInfo puts null here.
     */
    @SerializedName("account_info")
    private AccountInfo accountInfo = new AccountInfo();
    /**
     * Starts as an empty TtInfo whose ids are empty strings and whose size configs are null.
     */
    @SerializedName("tt_info")
    private TtInfo ttInfo = new TtInfo();
    /**
     * Starts with all three list-ad switches on and moreGameListAdInternal at 3.
     */
    @SerializedName("game_list_ad")
    private GameListAdConfig gameListAdInfo = new GameListAdConfig();
    /**
     * Defaults to false when absent, as do screenOn, rewarded and showVip.
     */
    @SerializedName("mute")
    private boolean mute = false;
    @SerializedName("screenOn")
    private boolean screenOn = false;
    @SerializedName("quitGameConfirmRecommand")
    private boolean quitGameConfirmRecommand = true;
    /**
     * Empty by default, so a caller that treats an empty tip as unset sees no text.
     */
    @SerializedName("quitGameConfirmTip")
    private String quitGameConfirmTip = "";
    @SerializedName("rewarded")
    private boolean rewarded = false;
    @SerializedName("showVip")
    private boolean showVip = false;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }


    public String getAppHost() {
        return appHost;
    }

    public String getAppId() {
        return appId;
    }

    public GameListAdConfig getGameListAdInfo() {
        return gameListAdInfo;
    }

    public String getQuitGameConfirmTip() {
        return quitGameConfirmTip;
    }

    public TtInfo getTtInfo() {
        return ttInfo;
    }

    public boolean isDefaultGameList() {
        return defaultGameList;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isQuitGameConfirmFlag() {
        return quitGameConfirmFlag;
    }

    public boolean isQuitGameConfirmRecommand() {
        return quitGameConfirmRecommand;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public boolean isShowVip() {
        return showVip;
    }

    /**
     * Stores the argument as given, so passing null replaces the default object and later reads of
     * getAccountInfo return null.
     */
    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDefaultGameList(boolean defaultGameList) {
        this.defaultGameList = defaultGameList;
    }

    /**
     * Stores the argument as given; null replaces the default switches object.
     */
    public void setGameListAdInfo(GameListAdConfig gameListAdInfo) {
        this.gameListAdInfo = gameListAdInfo;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setQuitGameConfirmFlag(boolean quitGameConfirmFlag) {
        this.quitGameConfirmFlag = quitGameConfirmFlag;
    }

    public void setQuitGameConfirmRecommand(boolean quitGameConfirmRecommand) {
        this.quitGameConfirmRecommand = quitGameConfirmRecommand;
    }

    public void setQuitGameConfirmTip(String quitGameConfirmTip) {
        this.quitGameConfirmTip = quitGameConfirmTip;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public void setShowVip(boolean showVip) {
        this.showVip = showVip;
    }

    /**
     * Stores the argument as given; null replaces the default TtInfo.
     */
    public void setTtInfo(TtInfo ttInfo) {
        this.ttInfo = ttInfo;
    }

    /**
     * Three show switches default to true, and moreGameListAdInternal defaults to 3 when the key
     * is absent.
     */
    public static final class GameListAdConfig {

        @SerializedName("hot_game_list_ad_show")
        private boolean hotGameListAdShow = true;
        @SerializedName("new_game_list_ad_show")
        private boolean newGameListAdShow = true;
        @SerializedName("more_game_list_ad_show")
        private boolean moreGameListAdShow = true;
        /**
         * The JSON key and the Java name both use the spelling Internal, and the getter and setter
         * keep it; renaming either side alone breaks the mapping or the callers.
         */
        @SerializedName("more_game_list_ad_internal")
        private int moreGameListAdInternal = 3;

        public boolean getHotGameListAdShow() {
            return hotGameListAdShow;
        }

        public int getMoreGameListAdInternal() {
            return moreGameListAdInternal;
        }

        public boolean getMoreGameListAdShow() {
            return moreGameListAdShow;
        }

        public boolean getNewGameListAdShow() {
            return newGameListAdShow;
        }

        public void setHotGameListAdShow(boolean hotGameListAdShow) {
            this.hotGameListAdShow = hotGameListAdShow;
        }

        /**
         * Stored without any range check, so zero or a negative value goes through unchanged.
         */
        public void setMoreGameListAdInternal(int moreGameListAdInternal) {
            this.moreGameListAdInternal = moreGameListAdInternal;
        }

        public void setMoreGameListAdShow(boolean moreGameListAdShow) {
            this.moreGameListAdShow = moreGameListAdShow;
        }

        public void setNewGameListAdShow(boolean newGameListAdShow) {
            this.newGameListAdShow = newGameListAdShow;
        }
    }

    /**
     * Width and height pair for an express ad. Both default to 0 when the keys are absent.
     */
    public static final class ExpressSize {

        @SerializedName("express_width")
        private int expressWidth;
        @SerializedName("express_height")
        private int expressHeight;

        /**
         * The underscore accessor names do not affect the JSON mapping, because Gson reads the
         * annotated fields directly.
         */
        public int getExpress_height() {
            return expressHeight;
        }

        public int getExpress_width() {
            return expressWidth;
        }

        public void setExpress_height(int expressHeight) {
            this.expressHeight = expressHeight;
        }

        public void setExpress_width(int expressWidth) {
            this.expressWidth = expressWidth;
        }
    }

    /**
     * Account data sent with the config. uid defaults to 0 and both tokens default to empty
     * strings.
     */
    public static final class AccountInfo {

        /**
         * A long, so a JSON uid beyond the int range still fits.
         */
        @SerializedName("uid")
        private long uid = 0;
        @SerializedName("token")
        private String token = "";
        @SerializedName("gameToken")
        private String gameToken = "";

        public String getGameToken() {
            return gameToken;
        }

        public String getToken() {
            return token;
        }

        public long getUid() {
            return uid;
        }

        public void setGameToken(String gameToken) {
            this.gameToken = gameToken;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

    /**
     * Ad unit ids, all empty strings by default, plus four ExpressSize configs that default to
     * null.
     */
    public static final class TtInfo {

        @SerializedName("reward_video_id")
        private String rewardVideoId = "";
        @SerializedName("banner_id")
        private String bannerId = "";
        @SerializedName("inter_id")
        private String interId = "";
        @SerializedName("inter_end_id")
        private String interEndId = "";
        @SerializedName("full_video_id")
        private String fullVideoId = "";
        @SerializedName("native_banner_id")
        private String nativeBannerId = "";
        @SerializedName("loading_native_id")
        private String loadingNativeId = "";
        @SerializedName("express_banner_id")
        private String expressBannerId = "";
        @SerializedName("express_interaction_id")
        private String expressInteractionId = "";
        @SerializedName("gamelist_express_interaction_id")
        private String gamelistExpressInteractionId = "";
        @SerializedName("gamelist_feed_id")
        private String gameListFeedId = "";
        @SerializedName("gamelist_express_feed_id")
        private String gameListExpressFeedId = "";
        @SerializedName("gameload_exadid")
        private String gameLoadExadId = "";
        /**
         * Unlike the id strings, the four ExpressSize fields have no initializer, so they stay
         * null when their key is absent, and callers must check them before reading a width or
         * height.
         */
        @SerializedName("express_banner_config")
        private ExpressSize expressBannerConfig;
        @SerializedName("express_interaction_config")
        private ExpressSize expressInteractionConfig;
        @SerializedName("game_list_express_feed_config")
        private ExpressSize gameListExpressFeedConfig;
        @SerializedName("game_quit_express_feed_config")
        private ExpressSize gameQuitExpressFeedConfig;
        @SerializedName("game_end_feed_ad_id")
        private String gameEndFeedAdId = "";
        @SerializedName("game_end_express_feed_ad_id")
        private String gameEndExpressFeedAdId = "";

        public String getBannerId() {
            return bannerId;
        }

        public ExpressSize getExpressBannerConfig() {
            return expressBannerConfig;
        }

        public String getExpressBannerId() {
            return expressBannerId;
        }

        public ExpressSize getExpressInteractionConfig() {
            return expressInteractionConfig;
        }

        public String getExpressInteractionId() {
            return expressInteractionId;
        }

        public String getFullVideoId() {
            return fullVideoId;
        }

        public String getGameEndExpressFeedAdId() {
            return gameEndExpressFeedAdId;
        }

        public String getGameEndFeedAdId() {
            return gameEndFeedAdId;
        }

        public ExpressSize getGameListExpressFeedConfig() {
            return gameListExpressFeedConfig;
        }

        public String getGameListExpressFeedId() {
            return gameListExpressFeedId;
        }

        public String getGameListFeedId() {
            return gameListFeedId;
        }

        /**
         * The accessor spells the name differently from the gameload_exadid key; only the
         * annotation decides which JSON key fills this field.
         */
        public String getGameLoad_EXADId() {
            return gameLoadExadId;
        }

        public ExpressSize getGameQuitExpressFeedConfig() {
            return gameQuitExpressFeedConfig;
        }

        public String getGamelistExpressInteractionId() {
            return gamelistExpressInteractionId;
        }

        public String getInterEndId() {
            return interEndId;
        }

        public String getInterId() {
            return interId;
        }

        public String getLoadingNativeId() {
            return loadingNativeId;
        }

        /**
         * The underscore accessor name follows the JSON key, while the field itself is camel case;
         * Gson still maps through the annotation.
         */
        public String getNative_banner_id() {
            return nativeBannerId;
        }

        public String getRewardVideoId() {
            return rewardVideoId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setExpressBannerConfig(ExpressSize expressBannerConfig) {
            this.expressBannerConfig = expressBannerConfig;
        }

        public void setExpressBannerId(String expressBannerId) {
            this.expressBannerId = expressBannerId;
        }

        public void setExpressInteractionConfig(ExpressSize expressInteractionConfig) {
            this.expressInteractionConfig = expressInteractionConfig;
        }

        public void setExpressInteractionId(String expressInteractionId) {
            this.expressInteractionId = expressInteractionId;
        }

        public void setFullVideoId(String fullVideoId) {
            this.fullVideoId = fullVideoId;
        }

        public void setGameEndExpressFeedAdId(String gameEndExpressFeedAdId) {
            this.gameEndExpressFeedAdId = gameEndExpressFeedAdId;
        }

        public void setGameEndFeedAdId(String gameEndFeedAdId) {
            this.gameEndFeedAdId = gameEndFeedAdId;
        }

        public void setGameListExpressFeedConfig(ExpressSize gameListExpressFeedConfig) {
            this.gameListExpressFeedConfig = gameListExpressFeedConfig;
        }

        public void setGameListExpressFeedId(String gameListExpressFeedId) {
            this.gameListExpressFeedId = gameListExpressFeedId;
        }

        public void setGameListFeedId(String gameListFeedId) {
            this.gameListFeedId = gameListFeedId;
        }

        public void setGameLoad_EXADId(String gameLoadExadId) {
            this.gameLoadExadId = gameLoadExadId;
        }

        public void setGameQuitExpressFeedConfig(ExpressSize gameQuitExpressFeedConfig) {
            this.gameQuitExpressFeedConfig = gameQuitExpressFeedConfig;
        }

        public void setGamelistExpressInteractionId(String gamelistExpressInteractionId) {
            this.gamelistExpressInteractionId = gamelistExpressInteractionId;
        }

        public void setInterEndId(String interEndId) {
            this.interEndId = interEndId;
        }

        public void setInterId(String interId) {
            this.interId = interId;
        }

        public void setLoadingNativeId(String loadingNativeId) {
            this.loadingNativeId = loadingNativeId;
        }

        public void setNative_banner_id(String nativeBannerId) {
            this.nativeBannerId = nativeBannerId;
        }

        public void setRewardVideoId(String rewardVideoId) {
            this.rewardVideoId = rewardVideoId;
        }
    }

}
