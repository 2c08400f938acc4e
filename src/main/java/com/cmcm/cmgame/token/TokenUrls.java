package com.cmcm.cmgame.token;

/**
 * 模块接口uri集中管理.
 */

public class TokenUrls {

    /**
     * Fixed endpoint, independent of the build tag used by the other URL sets; the system property
     * "cmgame.host" points it at a stand-in game server.
     */
    public static String getTokenUrl() {
        return System.getProperty("cmgame.host", "https://pay.gamesdk.example") + "/v1/thirdgame/getToken";
    }
}
