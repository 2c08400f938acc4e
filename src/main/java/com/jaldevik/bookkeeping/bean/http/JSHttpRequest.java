package com.jaldevik.bookkeeping.bean.http;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * JSON a web page sends to the app through the HostApp.jsFunc bridge; funcName picks the action.
 * Passed on to the order screens as an Intent extra.
 */
public class JSHttpRequest implements Serializable {
    private String funcName;
    private String activity_id;
    private String mark;
    private String money;
    private String product_name;

    public static JSHttpRequest resolve(String json) {
        return new Gson().fromJson(json, JSHttpRequest.class);
    }

    public String getFuncName() {
        return funcName;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getMark() {
        return mark;
    }

    public String getMoney() {
        return money;
    }

    public String getProduct_name() {
        return product_name;
    }
}
