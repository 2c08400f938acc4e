/*
 * Type token through which Gson can read ResponseBean as the target type from this generic
 * superclass.
 */
package com.cmcm.cmgame.token;

import com.cmcm.cmgame.bean.ResponseBean;
import com.google.gson.reflect.TypeToken;

class ResponseTypeToken extends TypeToken<ResponseBean> {

    final ResponseCallback owner;

    ResponseTypeToken(ResponseCallback ownerIn) {
        owner = ownerIn;
    }
}
