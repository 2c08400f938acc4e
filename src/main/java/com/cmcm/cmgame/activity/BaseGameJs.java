/*
 * Exposes SDK state to scripts in a WebView: every method carries @JavascriptInterface, so page
 * code can call it by name and get back a string, a boolean or JSON built by JsonUtils. The
 * methods keep no state of their own and read GlobalState, CmGameSdk and AccountManager on each
 * call, so every result reflects current values.
 */
package com.cmcm.cmgame.activity;

import android.webkit.JavascriptInterface;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.ParamMap;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.token.AccountManager;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseGameJs {

  @JavascriptInterface
  public String getAppId() {
    return GlobalState.getConfigKey();
  }

  @JavascriptInterface
  public String getVersionCode() {
    return "3.0";
  }

  @JavascriptInterface
  public String getDeviceInfo() {
    // Copies the device parameter entries into a HashMap so JsonUtils serializes them as one
    // object.
    Set<Map.Entry<String, Object>> data = ParamMap.getDeviceParams(GlobalState.getApplication())
        .valueSet();
    HashMap<String, Object> map = new HashMap<>();
    for (Map.Entry<String, Object> entry : data) {
      map.put(entry.getKey(), entry.getValue());
    }
    return JsonUtils.toJson(map);
  }

  @JavascriptInterface
  public String getGameList() {
    List<String> gameList = new ArrayList<>();
    List<GameInfo> gameInfoList = CmGameSdk.getGameInfoList();
    // A null game list leaves the list empty, so the page still gets a serialized list.
    if (gameInfoList != null) {
      for (GameInfo gameInfo : gameInfoList) {
        gameList.add(gameInfo.getGameId());
      }
    }
    return JsonUtils.toJson(gameList);
  }

  @JavascriptInterface
  public String getGameNameByID(String gameId) {
    GameInfo gameInfo = CmGameSdk.getGameInfoByGameId(gameId);
    // Unknown ids return an empty string, never null.
    return gameInfo != null ? gameInfo.getName() : "";
  }

  @JavascriptInterface
  public String getUserInfo(){
    UserInfoBean userInfoBean = new UserInfoBean();
    // The uid sent to the page is the value of GlobalState.getCurrentTimeMillis().
    userInfoBean.setUid(GlobalState.getCurrentTimeMillis());
    userInfoBean.setToken(AccountManager.getInstance().getToken());
    return JsonUtils.toJson(userInfoBean);
  }

  @JavascriptInterface
  public boolean isShowReward(){
    return GlobalState.isPaused();
  }

  @JavascriptInterface
  public boolean isShowVip(){
    return GlobalState.isLoading();
  }

  @JavascriptInterface
  public void openGameById(String gameId){
    CmGameSdk.startH5Game(gameId);
  }
}
