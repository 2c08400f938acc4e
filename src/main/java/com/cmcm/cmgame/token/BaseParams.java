/*
 * Base for request parameter sets: subclasses fill the shared params JsonObject, and toJsonString
 * serializes it.
 */
package com.cmcm.cmgame.token;

import com.google.gson.JsonObject;

/**
 * 接口参数基类
 */
public class BaseParams {
    protected JsonObject params;

    public BaseParams() {
        params = new JsonObject();
    }

    public String toJsonString() {
        return params.toString();
    }
}
