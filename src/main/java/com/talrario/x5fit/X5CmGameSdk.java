package com.talrario.x5fit;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebStorage;

/**
 * Starts Tencent's X5 WebView core for the game screen. The SDK reaches this class by name
 * (util.X5Utils), so it works when this module is left out.
 */
public class X5CmGameSdk {

    public static Application mApplication;

    /**
     * Set by X5InitCallback once the core is ready; false means the system WebView is used.
     */
    public static boolean mX5InitSuccess = false;

    public static void initX5Sdk(Application application) {
        mApplication = application;
        try {
            X5TbsCoreHelper.initTbsFirstIfNeed(application);
            X5TbsCoreHelper.initConfig(application);
            QbSdk.initX5Environment(application, new X5InitCallback());
        } catch (Throwable e) {
            Log.e("gamesdk_X5CmGameSdk", "initX5 error", e);
        }
    }

    /**
     * Clears the X5 core's cookies and web storage.
     */
    public static boolean cleanWebViewCookieAnd() {
        try {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            WebStorage.getInstance().deleteAllData();
            return true;
        } catch (Throwable e) {
            Log.e("gamesdk_X5CmGameSdk", "cleanWebViewCookie error", e);
            return false;
        }
    }
}
