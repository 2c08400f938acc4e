/*
 * Runs on TaskExecutor to fetch a game token: it posts the app id, the account token and the
 * single channel "cmcp" as JSON to TokenUrls.getTokenUrl(), parses the reply, and hands the "cmcp"
 * entry to GameTokenManager.saveToken. Each failure (an unsuccessful response, a missing entry or
 * an exception) sends an ErrorReport with category 3 and its own code and calls
 * GameTokenManager.retryTokenRequest, which queues a new request.
 */
package com.cmcm.cmgame.token;

import android.util.Log;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.bean.GameTokenBean;
import com.cmcm.cmgame.bean.ResponseBean;
import com.cmcm.cmgame.bean.TokenGetBean;
import com.cmcm.cmgame.report.ErrorReport;
import com.cmcm.cmgame.util.JsonUtils;
import com.cmcm.cmgame.util.HttpUtil;
import com.cmcm.cmgame.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GameTokenRequest implements TaskExecutor.NamedTask {

  final String token;

  /**
   * tempToken only feeds the success log; the request body does not carry it.
   */
  final boolean tempToken;

  GameTokenRequest(String token, boolean tempToken) {
    this.token = token;
    this.tempToken = tempToken;
  }

  @Override
  public void run() {
    TokenGetBean tokenGetBean = new TokenGetBean();
    tokenGetBean.setApp_id(CmGameSdk.getCmGameAppInfo()
        .getAppId());
    tokenGetBean.setToken(token);
    List<String> channelList = new ArrayList<>();
    channelList.add("cmcp");
    tokenGetBean.setChannel_id(channelList);
    String requestJson = JsonUtils.toJson(tokenGetBean);
    String url = TokenUrls.getTokenUrl();
    try {
      // The request body carries the account token, so it is not logged
      Log.d("gamesdk_token", "getTokenUrl: " + url);
      String response = HttpUtil.post(url, null, requestJson);
      // The parsed result is cast unchecked to the nested generic type.
      ResponseBean<Map<String, GameTokenBean>> responseBean =
          (ResponseBean<Map<String, GameTokenBean>>) JsonUtils.fromJson(
              new TokenResponseType(this), response);
      if (responseBean == null || !responseBean.isSuccess()) {
        Log.d("gamesdk_token", "initGameAccountInfo fail2 response: " + response);
        GameTokenManager.retryTokenRequest();
        new ErrorReport().report(3, 1, "请求失败");
        return;
      }
      Map<String, GameTokenBean> dataMap = responseBean.getData();
      // Only the "cmcp" entry is used; a null map and a missing entry are both handled as empty
      // data with code 2.
      GameTokenBean gameTokenBean = dataMap != null ? dataMap.get("cmcp") : null;
      if (gameTokenBean == null) {
        Log.d("gamesdk_token", "initGameAccountInfo fail response: " + response);
        new ErrorReport().report(3, 2, "请求到的数据为空");
        GameTokenManager.retryTokenRequest();
        return;
      }
      long expireTime = gameTokenBean.getExpire_time();
      Log.d("gamesdk_token",
          "saveGameTokenToLocal isTempGameToken: " + tempToken
              + " expire_time: " + expireTime);
      GameTokenManager.saveToken(gameTokenBean);
      // Setting this after saving starts a fresh one-hour window for GameTokenManager.isExpired.
      GameTokenManager.lastRequestTime = System.currentTimeMillis();
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("gamesdk_token", "initGameAccountInfo fail3 e: " + e.getMessage());
      GameTokenManager.retryTokenRequest();
      new ErrorReport().report(3, 3, "请求异常");
    }
  }

  @Override
  public String getName() {
    return "initGameAccountInfo";
  }

}
