package com.cmcm.cmgame.token;

import com.cmcm.cmgame.bean.GameTokenBean;
import com.cmcm.cmgame.bean.ResponseBean;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Carries the generic answer type of the game-token request for Gson; owner is held but not used.
 */
class TokenResponseType extends TypeToken<ResponseBean<Map<String, GameTokenBean>>> {

    final GameTokenRequest owner;

    TokenResponseType(GameTokenRequest owner) {
        this.owner = owner;
    }
}
