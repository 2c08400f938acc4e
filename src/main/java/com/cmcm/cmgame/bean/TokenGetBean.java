package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Body of the game-token request.
 */
public class TokenGetBean {
    @SerializedName("app_id")
    private String app_id;
    @SerializedName("token")
    private String token;
    @SerializedName("channel_id")
    private List<String> channel_id;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannel_id(List<String> channel_id) {
        this.channel_id = channel_id;
    }
}
