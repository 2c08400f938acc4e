/*
 * Shared game constants: the WeChat app id, production and test page base URLs, and string codes
 * for pay success, fail and cancel.
 */
package com.renlefen.adsdk.games;

public class ConstantsGames {
    /*微信Appid*/
    public static final String WX_APPID = "YOUR_WX_APP_ID";

    public static final String GAMEGGL_URL = "https://games.example/scratch/#/";
    public static final String GAMEGGL_TEST_URL = "https://games.test.example/scratch/#/";

    /**
     * Not final, so any caller may change it at runtime.
     */
    public static String sign = "1";
    public static final String ACTION_PAY_SUCCESS = "0";
    public static final String ACTION_PAY_FAIL = "1";
    public static final String ACTION_PAY_CANCEL = "2";
}
