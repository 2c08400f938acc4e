package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Games recommended in the quit dialog, per game.
 */
public class CmQuitRecommendInfo {
    @SerializedName("quit_game_list")
    private List<QuitRecommendItemBean> quitGameList;
    private transient boolean fromRemote;

    public List<QuitRecommendItemBean> getQuitGameList() {
        return quitGameList;
    }

    public void setQuitGameList(List<QuitRecommendItemBean> quitGameList) {
        this.quitGameList = quitGameList;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }

    /**
     * For one game (game_id, or "default" for every other game): how the dialog lists its
     * recommendations (show_type 1 list, 2 grid) and which games they are.
     */
    public static class QuitRecommendItemBean {
        @SerializedName("game_id")
        private String gameId;
        @SerializedName("show_type")
        private int showType;
        @SerializedName("recommend_game_ids")
        private List<String> recommendGameIds;

        public String getGameId() {
            return gameId;
        }

        public int getShowType() {
            return showType;
        }

        public List<String> getRecommendGameIds() {
            return recommendGameIds;
        }
    }
}
