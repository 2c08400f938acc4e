package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The SDK account as the login server returns it (Gson).
 */
public class UserInfoBean {
    @SerializedName("uid")
    private long uid;
    @SerializedName("token")
    private String token;
    /**
     * Passed back to the host (InteractionListener.onGameAccount) so it can restore the account later.
     */
    @SerializedName("restore_payload")
    private String restorePayLoad;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRestorePayLoad() {
        return restorePayLoad;
    }

    public void setRestorePayLoad(String restorePayLoad) {
        this.restorePayLoad = restorePayLoad;
    }
}
