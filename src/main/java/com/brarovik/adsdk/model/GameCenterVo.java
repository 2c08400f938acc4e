/*
 * Holds six string fields describing a game entry (logo, name, brief, description, ID and link),
 * each with a getter and setter. It has no logic, validation or defaults, so every field stays
 * null until it is set.
 */
package com.brarovik.adsdk.model;

public class GameCenterVo {

    private String logo;
    private String name;
    private String brief;
    /**
     * The underscores in these field names carry into the accessor names, as in getDesc_game and
     * setGame_link.
     */
    private String desc_game;
    private String game_id;
    private String game_link;


    public String getBrief() {
        return brief;
    }

    public String getDesc_game() {
        return desc_game;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_link() {
        return game_link;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setDesc_game(String desc_game) {
        this.desc_game = desc_game;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_link(String game_link) {
        this.game_link = game_link;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
