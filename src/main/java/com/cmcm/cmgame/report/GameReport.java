package com.cmcm.cmgame.report;

import android.content.ContentValues;

import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.NetworkUtils;

import app.config.LogAgent;

/**
 * Quit-dialog events (table gamesdk_quit). action: 1 shown, 2 recommended game chosen, 3 quit,
 * 4 cancel; gameType: 1 list, 2 grid.
 */
public class GameReport {

    public void report(byte action, byte gameType, String name) {
        ContentValues values = new ContentValues();
        values.put("action", action);
        values.put("game_type", gameType);
        values.put("name", name);
        values.put("wifi", NetworkUtils.isWifi(GlobalState.getAppContext()));
        LogAgent.upload("gamesdk_quit", values, false);
    }
}
