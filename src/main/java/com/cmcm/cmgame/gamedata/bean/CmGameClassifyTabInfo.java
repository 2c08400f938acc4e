package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One tab: its categories, and whether recently played games move up.
 */
public class CmGameClassifyTabInfo {
    @SerializedName("sort_last_play")
    private boolean sortLastPlay;
    @SerializedName("categories")
    private List<CmGameCategoryInfo> categories;

    public boolean isSortLastPlay() {
        return sortLastPlay;
    }

    public List<CmGameCategoryInfo> getCategories() {
        return categories;
    }
}
