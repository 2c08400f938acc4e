package com.cmcm.cmgame.report;

import android.content.ContentValues;
import android.text.TextUtils;

import app.config.LogAgent;

import java.util.List;

/**
 * Game clicks (table gamesdk_click) and exposures (table gamesdk_exposure) for the event reporter.
 */
public class ClickReporter {

    /**
     * A click in the simple grid.
     */
    public void reportGameClick(String gameName, String tags, int source, short row, short column,
                                int style) {
        uploadClick(source, gameName, tags, row, column, "", 0, style);
    }

    /**
     * A click in the classified grid: header is the category title.
     */
    public void reportGameClick(int source, String gameName, int row, int column, String tags,
                                String header, int reportSource, int style) {
        uploadClick(source, gameName, tags, row, column, header, reportSource, style);
    }

    /**
     * A click on a game shown as "last played" (card style 1).
     */
    public void reportLastPlayClick(int source, String gameName, int row, int column, String tags) {
        uploadClick(source, gameName, tags, row, column, "最近常玩", 0, 1);
    }

    /**
     * A game seen in a list.
     */
    public void report(String gameName, int position, int channelId, String tags, String module,
                       int row, int column, int sceneId, int style) {
        ContentValues values = new ContentValues();
        values.put("game_name", gameName);
        values.put("position", position);
        values.put("channel_id", channelId);
        values.put("tags", tags);
        values.put("module", module);
        values.put("row", row);
        values.put("column", column);
        values.put("scene_id", sceneId);
        values.put("style", style);
        LogAgent.upload("gamesdk_exposure", values, false);
    }

    private void uploadClick(int source, String gameName, String tags, int row, int column,
                             String header, int reportSource, int style) {
        ContentValues values = new ContentValues();
        values.put("source", source);
        values.put("game_name", gameName);
        values.put("tags", tags);
        values.put("row", row);
        values.put("column", column);
        values.put("header", header);
        values.put("report_source", reportSource);
        values.put("style", style);
        LogAgent.upload("gamesdk_click", values, false);
    }

    /**
     * A game's type tags as one text, "a,b,c"; "" for none. The three names are one helper.
     */
    public static String joinTypeTags(List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", tags);
    }

    public static String formatTypeTags(List<String> tags) {
        return joinTypeTags(tags);
    }

    public static String formatTags(List<String> tags) {
        return joinTypeTags(tags);
    }
}
