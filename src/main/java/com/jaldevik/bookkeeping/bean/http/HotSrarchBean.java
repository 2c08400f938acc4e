package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

/**
 * Hot-search reply (APIDATA: the keyword list). The same shape is kept in prefs "histotyJson"
 * for the search history.
 */
public class HotSrarchBean {
    private List<String> APIDATA;

    public List<String> getAPIDATA() {
        return APIDATA;
    }

    public void setAPIDATA(List<String> APIDATA) {
        this.APIDATA = APIDATA;
    }
}
