/*
 * Keeps one account for the whole process: user info in memory, mirrored into Prefs so the token,
 * uid and restore payload survive a restart. Getters read memory first and fall back to Prefs.
 * checkLoginState starts an auth login when a restore payload exists and a tourist login
 * otherwise. refreshToken renews the token at most once per calendar day. Every request body is
 * the CommonParams JSON wrapped under "common", posted asynchronously with headers computed from
 * that exact string. The package-private updateLoginInfo, saveToken and saveRestorePayLoad are the
 * setters for results from outside, and each writes memory and Prefs together.
 */
package com.cmcm.cmgame.token;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.InteractionListener;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.cmcm.cmgame.report.ErrorReport;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.HttpUtil;
import com.cmcm.cmgame.util.InteractionAdHelper;
import com.cmcm.cmgame.util.Prefs;
import com.cmcm.cmgame.util.WebCacheUtils;
import com.gm.commonlib.gpvm;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * 账户管理类(单例).
 */

public class AccountManager {
    /**
     * Guards userInfo. updateLoginInfo holds it for its whole update, so getUserInfo callers wait
     * until the new info and the Prefs copies are both written.
     */
    private final Object lock = new Object();
    /**
     * Null until a login is accepted and again after clearLoginCache; while it is null, every
     * getter reads the Prefs copy instead.
     */
    private UserInfoBean userInfo;
    /**
     * Restore payload passed in before the SDK is initialized. It is kept only in memory until
     * getTrulyRestorePayload finds no stored payload and persists it.
     */
    private String tempRestorePayLoad;

    /**
     * The JVM builds INSTANCE on the first getInstance call, when it initializes this nested
     * class; class initialization guarantees a single instance even with concurrent first calls.
     */
    private static final class InstanceHolder {
        private static final AccountManager INSTANCE = new AccountManager();
    }

    public static AccountManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The request signature comes from gpvm, whose stand-in computes it in Java, so no native
     * library (libnative-gamesdk) is loaded here.
     */
    private AccountManager() {
    }

    /**
     * 当tempRestorePayLoad不为空但getRestorePayLoad为空时，保存并使用tempRestorePayLoad,
     * 否则使用getRestorePayLoad; 两者都为空时返回空串
     */
    private String getTrulyRestorePayload() {
        String restorePayLoad = getRestorePayLoad();
        Log.i("gamesdk_Request", "getTrulyRestorePayload restorePayLoad: "+restorePayLoad+" tmpRestorePayLoad: "+tempRestorePayLoad);
        if(!TextUtils.isEmpty(restorePayLoad)) {
            return restorePayLoad;
        } else if(!TextUtils.isEmpty(tempRestorePayLoad)) {
            // Persisting here means later lookups find the payload in Prefs or the user info and
            // no longer depend on the in-memory copy.
            saveRestorePayLoad(tempRestorePayLoad);
            return tempRestorePayLoad;
        }
        return "";
    }

    /**
     * A new CommonParams on each call gives every body a fresh request_id and echo_token. The
     * result has the form {"common":{"app_id":...,...}}.
     */
    private String buildCommonJson() {
        CommonParams params = new CommonParams();
        return "{\"common\":" + params.toJsonString() + "}";
    }

    /**
     * Called when a game is opened: makes sure there is an account (tourist or restore-payload
     * login) and that its token was refreshed today, since the game page asks for the game token.
     */
    public void recordGameStart() {
        checkLoginState();
        // If checkLoginState has just started a login, no token is stored yet because that request
        // is asynchronous, so refreshToken stops at its not-logged-in check.
        refreshToken();
    }

    public void fetchGameToken() {
        GameTokenManager.getGameToken();
    }

    /**
     * 清除用户数据缓存
     */
    public void clearLoginCache() {
        // After these resets getToken returns "", so isLoggedIn is false until a new login. The
        // "cmcp" entries are reset too, with the expiry set to -1.
        userInfo = null;
        Prefs.putString("key_biz_token_cache", "");
        Prefs.putLong("key_user_id_cache", 0L);
        Prefs.putString("key_restore_payload_cache", "");
        Prefs.putBoolean("key_account_is_login", false);
        Prefs.putString("cmcp", "");
        Prefs.putLong("cmcp-expire-time", -1L);
    }

    /**
     * 刷新token,同一天内只刷新一次
     */
    public void refreshToken() {
        if (!isLoggedIn()) {
            Log.i("gamesdk_Request", "未登录，不需要刷新token");
            return;
        }
        // A value of 0 means no refresh has been recorded, which always forces a request. This
        // method reads the key but never writes it.
        long timestamp = Prefs.getLong("key_last_refresh_token", 0L);
        // isSameDay is applied to the stored millisecond time: a refresh recorded yesterday passes
        // through, while one recorded earlier today stops here.
        if (timestamp > 0 &&
                InteractionAdHelper.isSameDay(timestamp)) {
            Log.i("gamesdk_Request", "今天刷新token已完成");
            return;
        }
        Log.i("gamesdk_Request", "开始刷新token");
        String url = AccountUrls.REFRESH_TOKEN_URL;
        // Only absolute http or https URLs are requested. Any other URL is logged and skipped.
        if (!TextUtils.isEmpty(url) &&
                (url.startsWith("http:") || url.startsWith("https:"))) {
            // The same json string is both signed in buildHeaders and sent as the body. Building
            // it twice would give a different request_id and echo_token, and the headers would no
            // longer match the body.
            final String json = buildCommonJson();
            Headers headers = buildHeaders(json);
            RequestBody body = RequestBody.create(HttpUtil.OCTET_STREAM_TYPE, json);
            HttpUtil.postAsyncWithHeaders(url, headers, body, new RefreshTokenCallback(this));
        } else {
            Log.i("gamesdk_Request", "performRefreshToken error and url: " + url);
        }
    }

    /**
     * Reads memory first, then the Prefs cache, and returns 0 when neither holds a user.
     */
    public long getUserId() {
        if(getUserInfo() != null) {
            return getUserInfo().getUid();
        }
        return Prefs.getLong("key_user_id_cache", 0L);
    }

    /**
     * Returns "" when neither memory nor Prefs has a token, and that empty result is what
     * isLoggedIn tests.
     */
    public String getToken() {
        if(getUserInfo() != null) {
            return getUserInfo().getToken();
        }
        return Prefs.getString("key_biz_token_cache", "");
    }

    /**
     * 有用户信息时从用户信息中取restorePayload，否则从Prefs中取
     */
    public String getRestorePayLoad() {
        if(getUserInfo() != null) {
            return getUserInfo().getRestorePayLoad();
        }
        return Prefs.getString("key_restore_payload_cache", "");
    }

    /**
     * Only the token is checked, so a token cached in Prefs by an earlier run counts as logged in
     * without any network call.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Does nothing when already logged in. getTrulyRestorePayload may persist a pending temp
     * payload here, before the auth login reads it through CommonParams.
     */
    public void checkLoginState() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(getTrulyRestorePayload())) {
                performAuthLogin();
            } else {
                AccountManager.getInstance().requestTouristLogin();
            }
        }
    }

    /**
     * initedSdk is unboxed, so it must not be null. An empty or null payload is ignored entirely.
     */
    public void setRestorePayload(Boolean initedSdk, String restorePayLoad) {
        if(!TextUtils.isEmpty(restorePayLoad)) {
        Log.i("gamesdk_Request", "setRestorePayload initedSDk: "+initedSdk+" restorePayload: "+restorePayLoad);
            // Before init, the cached login is wiped and the payload is held in memory only; a
            // later checkLoginState persists it and runs the auth login.
            if (!initedSdk) {
                WebCacheUtils.startCacheCleanup();
                clearLoginCache();
                tempRestorePayLoad = restorePayLoad;
            } else {
                String savedRestorePayLoad = Prefs.getString("key_restore_payload_cache", "");
                Log.i("gamesdk_Request", "setRestorePayload initedSDk: true savedRestorePayLoad: "+savedRestorePayLoad);
                // After init, a payload equal to the stored one does nothing. Example: if "A" is
                // stored, passing "A" does nothing, while passing "B" clears the cache, stores "B"
                // and logs in again.
                if(!restorePayLoad.equals(savedRestorePayLoad)) {
                    WebCacheUtils.startCacheCleanup();
                    // Clearing must come before saving, or clearLoginCache would wipe the new
                    // payload. With userInfo now null, CommonParams reads the new payload from
                    // Prefs for the auth login.
                    clearLoginCache();
                    saveRestorePayLoad(restorePayLoad);
                    performAuthLogin();
                }
            }
        }
    }

    /**
     * Called only from checkLoginState when no restore payload exists, so the restore_payload in
     * the common block is empty.
     */
    private void requestTouristLogin() {
        Log.d("gamesdk_Request", "get tourist account");
        String url = AccountUrls.TOURIST_LOGIN_URL;
        if (!TextUtils.isEmpty(url) &&
                (url.startsWith("http:") || url.startsWith("https:"))) {
            final String json = buildCommonJson();
            Headers headers = buildHeaders(json);
            RequestBody body = RequestBody.create(HttpUtil.OCTET_STREAM_TYPE, json);
            HttpUtil.postAsyncWithHeaders(url, headers, body, new TouristLoginCallback(this));
        } else {
            Log.i("gamesdk_Request", "guestLogin error and url: " + url);
        }
    }

    /**
     * Both callers store a payload first, so CommonParams sends it as restore_payload in this
     * request.
     */
    private void performAuthLogin() {
        Log.i("gamesdk_Request", "开始AuthLogin");
        String url = AccountUrls.AUTH_LOGIN_URL;
        if (!TextUtils.isEmpty(url) &&
                (url.startsWith("http:") || url.startsWith("https:"))) {
            final String json = buildCommonJson();
            Headers headers = buildHeaders(json);
            RequestBody body = RequestBody.create(HttpUtil.OCTET_STREAM_TYPE, json);
            HttpUtil.postAsyncWithHeaders(url, headers, body, new AuthLoginCallback(this));
        } else {
            Log.i("gamesdk_Request", "performAuthLogin error and url: " + url);
        }
    }


    private UserInfoBean getUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    private void setUserInfo(UserInfoBean info) {
        synchronized (lock) {
            userInfo = info;
        }
    }

    /**
     * Unix time in whole seconds, e.g. 12345678 ms gives "12345".
     */
    private String currentTimestamp() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    /**
     * Every header that depends on the body is derived from json, so this must receive the exact
     * string that is sent.
     */
    private Headers buildHeaders(String json) {
        Headers.Builder header = new Headers.Builder();
        int length = json.length();
        // The X-Md5-Secret value is computed by gpvm from the body and its character count.
        String md5 = gpvm.stringFromJNI(json, length);
        // X-Access-Key is the config key followed by a fixed suffix.
        String key = GlobalState.getConfigKey() + ":YOUR_ACCESS_KEY";
        header.add("X-Md5-Secret", md5);
        header.add("X-Access-Key", key);
        header.add("X-Ts", currentTimestamp());
        header.add("X-Cf-Appid", GlobalState.getConfigKey());
        header.add("X-Cf-Uid", Long.toString(GlobalState.getCurrentTimeMillis()));
        return header.build();
    }

    void updateLoginInfo(LoginInfoBean loginInfo) {
        synchronized (lock) {
            UserInfoBean info = loginInfo.getUserInfo();
            // A reply with no user info or an empty token is reported as an error and changes
            // neither memory nor Prefs.
            if (info == null || info.getToken().isEmpty()) {
                Log.e("gamesdk_Request", "更新用户数据，token为空");
                ErrorReport report = new ErrorReport();
                report.report(1, 2,
                        "请求到的数据为空");
                return;
            }
            Log.i("gamesdk_Request", "updateLoginInfo loginInfo: "+info.getRestorePayLoad());
            // Memory and Prefs are written together so the getters agree whichever source they
            // read, and the login flag is set true.
            setUserInfo(info);
            Prefs.putString("key_biz_token_cache", info.getToken());
            Prefs.putLong("key_user_id_cache", info.getUid());
            Prefs.putString("key_restore_payload_cache", info.getRestorePayLoad());
            Prefs.putBoolean("key_account_is_login", true);
            InteractionListener listener = GlobalState.getInteractionListener();
            // The listener is told only when the new payload is non-empty and a listener is
            // registered.
            if (!TextUtils.isEmpty(info.getRestorePayLoad()) &&
                    listener != null) {
                listener.onGameAccount(info.getRestorePayLoad());
            }
            // A game token is requested after every accepted login, while the lock is still held.
            GameTokenManager.requestGameToken();
        }
    }

    //保存游戏透传参数
    final void saveRestorePayLoad(String restorePayLoad) {
        // Updates the in-memory info when present and always updates Prefs, so getRestorePayLoad
        // returns the new value either way.
        if(getUserInfo() != null) {
            getUserInfo().setRestorePayLoad(restorePayLoad);
        }
        Prefs.putString("key_restore_payload_cache", restorePayLoad);
    }

    /**
     * Follows the same pattern as saveRestorePayLoad. Storing a non-empty token makes isLoggedIn
     * true.
     */
    void saveToken(String token) {
        if(getUserInfo() != null) {
            getUserInfo().setToken(token);
        }
        Prefs.putString("key_biz_token_cache", token);
    }
}
