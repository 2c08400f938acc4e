package com.brarovik.adsdk.model;

/**
 * One game of the game box list (GETGAMECONFIG "GameLists"); every field stays null until its
 * setter is called.
 */
public class GameDialogVo {

    private String ico;
    private String gold;
    private String name;
    private String url;

    public String getIco() {
        return ico;
    }

    public String getGold() {
        return gold;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
