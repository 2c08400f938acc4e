package com.cmcm.cmgame.report;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.List;

import app.config.LogAgent;

/**
 * Game-list reports (clicks, card clicks, exposures, game starts) and web page reports, sent by
 * {@link #send} to the event reporter as tables gamesdk_<event> of assets/kfmt.dat.
 */
public class ReportManager {

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A click in the simple grid: categoryId/categoryName are the list's tab.
     */
    public void reportClick(String gameId, List<String> tags, String page, String categoryId,
                            String categoryName, int row, int column) {
        ContentValues values = gameValues(gameId, tags, page, row, column);
        values.put("category_id", categoryId);
        values.put("category_name", categoryName);
        send("game_click", values);
    }

    /**
     * A click in the classified grid: header is the category title, versionTag the list version.
     */
    public void reportGameCardClick(String gameId, List<String> tags, String page, String header,
                                    String versionTag, int row, int column) {
        ContentValues values = gameValues(gameId, tags, page, row, column);
        values.put("header", header);
        values.put("version_tag", versionTag);
        send("game_card_click", values);
    }

    public void reportGameExposure(String gameId, List<String> tags, String page, String module,
                                   String pageName, int position, int channel) {
        ContentValues values = gameValues(gameId, tags, page, 0, 0);
        values.put("module", module);
        values.put("page_name", pageName);
        values.put("position", position);
        values.put("channel", channel);
        send("game_exposure", values);
    }

    /**
     * A game opened from a list; the callback says where it was clicked.
     */
    public void reportGameStart(String gameId, ReportCallback callback) {
        ContentValues values = new ContentValues();
        values.put("game_id", gameId);
        if (callback != null) {
            values.put("page", callback.getPage());
            values.put("header", callback.getHeader());
            values.put("tag", callback.getTag());
            values.put("row", callback.getRow());
            values.put("column", callback.getColumn());
        }
        send("game_start", values);
    }

    /**
     * Web page events; type 1 is "page load started", and source is the game name.
     */
    public static void doReport(int type, String source, String channel, boolean isTest) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("source", source);
        values.put("channel", channel);
        values.put("is_x5", isTest);
        send("web_page", values);
    }

    /**
     * Web page errors: type 3 resource, 4 SSL, 5 HTTP; code is the error or status code.
     */
    public static void doReportError(int type, String source, String channel, String desc,
                                     String code, boolean isTest) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("source", source);
        values.put("channel", channel);
        values.put("desc", desc);
        values.put("code", code);
        values.put("is_x5", isTest);
        send("web_error", values);
    }

    /**
     * Where these events leave the SDK.
     */
    static void send(String event, ContentValues values) {
        LogAgent.upload("gamesdk_" + event, values, false);
    }

    private static ContentValues gameValues(String gameId, List<String> tags, String page, int row,
                                            int column) {
        ContentValues values = new ContentValues();
        values.put("game_id", gameId);
        values.put("tags", tags != null ? TextUtils.join(",", tags) : "");
        values.put("page", page);
        values.put("row", row);
        values.put("column", column);
        return values;
    }

    /**
     * Where a game was opened from: page, header (category title or tab), tag (list version or
     * category name), and the grid row and column.
     */
    public static class ReportCallback {
        private final String page;
        private final String header;
        private final String tag;
        private final int row;
        private final int column;

        public ReportCallback(String page, String header, String tag, int row, int column) {
            this.page = page;
            this.header = header;
            this.tag = tag;
            this.row = row;
            this.column = column;
        }

        public String getPage() {
            return page;
        }

        public String getHeader() {
            return header;
        }

        public String getTag() {
            return tag;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private static final class Holder {
        private static final ReportManager INSTANCE = new ReportManager();
    }
}
