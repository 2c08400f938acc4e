package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the pay server: ret 0 means success, data the payload.
 */
public class ResponseBean<T> {
    @SerializedName("ret")
    private int ret;
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return ret == 0;
    }
}
