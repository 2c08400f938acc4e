/*
 * Mutable holder for one response: an error flag with code and message, a type, and either a raw
 * data string or four URL lists for landing and report addresses. The two setAll overloads each
 * fill one group; neither clears what the other set, so on a reused instance those fields keep
 * their earlier values. Lists are stored and returned by reference.
 */
package com.renlefen.adsdk.apiconfig;

import java.util.List;

public class ResponseApi {
    private boolean error;//是否错误
    private int errorCode;//错误ID
    private String errorMessage;//错误描述
    private List<String> reportList;//上报地址
    private List<String> urlList;//最终广告跳转地址
    private List<String> reportClickList;//上报地址（点击）
    private String data;//响应数据
    /**
     * Paired with reportClickList; set only through the list overload of setAll.
     */
    private List<String> urlClickList;
    private int type;

    public String getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<String> getReportClickList() {
        return reportClickList;
    }

    public List<String> getReportList() {
        return reportList;
    }

    public int getType() {
        return type;
    }

    public List<String> getUrlClickList() {
        return urlClickList;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public boolean hasError() {
        return error;
    }

    /**
     * Fills the data-response fields; the four URL lists keep whatever they held before.
     */
    public void setAll(boolean error, int errorCode, String errorMessage, int type, String data) {
        this.error = error;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Fills the list-response fields; data keeps its earlier value, and later changes the caller
     * makes to these lists show through the getters.
     */
    public void setAll(boolean error, int errorCode, String errorMessage, int type, List<String> urlList,
                       List<String> reportList, List<String> urlClickList, List<String> reportClickList) {
        this.error = error;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.type = type;
        this.urlList = urlList;
        this.reportList = reportList;
        this.urlClickList = urlClickList;
        this.reportClickList = reportClickList;

    }

}
