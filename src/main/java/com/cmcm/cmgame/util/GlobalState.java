/*
 * Holds process-wide SDK settings and callbacks in static fields: the app context and Application,
 * the config key and build tag, the key-value store, listeners and callbacks, and flags for ads,
 * debug, swipe, reporting, pause and loading. Setup code writes them through the setters and the
 * rest of the SDK reads them through the getters. A getter returns null or its initial default
 * until the matching setter runs. Setters do no validation: any value, including null, is stored
 * and returned unchanged.
 */
package com.cmcm.cmgame.util;

import android.app.Application;
import android.content.Context;

import com.cmcm.cmgame.AdActionListener;
import com.cmcm.cmgame.ExitCallback;
import com.cmcm.cmgame.GameCallback;
import com.cmcm.cmgame.GameImageLoader;
import com.cmcm.cmgame.InteractionListener;
import com.cmcm.cmgame.SdkListener;
import com.cmcm.cmgame.StatusCallback;
import com.cmcm.cmgame.token.AccountManager;

/**
 * 此处存放可能对于一个应用而言只有一个的变量
 */
public class GlobalState {
    /**
     * Changed only through setInitialized; GodsVisionChecker also reads it as its fallback value.
     */
    private static boolean initialized = false;

    /**
     * False until setAdEnabled is called.
     */
    private static boolean adEnabled;

    //app context
    private static Context appContext;

    /**
     * Null until setApplication is called.
     */
    private static Application application;

    private static GameCallback gameCallback;

    private static StatusCallback statusCallback;

    private static ExitCallback exitCallback;

    /**
     * Selects the per-integration section of the ad config that InteractionAdHelper reads; null
     * until set.
     */
    private static String configKey;
    private static String buildTag;

    /**
     * Null until setKeyValueStore; no default store is supplied here.
     */
    private static PreferenceStore keyValueStore;

    /**
     * Starts as an UninitImageLoader so getAdHandler returns an object before setup. setAdHandler
     * replaces it and may also store null.
     */
    private static GameImageLoader adHandler = new UninitImageLoader();

    /**
     * Read by InteractionAdHelper.notifyGameAdAction, which drops the event while this is null.
     */
    private static AdActionListener adActionListener;

    private static InteractionListener interactionListener;

    private static SdkListener sdkListener;

    private static boolean debugMode = false;

    private static boolean swipeEnabled = false;

    /**
     * Reporting stays on unless setReportEnabled(false) is called.
     */
    private static boolean reportEnabled = true;

    /**
     * Starts empty rather than null.
     */
    private static String sessionId = "";

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        GlobalState.initialized = initialized;
    }

    public static void setAdEnabled(boolean adEnabled) {
        GlobalState.adEnabled = adEnabled;
    }

    public static void setConfigKey(String configKey) {
        GlobalState.configKey = configKey;
    }

    public static void setKeyValueStore(PreferenceStore keyValueStore) {
        GlobalState.keyValueStore = keyValueStore;
    }

    public static void setAdHandler(GameImageLoader adHandler) {
        GlobalState.adHandler = adHandler;
    }

    public static void setGameCallback(GameCallback gameCallback) {
        GlobalState.gameCallback = gameCallback;
    }

    public static void setStatusCallback(StatusCallback statusCallback) {
        GlobalState.statusCallback = statusCallback;
    }

    public static void setAppContext(Context context) {
        GlobalState.appContext = context;
    }

    public static void setExitCallback(ExitCallback exitCallback) {
        GlobalState.exitCallback = exitCallback;
    }

    public static void setApplication(Application application) {
        GlobalState.application = application;
    }

    public static void setAdActionListener(AdActionListener adActionListener) {
        GlobalState.adActionListener = adActionListener;
    }

    public static void setInteractionListener(InteractionListener interactionListener) {
        GlobalState.interactionListener = interactionListener;
    }

    public static void setSdkListener(SdkListener sdkListener) {
        GlobalState.sdkListener = sdkListener;
    }

    public static void setBuildTag(String buildTag) {
        GlobalState.buildTag = buildTag;
    }

    public static void setDebugMode(boolean debugMode) {
        GlobalState.debugMode = debugMode;
    }

    public static void setSwipeEnabled(boolean swipeEnabled) {
        GlobalState.swipeEnabled = swipeEnabled;
    }

    public static void setReportEnabled(boolean reportEnabled) {
        GlobalState.reportEnabled = reportEnabled;
    }

    public static void setSessionId(String id){
        GlobalState.sessionId = id;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public static AdActionListener getAdActionListener() {
        return adActionListener;
    }

    public static InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public static SdkListener getSdkListener() {
        return sdkListener;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static String getBuildTag() {
        return buildTag;
    }

    public static String getConfigKey() {
        return configKey;
    }

    public static PreferenceStore getKeyValueStore() {
        return keyValueStore;
    }

    public static GameImageLoader getAdHandler() {
        return adHandler;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getSessionId(){
        return sessionId;
    }

    /**
     * Null until setAppContext runs. CacheCleanTask, GameLauncher, WebCacheUtils and
     * PermissionUtils read it.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static GameCallback getGameCallback() {
        return gameCallback;
    }

    public static StatusCallback getStatusCallback() {
        return statusCallback;
    }

    public static ExitCallback getExitCallback() {
        return exitCallback;
    }

    /**
     * Returns AccountManager's user id; no clock is read here.
     */
    public static long getCurrentTimeMillis() {
        return AccountManager.getInstance().getUserId();
    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    /**
     * 返回sdk版本号
     */
    public static String getSdkVersion() {
        // Returns a fixed string built into the class.
        return "20200103205131";
    }

    /**
     * False until setPaused changes it.
     */
    private static boolean paused = false;

    public static boolean isPaused() {
        return paused;
    }

    public static void setPaused(boolean status) {
        paused = status;
    }

    /**
     * False until setLoading changes it.
     */
    private static boolean loading = false;

    public static boolean isLoading() {
        return loading;
    }

    public static void setLoading(boolean loading) {
        GlobalState.loading = loading;
    }
}
