package com.cmcm.cmgame.token;

import android.util.Log;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.report.ErrorReport;
import com.cmcm.cmgame.util.HttpUtil;
import com.google.gson.Gson;

/**
 * Stores the account the login server restored from the restore payload.
 */
class AuthLoginCallback implements HttpUtil.HttpCallback {

    final AccountManager owner;

    AuthLoginCallback(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        Log.d("gamesdk_Request", "authLogin onSuccess");
        LoginInfoBean loginInfo = null;
        try {
            loginInfo = new Gson().fromJson(response, LoginInfoBean.class);
        } catch (Exception e) {
            Log.e("gamesdk_Request", "authLogin parse error", e);
        }
        if (loginInfo == null) {
            new ErrorReport().report(1, 2, "请求到的数据为空");
            return;
        }
        owner.updateLoginInfo(loginInfo);
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.e("gamesdk_Request", "authLogin onFailure", throwable);
        new ErrorReport().report(1, 1, "请求失败");
    }
}
