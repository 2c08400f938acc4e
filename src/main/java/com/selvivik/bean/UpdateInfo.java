package com.selvivik.bean;

/**
 * 描述：版本更新信息
 * version is a "x.y.z" name compared part by part; versionCode is the int form for
 * UpdateUtils.httpProcessVersion.
 */
public class UpdateInfo {

    private String url;
    private String updateMessage;
    private String version;
    private int versionCode;
    private boolean force;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
