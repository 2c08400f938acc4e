package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The game list and its ad ids, from the game server (get_game_info) or the cached/asset copy.
 */
public class CmGameSdkInfo {
    @SerializedName("game_list")
    private List<GameInfo> gameList;
    @SerializedName("ad_info")
    private AdInfo adInfo;
    /**
     * Not serialised, so a cached copy and a fresh answer compare equal when their data is.
     */
    private transient boolean fromRemote;

    public List<GameInfo> getGameList() {
        return gameList;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }
}
