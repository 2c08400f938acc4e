package com.cmcm.cmgame.token;

import android.util.Log;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.report.ErrorReport;
import com.cmcm.cmgame.util.HttpUtil;
import com.google.gson.Gson;

/**
 * Stores the tourist account the login server created for this device.
 */
class TouristLoginCallback implements HttpUtil.HttpCallback {

    final AccountManager owner;

    TouristLoginCallback(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        Log.d("gamesdk_Request", "guestLogin onSuccess");
        LoginInfoBean loginInfo = null;
        try {
            loginInfo = new Gson().fromJson(response, LoginInfoBean.class);
        } catch (Exception e) {
            Log.e("gamesdk_Request", "guestLogin parse error", e);
        }
        if (loginInfo == null) {
            new ErrorReport().report(1, 2, "请求到的数据为空");
            return;
        }
        owner.updateLoginInfo(loginInfo);
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.e("gamesdk_Request", "guestLogin onFailure", throwable);
        new ErrorReport().report(1, 1, "请求失败");
    }
}
