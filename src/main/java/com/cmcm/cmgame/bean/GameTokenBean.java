package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One channel's game token; expire_time is in seconds since the epoch.
 */
public class GameTokenBean {
    @SerializedName("game_token")
    private String game_token;
    @SerializedName("expire_time")
    private long expire_time;

    public String getGame_token() {
        return game_token;
    }

    public long getExpire_time() {
        return expire_time;
    }
}
