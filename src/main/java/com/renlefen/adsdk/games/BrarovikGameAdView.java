/*
 * FrameLayout that hosts a game web page and forwards its calls to a GameWebView. The constructor
 * checks the slot's app and game ids. Only when both are non-null is the game layout inflated into
 * this view and the GameWebView created with this view as its host. Every public action then
 * delegates to that object, so after a failed check or after destroy they all do nothing and
 * backWebview returns false. The listener and test flag are stored here and exposed through
 * getters.
 */
package com.renlefen.adsdk.games;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.renlefen.adsdk.R;
import com.renlefen.adsdk.tpadmobsdk.entity.AdGameSlot;

/**
 * 游戏广告view
 */
public class BrarovikGameAdView extends FrameLayout {
    private GameADDatas gameADDatas;
    private GameWebView gameWebView;
    private boolean isTest;

    /**
     * 初始化
     */
    public BrarovikGameAdView(Activity activity, AdGameSlot adGameSlot) {
        super(activity);
        init(activity, adGameSlot);
    }

    private void init(Context context, AdGameSlot adGameSlot) {
        if (adGameSlot.getAppId() == null) {
            Log.e("Brarovik_log", "appId不能为空");
            return;
        }
        if (adGameSlot.getGameId() == null) {
            Log.e("Brarovik_log", "gameId不能为空");
            return;
        }
        inflate(context, R.layout.brarovik_game_view, this);
        gameWebView = new GameWebView(context, this, adGameSlot);
    }

    /**
     * webview返回监听
     */
    public boolean backWebview() {
        if (gameWebView != null) {
            return gameWebView.backWebview();
        }
        return false;
    }

    /**
     * 资源销毁
     */
    public void destroy() {
        if (gameWebView != null) {
            gameWebView.destroy();
            // Clearing the reference makes a second destroy, and any later call, a no-op.
            gameWebView = null;
        }
    }

    public GameADDatas getGameListener() {
        return gameADDatas;
    }

    public boolean isTest() {
        return isTest;
    }

    public void loadWebView() {
        if (gameWebView != null) {
            gameWebView.loadWebView();
        }
    }

    public void logOut() {
        if (gameWebView != null) {
            gameWebView.logOut();
        }
    }

    public void reLoadWebView() {
        if (gameWebView != null) {
            gameWebView.reLoadWebView();
        }
    }

    public void setGameListener(GameADDatas gameADDatas) {
        this.gameADDatas = gameADDatas;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public void showExpressAd() {
        if (gameWebView != null) {
            gameWebView.showExpressAd();
        }
    }
}
