package com.cmcm.cmgame.report;

import android.content.ContentValues;

import app.config.LogAgent;

/**
 * An ad load error (table gamesdk_ad_error). The callers build it in four vocabularies of the
 * same steps: platform, ad type, ad name (the scene), error code, error message, then report().
 */
public class AdReportBuilder {

    private static final String PLATFORM_TOUTIAO = "今日头条";

    private String platform = "";
    private String adType = "";
    private String adName = "";
    private int errorCode;
    private String errorMessage = "";

    // --- platform (Pangle, shown as 今日头条 in every ad report of the SDK) ---

    public AdReportBuilder setPlatform() {
        platform = PLATFORM_TOUTIAO;
        return this;
    }

    public AdReportBuilder setToutiaoPlatform() {
        platform = PLATFORM_TOUTIAO;
        return this;
    }

    public AdReportBuilder create() {
        platform = PLATFORM_TOUTIAO;
        return this;
    }

    public AdReportBuilder begin() {
        platform = PLATFORM_TOUTIAO;
        return this;
    }

    // --- ad type: feed ads and interstitials name it; the in-game managers leave it to the name ---

    public AdReportBuilder setAdSource() {
        adType = "";
        return this;
    }

    public AdReportBuilder withSource() {
        adType = "信息流";
        return this;
    }

    public AdReportBuilder setFeedAdType() {
        adType = "信息流";
        return this;
    }

    public AdReportBuilder setPlacement() {
        adType = "插屏";
        return this;
    }

    // --- ad name ---

    public AdReportBuilder setAdName(String name) {
        adName = name;
        return this;
    }

    public AdReportBuilder withTitle(String name) {
        return setAdName(name);
    }

    public AdReportBuilder setAdScene(String name) {
        return setAdName(name);
    }

    public AdReportBuilder setSlotName(String name) {
        return setAdName(name);
    }

    // --- error ---

    public AdReportBuilder setErrorCode(int code) {
        errorCode = code;
        return this;
    }

    public AdReportBuilder withCode(int code) {
        return setErrorCode(code);
    }

    public AdReportBuilder setErrorMessage(String message) {
        errorMessage = message;
        return this;
    }

    public AdReportBuilder withMessage(String message) {
        return setErrorMessage(message);
    }

    public void report() {
        ContentValues values = new ContentValues();
        values.put("platform", platform);
        values.put("ad_type", adType);
        values.put("ad_name", adName);
        values.put("error_code", errorCode);
        values.put("error_msg", errorMessage);
        LogAgent.upload("gamesdk_ad_error", values, false);
    }
}
