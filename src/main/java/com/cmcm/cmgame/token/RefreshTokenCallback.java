package com.cmcm.cmgame.token;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.report.ErrorReport;
import com.cmcm.cmgame.util.HttpUtil;
import com.cmcm.cmgame.util.Prefs;
import com.google.gson.Gson;

/**
 * Stores the refreshed token and the time of the refresh, so refreshToken skips the rest of the
 * day.
 */
class RefreshTokenCallback implements HttpUtil.HttpCallback {

    final AccountManager owner;

    RefreshTokenCallback(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        Log.d("gamesdk_Request", "refreshToken onSuccess");
        LoginInfoBean loginInfo = null;
        try {
            loginInfo = new Gson().fromJson(response, LoginInfoBean.class);
        } catch (Exception e) {
            Log.e("gamesdk_Request", "refreshToken parse error", e);
        }
        if (loginInfo == null || loginInfo.getUserInfo() == null
                || TextUtils.isEmpty(loginInfo.getUserInfo().getToken())) {
            new ErrorReport().report(1, 2, "请求到的数据为空");
            return;
        }
        owner.saveToken(loginInfo.getUserInfo().getToken());
        Prefs.putLong("key_last_refresh_token", System.currentTimeMillis());
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.e("gamesdk_Request", "refreshToken onFailure", throwable);
        new ErrorReport().report(1, 1, "请求失败");
    }
}
