package com.brarovik.adsdk.configsdk.entity;

/**
 * One network entry of an ad place as read from the config: the network's app id and ad id, the
 * SDK mark name and the ids the report requests send back.
 */
public class ADIntent implements IADMobGenConfiguration {
    private String appId;
    private String sdkName;
    private String adPlaceId;
    private String source_id;
    private String adapter_id;
    private String style_id;
    private String agent_id;
    private String developer_id;
    private String controlId;
    private String gameId;
    private String openadLive;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getAdapter_id() {
        return adapter_id;
    }

    public void setAdapter_id(String adapter_id) {
        this.adapter_id = adapter_id;
    }

    public String getStyle_id() {
        return style_id;
    }

    public void setStyle_id(String style_id) {
        this.style_id = style_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getDeveloper_id() {
        return developer_id;
    }

    public void setDeveloper_id(String developer_id) {
        this.developer_id = developer_id;
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setOpenadLive(String openadLive) {
        this.openadLive = openadLive;
    }
}
