/*
 * Holds the common header that Gson reads from the resp_common object of a JSON response. Its ret
 * value decides success, and only 0 counts; every subclass inherits this check.
 */
package com.cmcm.cmgame.net.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("resp_common")
    private BaseResponse.Header respCommon;

    public Header getRespCommon() {
        return respCommon;
    }

    /**
     * 请求是否成功
     */
    public boolean isSuccess() {
        return respCommon.code == 0;
    }

    public static class Header {
        @SerializedName("ret")
        private int code;

        public int getCode() {
            return code;
        }
    }

}
