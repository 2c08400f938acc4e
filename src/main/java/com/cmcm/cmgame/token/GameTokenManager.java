/*
 * Keeps the game token under "cmcp" in Prefs and refreshes it in the background. getGameToken
 * returns the stored value at once and queues a GameTokenRequest when it is missing or the last
 * successful fetch is over an hour old. That request calls saveToken and sets lastRequestTime on
 * success, or retryTokenRequest on failure. All state is static.
 */
package com.cmcm.cmgame.token;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.bean.GameTokenBean;
import com.cmcm.cmgame.util.Prefs;
import com.cmcm.cmgame.util.TaskExecutor;

import java.util.concurrent.TimeUnit;

public class GameTokenManager {

  private static int retryCount = 0;

  static long lastRequestTime = 0;


  private static boolean isExpired() {
    long delta = System.currentTimeMillis() - lastRequestTime;
    // Zero means no fetch has succeeded yet, so the token counts as expired.
    if (lastRequestTime == 0) {
      return true;
    }
    return delta > TimeUnit.HOURS.toMillis(1);
  }

  static void retryTokenRequest() {
    // Allows three further requests; the fourth failure resets the counter to 0 without requesting
    // again.
    if (retryCount < 3) {
      retryCount++;
      requestGameToken();
      return;
    }
    retryCount = 0;
  }

  public static String getGameToken() {
    String token = AccountManager.getInstance().getToken();
    // Without an account token no game token can be fetched, so a login check starts and null is
    // returned.
    if (TextUtils.isEmpty(token)) {
      AccountManager.getInstance().checkLoginState();
      return null;
    }
    String gameToken = Prefs.getString("cmcp", null);
    boolean isLogin = AccountManager.getInstance().isLoggedIn();
    long expireTime = Prefs.getLong("cmcp-expire-time", 0);
    final long curTimeSecs = System.currentTimeMillis() / 1000;
    Log.d("gamesdk_token",
        "getGameToken isLogin: " + isLogin + " expireTime: "
            + expireTime + " curTimeSecs: " + curTimeSecs);
    // The refresh is asynchronous, so this call still returns the old value, which may be null.
    if (TextUtils.isEmpty(gameToken) || isExpired()) {
      requestGameToken();
    }
    return gameToken;
  }

  public static void requestGameToken() {
    String gameToken = Prefs.getString("cmcp", "");
    long expireTime = Prefs.getLong("cmcp-expire-time", -1);
    final long curTimeSecs = System.currentTimeMillis() / 1000;
    String token = AccountManager.getInstance().getToken();
    // 2592000 seconds = 30 days
    final boolean isTempGameToken = expireTime - 2592000L > curTimeSecs;
    if (TextUtils.isEmpty(token)) {
      Log.d("gamesdk_token",
          "requestH5GameToken token is null and isTempGameToken: " + isTempGameToken
              + " hasSavedGameToken: " + !TextUtils.isEmpty(gameToken));
      return;
    }

    GameTokenRequest gameTokenRequest = new GameTokenRequest(token,
        isTempGameToken);
    TaskExecutor.execute(gameTokenRequest);
  }

  static void saveToken(GameTokenBean gameTokenBean) {
    if (gameTokenBean == null) {
      return;
    }
    Prefs.putString("cmcp", gameTokenBean.getGame_token());
    Prefs.putLong("cmcp-expire-time", gameTokenBean.getExpire_time());
  }

}
