package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A row of the classified game grid: type 1 header, 2 game, 3 feed ad, 0 placeholder.
 * Kept Gson-copyable (GameClassifier.deepCopy).
 */
public class GameClassifyNode {
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("game_info")
    private GameInfo gameInfo;
    @SerializedName("go_to")
    private String goTo;
    @SerializedName("back_to")
    private String backTo;
    @SerializedName("last_played")
    private boolean lastPlayed;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getGoTo() {
        return goTo;
    }

    public void setGoTo(String goTo) {
        this.goTo = goTo;
    }

    public String getBackTo() {
        return backTo;
    }

    public void setBackTo(String backTo) {
        this.backTo = backTo;
    }

    public boolean isLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(boolean lastPlayed) {
        this.lastPlayed = lastPlayed;
    }
}
