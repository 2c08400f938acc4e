package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the tourist, auth and refresh-token logins.
 */
public class LoginInfoBean {
    @SerializedName("user_info")
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
