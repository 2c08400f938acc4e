package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A category of a tab: the games it lists by name, how many it shows, and where a
 * recently played game moves to (goTo) or is pushed back to (backTo).
 */
public class CmGameCategoryInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("max_show_number")
    private int maxShowNumber;
    @SerializedName("game_names")
    private List<String> gameNames;
    @SerializedName("go_to")
    private String goTo;
    @SerializedName("back_to")
    private String backTo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMaxShowNumber() {
        return maxShowNumber;
    }

    public List<String> getGameNames() {
        return gameNames;
    }

    public String getGoTo() {
        return goTo;
    }

    public String getBackTo() {
        return backTo;
    }
}
