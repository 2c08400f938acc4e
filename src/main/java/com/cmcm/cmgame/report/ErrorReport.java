package com.cmcm.cmgame.report;

import android.content.ContentValues;

import app.config.LogAgent;

/**
 * A failed account or token request (table gamesdk_error). module: 1 login, 3 game token; code: 1
 * request failed, 2 empty data, 3 exception.
 */
public class ErrorReport {

    public void report(int module, int code, String msg) {
        ContentValues values = new ContentValues();
        values.put("module", module);
        values.put("code", code);
        values.put("msg", msg);
        LogAgent.upload("gamesdk_error", values, false);
    }
}
