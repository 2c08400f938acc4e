/*
 * Builds the "common" block shared by the account requests. It is filled at serialization time, so
 * each toJsonString call reads the current token, restore payload and time. Values come from
 * GlobalState, DeviceInfo, VersionUtils and AccountManager.
 */
package com.cmcm.cmgame.token;

import android.content.Context;

import com.cmcm.cmgame.util.DeviceInfo;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.VersionUtils;

import java.util.Random;

/**
 * token请求接口公共信息.
 */

public class CommonParams extends BaseParams {

    public CommonParams() {}

    /**
     * Hex of the current milliseconds, a dash, and hex of a non-negative random int, e.g. 255 ms
     * and random 10 give "ff-a".
     */
    private String generateRequestId(){
        return Long.toHexString(System.currentTimeMillis()) + "-" + Integer.toHexString(
                new Random().nextInt(Integer.MAX_VALUE));
    }

    @Override
    public String toJsonString() {
        // addProperty replaces existing keys, so calling this twice on one instance overwrites the
        // earlier values.
        Context context = GlobalState.getAppContext();
        params.addProperty("app_id", GlobalState.getConfigKey());
        params.addProperty("device_id", DeviceInfo.getAndroidId(context));
        params.addProperty("client_ver", Integer.toString(VersionUtils.getVersionCode(context)));
        params.addProperty("client_cn", "");
        params.addProperty("client_iid", GlobalState.getSdkVersion());
        //用户统一token
        params.addProperty("token", AccountManager.getInstance().getToken());
        //用户的唯一ID
        params.addProperty("uid", Long.toString(GlobalState.getCurrentTimeMillis()));
        // 透传数据
        params.addProperty("restore_payload", AccountManager.getInstance().getRestorePayLoad());
        // Current time in whole seconds.
        params.addProperty("echo_token", Long.toString(System.currentTimeMillis() / 1000));
        params.addProperty("access_key","YOUR_ACCESS_KEY");
        params.addProperty("request_id",generateRequestId());
        return params.toString();
    }

}
