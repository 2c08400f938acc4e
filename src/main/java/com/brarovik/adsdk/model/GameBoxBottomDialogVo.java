package com.brarovik.adsdk.model;

/**
 * One entry of the game box bottom menu (GETGAMECONFIG "nav"); every field stays null until its
 * setter is called.
 */
public class GameBoxBottomDialogVo {

    private String icon;
    private String mark;
    private String name;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
