package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A game in the last-played list (GameListStore), newest last.
 */
public class PlayGameBean {
    @SerializedName("game_id")
    private String gameId;

    public String getGameId() {
        return gameId;
    }

    public PlayGameBean(String gameId) {
        this.gameId = gameId;
    }
}
