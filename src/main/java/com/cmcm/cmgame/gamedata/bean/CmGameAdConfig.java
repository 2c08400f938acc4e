package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * Remote ad switches and frequencies: sdk key or "common" -> "interactionADConfig" -> game id
 * or "default" -> key -> value (read by InteractionAdHelper.getInteractionConfig).
 */
public class CmGameAdConfig {
    @SerializedName("ad_config")
    private Map<String, Map<String, Map<String, Map<String, Object>>>> adConfig;
    private transient boolean fromRemote;

    public Map<String, Map<String, Map<String, Map<String, Object>>>> getAdConfig() {
        return adConfig;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }
}
