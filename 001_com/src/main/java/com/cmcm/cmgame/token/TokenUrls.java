package com.cmcm.cmgame.token;

/**
 * 模块接口uri集中管理.
 */

public class TokenUrls {

    /**
     * Fixed endpoint, independent of the build tag used by the other URL sets.
     */
    public static String getTokenUrl() {
        return "https://pay.gamesdk.example/v1/thirdgame/getToken";
    }
}
