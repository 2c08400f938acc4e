package com.cmcm.cmgame.report;

import android.content.ContentValues;

import app.config.LogAgent;

/**
 * One ad event (table gamesdk_ad). result: 1 show, 2 click, 4 show asked with no ad, 5 first bar
 * click, 10 dislike, 20 close, 21 load error, 22 video complete, 25 skip, 40 render failure. The
 * callers name the one call three ways (report, setData, setParams); each sends the event.
 */
public class AdReportEvent {

    public void report(String itemId, String codeId, String impId, byte result, String appInfo,
                       String scene, String adType, String platform) {
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);
        values.put("code_id", codeId);
        values.put("imp_id", impId);
        values.put("result", result);
        values.put("app_info", appInfo);
        values.put("scene", scene);
        values.put("ad_type", adType);
        values.put("platform", platform);
        LogAgent.upload("gamesdk_ad", values, false);
    }

    public void setData(String itemId, String codeId, String impId, byte result, String appInfo,
                        String scene, String adType, String platform) {
        report(itemId, codeId, impId, result, appInfo, scene, adType, platform);
    }

    public void setParams(String itemId, String codeId, String impId, byte result, String appInfo,
                          String scene, String adType, String platform) {
        report(itemId, codeId, impId, result, appInfo, scene, adType, platform);
    }
}
