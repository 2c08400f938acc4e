package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Pangle code ids sent with the game list; an empty id falls back to the app's own (GameConfig.TtInfo).
 */
public class AdInfo {
    @SerializedName("express_interaction_id")
    private String expressInteractionId;
    @SerializedName("gamelist_express_interaction_id")
    private String gamelistExpressInteractionId;
    @SerializedName("gamelist_feed_id")
    private String gameListFeedId;
    @SerializedName("gamelist_express_feed_id")
    private String gameListExpressFeedId;
    @SerializedName("full_video_id")
    private String fullVideoId;
    @SerializedName("gameload_exadid")
    private String gameLoadExadId;
    @SerializedName("game_end_feed_ad_id")
    private String gameEndFeedAdId;
    @SerializedName("native_banner_id")
    private String nativeBannerId;
    @SerializedName("reward_video_id")
    private String rewardVideoId;
    @SerializedName("loading_native_id")
    private String loadingNativeId;
    @SerializedName("inter_id")
    private String interId;
    @SerializedName("game_end_express_feed_ad_id")
    private String gameEndExpressFeedAdId;
    @SerializedName("express_banner_id")
    private String expressBannerId;

    public String getExpressInteractionId() {
        return expressInteractionId;
    }

    public String getGamelistExpressInteractionId() {
        return gamelistExpressInteractionId;
    }

    public String getGameListFeedId() {
        return gameListFeedId;
    }

    public String getGameListExpressFeedId() {
        return gameListExpressFeedId;
    }

    public String getFullVideoId() {
        return fullVideoId;
    }

    public String getGameLoad_EXADId() {
        return gameLoadExadId;
    }

    public String getGameEndFeedAdId() {
        return gameEndFeedAdId;
    }

    public String getNative_banner_id() {
        return nativeBannerId;
    }

    public String getRewardVideoId() {
        return rewardVideoId;
    }

    public String getLoading_native_id() {
        return loadingNativeId;
    }

    public String getInterId() {
        return interId;
    }

    public String getGameEndExpressFeedAdId() {
        return gameEndExpressFeedAdId;
    }

    public String getExpressBannerId() {
        return expressBannerId;
    }
}
