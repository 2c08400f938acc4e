package com.jaldevik.bookkeeping.bean.http;

import com.google.gson.Gson;

/**
 * The server's reply envelope: APISTATUS "2000" ok, "50000" token invalid, "4000" already done.
 */
public class HttpRequest {
    private Object APIDATA;
    private String APIDEC;
    private String APISTATUS;

    public static HttpRequest resolve(String json) {
        return new Gson().fromJson(json, HttpRequest.class);
    }

    public Object getAPIDATA() {
        return APIDATA;
    }

    public String getAPIDEC() {
        return APIDEC;
    }

    public String getAPISTATUS() {
        return APISTATUS;
    }
}
