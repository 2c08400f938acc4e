/*
 * Extends the shared header response with a data field that Gson fills as a CmGameSdkInfo object.
 */
package com.cmcm.cmgame.net.response;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 游戏SDK信息返回协议。
 */
public class GameInfoResponse extends BaseResponse {
    @SerializedName("data")
    private CmGameSdkInfo data;

    public CmGameSdkInfo getData() {
        return data;
    }


}
