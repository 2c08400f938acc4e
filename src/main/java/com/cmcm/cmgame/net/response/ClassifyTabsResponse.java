/*
 * Adds a data field, which Gson fills as a CmGameClassifyTabsInfo, to the shared header response;
 * success still comes from the inherited check.
 */
package com.cmcm.cmgame.net.response;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.google.gson.annotations.SerializedName;

/**
 * tab信息返回结构
 */
public class ClassifyTabsResponse extends BaseResponse{

    @SerializedName("data")
    private CmGameClassifyTabsInfo data;

    public CmGameClassifyTabsInfo getData() {
        return data;
    }
}
