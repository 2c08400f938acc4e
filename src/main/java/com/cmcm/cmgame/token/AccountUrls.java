/*
 * Holds the three account endpoints, each a fixed path appended to GlobalState.getBuildTag() and
 * evaluated once when the interface is initialized.
 */
package com.cmcm.cmgame.token;

import com.cmcm.cmgame.util.GlobalState;

/**
 * 账号系统接口uri集中管理.
 */

public interface AccountUrls {
    String TOURIST_LOGIN_URL = GlobalState.getBuildTag() + "/xyx_sdk/user/tourist_login";
    String REFRESH_TOKEN_URL = GlobalState.getBuildTag() + "/xyx_sdk/user/refresh_token";
    String AUTH_LOGIN_URL = GlobalState.getBuildTag() + "/xyx_sdk/user/auth_login";
}
