package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One H5 game of the game list (Gson).
 */
public class GameInfo {
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("name")
    private String name;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("icon_url_square")
    private String iconUrlSquare;
    @SerializedName("type_tag")
    private List<String> typeTagList;
    /**
     * 0 marks a placeholder ("stay tuned") entry; real games leave it out and get 1.
     */
    @SerializedName("type")
    private int type = 1;
    /**
     * Page of the game: .../<gameId>/<version>/index.html, next to its first-packet zip.
     */
    @SerializedName("h5_game_url")
    private String h5GameUrl;
    @SerializedName("version")
    private String version;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public List<String> getTypeTagList() {
        return typeTagList;
    }

    public int getType() {
        return type;
    }

    public String getH5GameUrl() {
        return h5GameUrl;
    }

    public String getVersion() {
        return version;
    }
}
