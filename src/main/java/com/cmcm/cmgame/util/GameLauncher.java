/*
 * Opens a game page after recording the start with AccountManager, and throttles clicks through a
 * shared timestamp.
 */
package com.cmcm.cmgame.util;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.token.AccountManager;

public class GameLauncher {

    //启动游戏
    public static void startGame(GameInfo gameInfo, final ReportManager.ReportCallback callback) {
        //记录游戏启动
        AccountManager.getInstance().recordGameStart();
        //打开游戏页面
        H5GameActivity.show(GlobalState.getAppContext(), gameInfo, callback);
    }

    //点击事件的最小间隔1s
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every caller of isRapidClick, so a click anywhere counts against the next one.
     */
    private static long lastClickTime = 0;
    /**
     * Compares with the previous call, then always stores now. Calls at 0, 800 and 1900 ms return
     * false, true and false. Because rapid clicks also update the timestamp, steady clicks every
     * 900 ms stay rapid.
     */
    public static boolean isRapidClick() {
        long curClickTime = System.currentTimeMillis();
        boolean isRapid = (curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        return isRapid;
    }
}
