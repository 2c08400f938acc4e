package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The classify tabs (get_style3_tabs) or the cached/asset copy.
 */
public class CmGameClassifyTabsInfo {
    @SerializedName("tabs")
    private List<CmGameClassifyTabInfo> tabs;
    /**
     * Not serialised, so a cached copy and a fresh answer compare equal when their data is.
     */
    private transient boolean fromRemote;

    public List<CmGameClassifyTabInfo> getTabs() {
        return tabs;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }
}
