package com.cmcm.cmgame.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.cmgame.AdCloseCallback;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.ExitCallback;
import com.cmcm.cmgame.GameCallback;
import com.cmcm.cmgame.GameDataCache;
import com.cmcm.cmgame.GameListStore;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.StatusCallback;
import com.cmcm.cmgame.GamePlayTimeCallback;
import com.cmcm.cmgame.ad.FeedAdManager;
import com.cmcm.cmgame.ad.InterstitialExpressAd;
import com.cmcm.cmgame.ad.NativeInterstitialView;
import com.cmcm.cmgame.ad2.BannerAdManager;
import com.cmcm.cmgame.ad2.FullScreenVideoManager;
import com.cmcm.cmgame.ad2.InterstitialAdManager;
import com.cmcm.cmgame.dialog.QuitDialog;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamelist.AdIdProvider;
import com.cmcm.cmgame.image.ImageLoader2;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.token.GameDataApi;
import com.cmcm.cmgame.util.GameWebView;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.InteractionAdHelper;
import com.cmcm.cmgame.util.WebViewWrapper;
import com.cmcm.cmgame.util.X5Utils;
import com.cmcm.cmgame.view.DraggableView;
import com.cmcm.cmgame.view.RefreshNotifyView;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The game screen: an H5 game in a WebView (X5 when it is set up, the system WebView otherwise)
 * behind a loading screen, with the in-game ads, the quit dialog and the play-time reports.
 */
public class H5GameActivity extends Activity {

    private static final String TAG = "gamesdk_H5GameActivity";
    private static final String EXTRA_GAME_INFO = "ext_game_info";

    /**
     * The loading bar runs this long; a finished page speeds it up.
     */
    private static final long LOADING_DURATION = 6000;
    private static final long LOADING_SPEEDUP_DURATION = 500;

    private FrameLayout rootView;
    private WebViewWrapper webView;
    private boolean usingX5 = false;

    private View loadingLayout;
    private ImageView loadingIcon;
    private TextView loadingName;
    private ProgressBar loadingProgress;
    private ValueAnimator loadingAnimator;
    private RefreshNotifyView refreshNotifyView;

    private GameInfo gameInfo;
    private boolean haveSetState = false;
    private boolean pageFinished = false;
    private boolean requestFailed = false;
    private boolean gameEntered = false;
    private long enterTime = 0;

    private QuitDialog quitDialog;
    private BannerAdManager bannerAd;
    private InterstitialAdManager interstitialAd;
    private InterstitialExpressAd loadingInterstitialAd;
    private NativeInterstitialView nativeInterstitial;
    private FullScreenVideoManager fullScreenVideo;
    private DraggableView moveViewHolder;

    /**
     * Opens a game. The host's game-click callback hears of it, and the game goes to the front of
     * the last-played list.
     */
    public static void show(Context context, GameInfo gameInfo, ReportManager.ReportCallback callback) {
        if (context == null || gameInfo == null) {
            return;
        }
        GameCallback gameCallback = GlobalState.getGameCallback();
        if (gameCallback != null) {
            gameCallback.gameClickCallback(gameInfo.getName(), gameInfo.getGameId());
        }
        ReportManager.getInstance().reportGameStart(gameInfo.getGameId(), callback);
        GameListStore.addPlayGame(gameInfo.getGameId());
        Intent intent = new Intent(context, H5GameActivity.class);
        intent.putExtra(EXTRA_GAME_INFO, new Gson().toJson(gameInfo));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showGameWithGameInfo(Context context, GameInfo gameInfo,
                                            ReportManager.ReportCallback callback) {
        show(context, gameInfo, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmgame_sdk_activity_h5game);
        rootView = findViewById(R.id.cmgame_sdk_root);
        loadingLayout = findViewById(R.id.cmgame_sdk_loading_layout);
        loadingIcon = findViewById(R.id.cmgame_sdk_loading_icon);
        loadingName = findViewById(R.id.cmgame_sdk_loading_name);
        loadingProgress = findViewById(R.id.cmgame_sdk_loading_progress);
        refreshNotifyView = findViewById(R.id.cmgame_sdk_refresh_notify_view);
        refreshNotifyView.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGame(gameInfo);
            }
        });

        createWebView();

        bannerAd = new BannerAdManager(this);
        bannerAd.setContainer((ViewGroup) findViewById(R.id.cmgame_sdk_banner_container));
        interstitialAd = new InterstitialAdManager(this);
        loadingInterstitialAd = new InterstitialExpressAd(this);
        nativeInterstitial = new NativeInterstitialView(
                (ViewGroup) findViewById(R.id.cmgame_sdk_native_interstitial));
        fullScreenVideo = new FullScreenVideoManager(this);
        // the exit feed ad is loaded now, so the quit dialog has one
        FeedAdManager.getInstance().loadAd();

        attachMoveView();
        loadGame(readGameInfo(getIntent()));
    }

    /**
     * A game opened from inside this one (GameJs.openGameById) replaces it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameInfo next = readGameInfo(intent);
        if (next != null) {
            switchGame(next);
        }
    }

    private GameInfo readGameInfo(Intent intent) {
        String json = intent != null ? intent.getStringExtra(EXTRA_GAME_INFO) : null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, GameInfo.class);
        } catch (Exception e) {
            Log.e(TAG, "readGameInfo error", e);
            return null;
        }
    }

    private void createWebView() {
        WebViewWrapper wrapper = null;
        if (X5Utils.getMX5InitSuccess()) {
            wrapper = X5Utils.getIWebView(X5Utils.getX5WebView(this));
        }
        usingX5 = wrapper != null;
        if (wrapper == null) {
            wrapper = new GameWebView(new WebView(this));
        }
        webView = wrapper;
        FrameLayout container = findViewById(R.id.cmgame_sdk_web_container);
        container.addView(webView.getWebView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.initView(this);
    }

    private void attachMoveView() {
        View moveView = CmGameSdk.getMoveView();
        if (moveView != null) {
            moveViewHolder = new DraggableView(this);
            moveViewHolder.attach(rootView, moveView, null);
        }
    }

    private void loadGame(GameInfo info) {
        if (info == null || TextUtils.isEmpty(info.getH5GameUrl())) {
            Log.e(TAG, "loadGame no game url");
            finish();
            return;
        }
        gameInfo = info;
        haveSetState = true;
        pageFinished = false;
        requestFailed = false;
        gameEntered = false;
        showErrorArea(false);
        showLoading();
        webView.loadUrl(info.getH5GameUrl());
        loadAds();
    }

    private void switchGame(GameInfo next) {
        reportPlayTime();
        GameListStore.addPlayGame(next.getGameId());
        loadGame(next);
    }

    private void loadAds() {
        String gameId = gameInfo.getGameId();
        String gameName = gameInfo.getName();
        bannerAd.loadBannerAd(AdIdProvider.getExpressBannerId2(), gameId, gameName);
        interstitialAd.loadAd(AdIdProvider.getExpressInteractionId2(), gameId, gameName);
        // the game-loading interstitial shows itself once rendered, over the loading screen
        loadingInterstitialAd.loadAd(AdIdProvider.getGameLoadExadId(), null);
        nativeInterstitial.setup(AdIdProvider.getInterId2(), gameName, gameId);
        fullScreenVideo.loadAd(AdIdProvider.getFullVideoId2(), gameName, gameId);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingName.setText(gameInfo.getName());
        ImageLoader2.loadWithOption(this, gameInfo.getIconUrlSquare(), loadingIcon,
                R.drawable.cmgame_sdk_default_loading_game);
        loadingProgress.setProgress(0);
        startLoadingAnimation(0, LOADING_DURATION);
    }

    private void startLoadingAnimation(int from, long duration) {
        if (loadingAnimator != null) {
            loadingAnimator.removeAllListeners();
            loadingAnimator.cancel();
        }
        loadingAnimator = ValueAnimator.ofInt(from, 100);
        loadingAnimator.setDuration(duration);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                loadingProgress.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        loadingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loadingAnimator = null;
                tryToEnterGame();
            }
        });
        loadingAnimator.start();
    }

    /**
     * The page finished loading: the loading bar runs to its end quickly.
     */
    public void speedupAnimation() {
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            startLoadingAnimation(loadingProgress.getProgress(), LOADING_SPEEDUP_DURATION);
        }
    }

    /**
     * Shows the game once its page has finished and the loading bar is full.
     *
     * @return false while either is still pending
     */
    public boolean tryToEnterGame() {
        if (gameEntered) {
            return true;
        }
        if (!pageFinished || requestFailed || loadingAnimator != null) {
            return false;
        }
        gameEntered = true;
        enterTime = System.currentTimeMillis();
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        notifyGameState(1);
        bannerAd.showAd();
        String gameId = gameInfo.getGameId();
        int first = InteractionAdHelper.getInteractionConfig(gameId, "first_interaction_num", 1, int.class);
        int today = InteractionAdHelper.getInteractionConfig(gameId, "today_interaction_num", 2, int.class);
        if (InteractionAdHelper.shouldShowInteractionAd(gameId, first, today)) {
            if (!interstitialAd.show(null)) {
                nativeInterstitial.show(this);
            }
        }
        return true;
    }

    /**
     * Asked by the page (RewardVideoJs): plays the full-screen video; the page's
     * onRewardVideoClose(shown) runs when it closes, or at once with false when there is none.
     */
    public void showRewardVideo() {
        boolean shown = fullScreenVideo.showAd(true, new AdCloseCallback() {
            @Override
            public void onClose() {
                webView.androidCallJs("javascript:onRewardVideoClose(true)");
            }
        });
        if (!shown) {
            webView.androidCallJs("javascript:onRewardVideoClose(false)");
        }
    }

    @Override
    public void onBackPressed() {
        if (nativeInterstitial.hide()) {
            return;
        }
        if (gameInfo != null && CmGameSdk.getCmGameAppInfo().isQuitGameConfirmFlag()) {
            showQuitDialog();
        } else {
            quitGame();
        }
    }

    private void showQuitDialog() {
        int showType = 1;
        List<String> gameIds = new ArrayList<>();
        CmQuitRecommendInfo.QuitRecommendItemBean item = findQuitRecommend(gameInfo.getGameId());
        if (item != null) {
            showType = item.getShowType();
            if (item.getRecommendGameIds() != null) {
                for (String id : item.getRecommendGameIds()) {
                    if (!TextUtils.equals(id, gameInfo.getGameId())) {
                        gameIds.add(id);
                    }
                }
            }
        }
        quitDialog = new QuitDialog(this, showType, gameIds, gameInfo.getName(),
                gameInfo.getGameId(), new QuitDialog.QuitDialogCallback() {
            @Override
            public void onQuit() {
                quitGame();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onGameSelected(String gameId) {
                GameInfo next = GameDataCache.getGameInfoById(gameId);
                if (next != null) {
                    switchGame(next);
                }
            }
        });
        quitDialog.show();
    }

    /**
     * The game's own entry, else the "default" one.
     */
    private CmQuitRecommendInfo.QuitRecommendItemBean findQuitRecommend(String gameId) {
        CmQuitRecommendInfo info = GameDataCache.getQuitRecommendInfo();
        if (info == null || info.getQuitGameList() == null) {
            return null;
        }
        CmQuitRecommendInfo.QuitRecommendItemBean fallback = null;
        for (CmQuitRecommendInfo.QuitRecommendItemBean item : info.getQuitGameList()) {
            if (TextUtils.equals(gameId, item.getGameId())) {
                return item;
            }
            if ("default".equals(item.getGameId())) {
                fallback = item;
            }
        }
        return fallback;
    }

    private void quitGame() {
        int playTime = reportPlayTime();
        notifyGameState(2);
        ExitCallback exitCallback = GlobalState.getExitCallback();
        if (exitCallback != null) {
            try {
                JSONObject exitInfo = new JSONObject();
                exitInfo.put("gameId", gameInfo.getGameId());
                exitInfo.put("gameName", gameInfo.getName());
                exitInfo.put("playTime", playTime);
                exitCallback.gameExitInfoCallback(exitInfo.toString());
            } catch (Exception e) {
                Log.e(TAG, "exit info error", e);
            }
        }
        finish();
    }

    /**
     * Sends the seconds played since the game was entered to the game server and the host; 0 if
     * it was never entered.
     */
    private int reportPlayTime() {
        if (gameInfo == null || !gameEntered) {
            return 0;
        }
        int seconds = (int) ((System.currentTimeMillis() - enterTime) / 1000);
        gameEntered = false;
        GameDataApi.reportTotalPlayTime(gameInfo.getGameId(), seconds);
        GamePlayTimeCallback playTimeCallback = CmGameSdk.getGamePlayTimeCallback();
        if (playTimeCallback != null) {
            playTimeCallback.gamePlayTimeCallback(gameInfo.getGameId(), seconds);
        }
        return seconds;
    }

    private void notifyGameState(int state) {
        StatusCallback statusCallback = GlobalState.getStatusCallback();
        if (statusCallback != null) {
            statusCallback.gameStateCallback(state);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.lowOnResume();
            webView.resumeWebview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.lowOnPause();
            webView.pauseWebView();
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingAnimator != null) {
            loadingAnimator.removeAllListeners();
            loadingAnimator.cancel();
        }
        if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }
        if (moveViewHolder != null) {
            moveViewHolder.removeAllViews();
        }
        bannerAd.destroy();
        interstitialAd.release();
        nativeInterstitial.release();
        fullScreenVideo.release();
        FeedAdManager.getInstance().dismissAll();
        if (webView != null) {
            webView.destroyWebView();
            webView = null;
        }
        super.onDestroy();
    }

    public String getGameNameShow() {
        return gameInfo != null ? gameInfo.getName() : "";
    }

    public String getGameId() {
        return gameInfo != null ? gameInfo.getGameId() : "";
    }

    public String getGameVersion() {
        return gameInfo != null ? gameInfo.getVersion() : null;
    }

    public boolean isUsingX5() {
        return usingX5;
    }

    public WebViewWrapper getWebView() {
        return webView;
    }

    /**
     * Whether a game has been set on this screen.
     */
    public boolean isHaveSetState() {
        return haveSetState;
    }

    public void setRequestFailed(boolean requestFailed) {
        this.requestFailed = requestFailed;
    }

    public void setPageFinished(boolean pageFinished) {
        this.pageFinished = pageFinished;
    }

    /**
     * Shows the error area in place of the loading screen and the game, or hides it.
     */
    public void showErrorArea(boolean show) {
        if (show) {
            requestFailed = true;
            if (loadingAnimator != null) {
                loadingAnimator.removeAllListeners();
                loadingAnimator.cancel();
                loadingAnimator = null;
            }
            loadingLayout.setVisibility(View.GONE);
            webView.setVisibility(View.INVISIBLE);
            refreshNotifyView.setVisibility(View.VISIBLE);
        } else {
            refreshNotifyView.setVisibility(View.GONE);
        }
    }

    public RefreshNotifyView getRefreshNotifyView() {
        return refreshNotifyView;
    }

    public boolean isQuitDialogIsShowing() {
        return quitDialog != null && quitDialog.isShowing();
    }
}
