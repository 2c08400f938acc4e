package com.brarovik.adsdk.admobhttp;

import java.util.HashMap;

/**
 * One request for HttpRequest: method type (1 GET, 2 POST), URL and form parameters.
 */
public class HttpCall {
    private int methodtype;
    private String url;
    private HashMap<String, String> params;

    public int getMethodtype() {
        return methodtype;
    }

    public void setMethodtype(int methodtype) {
        this.methodtype = methodtype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
