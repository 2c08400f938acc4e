/*
 * Reaches the optional X5 web engine only through reflection, so the app still runs when those
 * classes are absent. Every lookup or invocation failure is caught and becomes a null view, a null
 * wrapper, a false result or a debug log line. Engine startup depends on a remote config flag or
 * an old Android version. Creating an engine view and wrapping any view in a WebViewWrapper are
 * separate steps, and storage cleanup is gated by the static mX5InitSuccess flag.
 */
package com.cmcm.cmgame.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class X5Utils {

    /**
     * Gate for cleanCookieAndLocalStorage; false by default.
     */
    public static boolean mX5InitSuccess;
    public static int sTbsCoreVersion;
    public static String sPackageName = "";
    


    public static void initX5(Application application) {
        // LOLLIPOP_MR1 is API 22, so without the config flag only Android 5.1 and older start X5.
        if (InteractionAdHelper.getInteractionConfig("", "all_use_x5", false, boolean.class)
            || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                DebugLog.logDebug("gamesdk_X5","initqqx5");
                // Invokes a static method with a null receiver; a missing class or method lands in
                // the catch and is only logged.
                Class.forName("com.talrario.x5fit.X5CmGameSdk")
                    .getMethod("initX5Sdk", Application.class)
                    .invoke(null, application);
            } catch (Exception e) {
                DebugLog.logDebug("gamesdk_X5", e.getMessage());
            }
        }
    }

    public static View getX5WebView(Context context) {
        View x5WebView = null;
        try {
            // Returns null if the engine class is absent or its Context constructor fails.
            Class<?> x5Webcz = Class.forName("com.tencent.smtt.sdk.WebView");
            Constructor<?> x5Webcr = x5Webcz.getConstructor(Context.class);
            x5WebView = (View) x5Webcr.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return x5WebView;
    }

    public static WebViewWrapper getIWebView(View view) {
        if (view == null) return null;
        WebViewWrapper webViewWrapper = null;
        try {
            ClassLoader classLoader = view.getClass().getClassLoader();
            // Loads the wrapper with the view's own class loader. The constructor must take
            // exactly the view's runtime class, so any other view type ends in the catch and
            // returns null.
            Class<?> iwebViewCz = Class.forName("com.talrario.x5fit.X5WebViewModule", false,
                classLoader);
            Constructor<?> iwebViewCr = iwebViewCz.getConstructor(view.getClass());
            webViewWrapper = (WebViewWrapper) iwebViewCr.newInstance(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webViewWrapper;
    }

    public static boolean cleanCookieAndLocalStorage() {
        // Returns false without any reflection until mX5InitSuccess is true.
        if (!getMX5InitSuccess()) {
            return false;
        }
        try {
            Method m =
                Class.forName("com.talrario.x5fit.X5CmGameSdk").getMethod("cleanWebViewCookieAnd");
            // Unboxes the result; a null return would throw inside the try and come back as false.
            return (boolean) m.invoke(null);
        } catch (Exception e) {
            DebugLog.logDebug("gamesdk_X5", e.getMessage());
            return false;
        }
    }

    public static boolean getMX5InitSuccess() {
        return mX5InitSuccess;
    }

}
