/*
 * Hosts a full-screen WebView page of games, builds its start URL from SDK config plus per-day
 * visit flags, and answers the page through a JavaScript bridge whose gameFunc dispatches on a
 * funcName field. onCreate records the day flags in preferences and then calls gameBoxView, which
 * wires the views, registers refresh, routing and close callbacks on the SDKUtil singleton,
 * fetches config when needed and calls loadWebView. Each load swaps between three panels (loading,
 * no network, WebView), and a 20-second laterRunnable shows the no-network panel unless the page's
 * gameBoxReady call cancels it first. Ad requests from the page pass through initAd, which fetches
 * per-type config, starts a reward, full-screen or native ad, and reports the outcome by calling
 * page functions such as successRewardVideo or failedFullVideo. File chooser callbacks wait in
 * mValueCallback or mUploadMessage until a photo result or a cancel answers and clears them.
 */
package com.brarovik.adsdk.games.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brarovik.adsdk.R;
import com.brarovik.adsdk.admobhttp.HttpCall;
import com.brarovik.adsdk.admobhttp.HttpRequest;
import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.commonsdk.GameBoxIntent;
import com.brarovik.adsdk.commonsdk.GameBoxRefresh;
import com.brarovik.adsdk.configsdk.ad.banner.BrarovikBannerView;
import com.brarovik.adsdk.configsdk.ad.insert.BrarovikInsertView;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikBannerAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikInsertitailAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoFullAdListener;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikFullVideoView;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.util.CalendarUtil;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;
import com.brarovik.adsdk.configsdk.entity.BrarovikItemInter;
import com.brarovik.adsdk.configsdk.entity.MyADSize;
import com.brarovik.adsdk.configsdk.entity.NativeExpressADDatas;
import com.brarovik.adsdk.games.AndroidBug5497Workaround;
import com.brarovik.adsdk.games.LoadingDialog;
import com.brarovik.adsdk.games.ShortCutUtil;
import com.brarovik.adsdk.mine.http.Constant;
import com.brarovik.adsdk.mine.utils.ActivityUtils;
import com.brarovik.adsdk.mine.utils.BrarovikStatusBarUtils;
import com.brarovik.adsdk.mine.utils.CarOnlyIdUtils;
import com.brarovik.adsdk.mine.utils.DensityUtils;
import com.brarovik.adsdk.mine.utils.DialogUtils;
import com.brarovik.adsdk.mine.utils.PhotoUtils;
import com.brarovik.adsdk.mine.utils.SPUtilsTJ;
import com.brarovik.adsdk.mine.utils.ScreenUtils;
import com.brarovik.adsdk.mine.utils.WebViewUtil;
import com.brarovik.adsdk.model.GameBoxBottomDialogVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Activity shell for the game page; its lifecycle, back key and close button all route into
 * exitGame, closeExAd and destroy_2.
 */
public class BrarovikGameBoxActivity extends Activity {
    /**
     * Banner container; cleared before each banner is added and again when the page calls
     * closeBannerView.
     */
    private RelativeLayout ll_adView;
    /**
     * Latest bottom popup built by showPop; nativeAdLoad skips loading a native ad while this
     * popup is showing, so the ad does not appear behind it.
     */
    private RefDialog refDialog;
    private static final String TAG = "Brarovik_log";
    /**
     * Loading dialog for the current ad request; initAd creates a new one for every type except
     * "3", and only the newest reference is kept, so the ad callbacks dismiss that one.
     */
    private LoadingDialog loadingDialog;
    private WebView mWebView;
    private LinearLayout ll_no_net, ll_existNav, ll_no_open;
    private RelativeLayout ll_native_adView, ll_loading;
    private TextView tv_reload;
    /**
     * Height of the WebView in pixels, measured after gameBoxReady; it stays 0 until then, and
     * initExpressAd falls back to screen height plus status bar height while it is 0.
     */
    private int webViewHeight;
    /**
     * isFirstLoad is false until the first onPageFinished of a load cycle; while it is false, each
     * new load arms the 20-second timeout and the first finish only flips the flag instead of
     * revealing the WebView.
     */
    private boolean isFirstLoad = false,isGetHomePage=false,isHomePage=true;
    /**
     * Status bar height in dp, set in initWebView and passed to the page both in the start URL and
     * in the getHomeUrlQuery reply.
     */
    private int statuBarHeight = 0;
    /**
     * Exit mode for exitGame: 1 by default, 2 after the page calls setRouterLevel with routerLevel
     * "1".
     */
    private int type = 1;
    /**
     * player comes from the page's getPlayId call; reward_id and reward come from
     * httpRequestDeskInfo; the two day flags are "0" or "1" strings set in onCreate and sent as
     * URL parameters.
     */
    private String player = "", reward_id = "", reward = "", todayUnDesktopEnter = "1",
            todayFirstEnterGameBox = "0";

    /**
     * Registered on SDKUtil in gameBoxView so code outside this activity can ask the page to
     * reload its data; any exception is swallowed so a failing refresh never crashes the caller.
     */
    private GameBoxRefresh gameBoxRefresh = new GameBoxRefresh() {
        @Override
        public void startRefresh() {
            if (mWebView != null) {
                try {
                    mWebView.loadUrl("javascript:gameBoxRefreshData()");
                    // Key "6" is the ad place that startRewardVideo uses when the page sends no
                    // extra video_type suffix, so a reward video is preloaded for the next
                    // request.
                    Map<String, String> adPlaceGame = SDKUtil.getInstance().getAdPlaceGame();
                    String plcId = adPlaceGame.get("6");
                    ADUtils.getInstance().preRewardVideo(BrarovikGameBoxActivity.this, plcId, "0");

                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * Registered on SDKUtil so outside code can send the page to another route; the query is
     * appended to the base URL by reLoadWebView.
     */
    private GameBoxIntent gameBoxIntent = new GameBoxIntent() {
        @Override
        public void startIntent(String routerQuery) {
            if (mWebView != null) {
                reLoadWebView(routerQuery);
            }
        }
    };

    /**
     * The Handler is built on the thread that constructs the activity, the main thread, so
     * laterRunnable runs where it may touch views.
     */
    Handler laterHandler = new Handler();
    Runnable laterRunnable = new Runnable() {

        @Override
        public void run() {
            if (ll_no_net != null) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(1000);
                ll_no_net.startAnimation(alphaAnimation);
                ll_no_net.setVisibility(View.VISIBLE);
                if (ll_loading != null) {
                    AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
                    alphaAnimation2.setDuration(1000);
                    ll_loading.startAnimation(alphaAnimation2);
                    ll_loading.setVisibility(View.GONE);
                }
            }
            // Stops the load that timed out so the page does not keep loading behind the
            // no-network panel.
            if (mWebView != null) {
                mWebView.stopLoading();
            }
        }
    };
    /**
     * Game launch details filled in by the page's startGame call and handed to
     * BrarovikCameActivity as intent extras.
     */
    private String url = "", gameId = "", splashLogo,screenOrientation="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game list is locked to portrait; games launched from it get their own orientation
        // through the screenOrientation extra.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.brarovik_game_box_view);
        AndroidBug5497Workaround.assistActivity(this);
        // A non-empty groupnamestr extra stores today's date as the desktop start day and sets
        // brarovikAddDesk, which later makes exitGame skip the add-to-desktop dialog.
        String groupnamestr = getIntent().getStringExtra("groupnamestr");
        if (!TextUtils.isEmpty(groupnamestr)) {
            SPUtilsTJ.put(this, "brarovikFirstDeksStart", CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
            SPUtilsTJ.put(this, "brarovikAddDesk", true);
        }
        // todayUnDesktopEnter is "0" only when the stored desktop start day equals today; an empty
        // or older stored day gives "1", so a launch carrying groupnamestr makes it "0" for the
        // rest of that day.
        String todayUnDesk = SPUtilsTJ.getString(BrarovikGameBoxActivity.this, "brarovikFirstDeksStart", "");
        if (!TextUtils.isEmpty(todayUnDesk)) {
            if (CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(todayUnDesk)) {
                todayUnDesktopEnter = "0";
            } else {
                todayUnDesktopEnter = "1";
            }
        } else {
            todayUnDesktopEnter = "1";
        }
        String hav = SPUtilsTJ.getString(this, "todayFirstEnterGameBox", "");
        if (!TextUtils.isEmpty(hav)) {
            if (CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA).equals(hav)) {
                todayFirstEnterGameBox = "0";
            } else {
                todayFirstEnterGameBox = "1";
            }
        } else {
            todayFirstEnterGameBox = "1";
        }
        SPUtilsTJ.put(this, "todayFirstEnterGameBox", CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
        // Builds the views and starts the first load; everything after this depends on the views
        // that initWebView looks up.
        gameBoxView();
    }

    /**
     * Shows the loading panel first, then either the not-open panel when the scenes switch is off,
     * or starts loading the start URL, fetching game config first when the base URL is still
     * unknown.
     */
    public void loadWebView() {

        ll_loading.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        ll_no_net.setVisibility(View.GONE);
        // Any switch value other than 1 shows only ll_no_open and returns, so no URL is loaded and
        // no timeout is armed.
        int scenesSwitch = BrarovikMobSDK.instance().getScenesSwitch();
        if (scenesSwitch != 1) {
            ll_no_open.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            ll_loading.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.GONE);
            return;
        }

        // An empty base URL means the game config has not arrived yet; the request below fills
        // SDKUtil and this method reads the URL again in the callback.
        String gameBoxUrl = SDKUtil.getInstance().getGameBoxUrl();
        if (TextUtils.isEmpty(gameBoxUrl)) {
            UpdataUtil.instance().httpRequestGameConfig(new BrarovikInterface.onGameInfoListener() {
                @Override
                public void success() {
                    // The callback can run after destroy_2 has set mWebView to null, so the null
                    // check keeps it from touching a released WebView.
                    if (mWebView != null) {
                        String gameBoxUrl = SDKUtil.getInstance().getGameBoxUrl();
                        // Config arrived but still holds no base URL, which is shown to the user
                        // as the no-network panel.
                        if (TextUtils.isEmpty(gameBoxUrl)) {
                            mWebView.setVisibility(View.GONE);
                            ll_loading.setVisibility(View.GONE);
                            ll_no_net.setVisibility(View.VISIBLE);
                        } else {
                            // Parameters are appended in a fixed order, for example
                            // <base>?app_id=A&device_id=D&statuBarHeight=24&todayUnDesktopEnter=0&todayFirstEnterGameBox=1&version=V&screenWidth=1080;
                            // values are appended as they are, without encoding.
                            String urll = gameBoxUrl + "?app_id=" + BrarovikMobSDK.instance().getAppId();
                            urll = urll + "&device_id=" + CarOnlyIdUtils.getOnlyID(BrarovikGameBoxActivity.this);
                            urll = urll + "&statuBarHeight=" + statuBarHeight;
                            urll = urll + "&todayUnDesktopEnter=" + todayUnDesktopEnter;
                            urll = urll + "&todayFirstEnterGameBox=" + todayFirstEnterGameBox;
                            urll = urll + "&version=" + Constant.VersionCode;
                            urll = urll + "&screenWidth=" + ScreenUtils.getScreenWidth(BrarovikGameBoxActivity.this);
                            mWebView.loadUrl(urll);
                            ll_loading.setVisibility(View.VISIBLE);
                            mWebView.setVisibility(View.GONE);
                            ll_no_net.setVisibility(View.GONE);
                            // The timeout is armed only until the first page of this cycle
                            // finishes; later loads rely on the error callbacks instead.
                            if (!isFirstLoad) {
                                if (laterHandler != null) {
                                    laterHandler.removeCallbacks(laterRunnable);
                                    // 20 * 1000 is 20000 ms; removing any pending copy first keeps
                                    // a single timer running even when loads overlap.
                                    laterHandler.postDelayed(laterRunnable, 20 * 1000);
                                }
                            }
                        }
                    }
                }

                @Override
                public void failed() {
                    if (mWebView != null) {
                        mWebView.setVisibility(View.GONE);
                        ll_loading.setVisibility(View.GONE);
                        ll_no_net.setVisibility(View.VISIBLE);
                    }

                }
            });
        } else {
            // Same URL as the callback branch, built at once because the base URL is already
            // known.
            String urll = gameBoxUrl + "?app_id=" + BrarovikMobSDK.instance().getAppId();
            urll = urll + "&device_id=" + CarOnlyIdUtils.getOnlyID(this);
            urll = urll + "&statuBarHeight=" + statuBarHeight;
            urll = urll + "&todayUnDesktopEnter=" + todayUnDesktopEnter;
            urll = urll + "&todayFirstEnterGameBox=" + todayFirstEnterGameBox;
            urll = urll + "&version=" + Constant.VersionCode;
            urll = urll + "&screenWidth=" + ScreenUtils.getScreenWidth(this);
            mWebView.loadUrl(urll);
            ll_loading.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.GONE);
            if (!isFirstLoad) {

                if (laterHandler != null) {
                    laterHandler.removeCallbacks(laterRunnable);
                    laterHandler.postDelayed(laterRunnable, 20 * 1000);

                }
            }
        }

    }

    /**
     * Routes the page by appending routerQuery straight to the base URL, without the app_id and
     * other start parameters, and shows the loading panel until onPageFinished or gameBoxReady
     * reveals the WebView; no timeout is armed here.
     */
    private void reLoadWebView(String routerQuery) {

        String gameBoxUrl = SDKUtil.getInstance().getGameBoxUrl();
        String g = gameBoxUrl + routerQuery;
        // The no-network branch runs only when the joined string is empty.
        if (TextUtils.isEmpty(g)) {
            mWebView.setVisibility(View.GONE);
            ll_loading.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.VISIBLE);
        } else {
            mWebView.loadUrl(g);
            ll_loading.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.GONE);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = findViewById(R.id.brarovik_webview);
        tv_reload = findViewById(R.id.tv_reload);
        ll_no_net = findViewById(R.id.ll_no_net);
        ll_no_open = findViewById(R.id.ll_no_open);
        ll_adView = findViewById(R.id.ll_adView);
        ll_native_adView = findViewById(R.id.ll_native_adView);
        ll_existNav = findViewById(R.id.ll_existNav);
        ll_loading = findViewById(R.id.ll_loading);
        ll_existNav.setVisibility(View.VISIBLE);
        // The status bar height is converted from pixels to dp because the page receives it as a
        // layout value.
        statuBarHeight = (int) DensityUtils.px2dp(this, BrarovikStatusBarUtils.getStatusBarHeight(this));
        BrarovikStatusBarUtils.setTransparentWindow(this, true);
        // A 1-pixel-wide spacer as tall as the status bar keeps the content below the
        // now-transparent status bar.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(1, BrarovikStatusBarUtils.getStatusBarHeight(this));
        findViewById(R.id.view_top).setVisibility(View.VISIBLE);
        findViewById(R.id.view_top).setLayoutParams(linearLayoutParams);
        // With the scenes switch off the close button simply finishes; otherwise exitGame picks a
        // dialog or the exit activity, and either way a visible native ad is closed.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int scenesSwitch = BrarovikMobSDK.instance().getScenesSwitch();
                if (scenesSwitch != 1) {
                    finish();
                } else {
                    exitGame(type);
                }
                closeExAd();
            }
        });
        // The refresh button opens the bottom popup in mode 1 rather than reloading directly;
        // reload is one of the popup's items.
        findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(1);
                closeExAd();
            }
        });
        // The page reaches gameFunc through the JavaScript name brarovikGame, for example
        // brarovikGame.gameFunc('{"funcName":"gameBoxReady"}').
        mWebView.addJavascriptInterface(new WebViewInJavaScriptLocalObj(), "brarovikGame");
        mWebView.setWebChromeClient(new AppWebViewChromeClient());
        mWebView.setWebViewClient(new AppWebViewClient());
        //滚动条的属性
        mWebView.setHorizontalScrollBarEnabled(false);//水平滚动条
        mWebView.setVerticalScrollBarEnabled(false); //垂直滚动条
        //使用硬件加速层
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        //表示支持JS
        webSetting.setJavaScriptEnabled(true);
        //允许JS自动打开窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许访问文件
        webSetting.setAllowFileAccess(true);
        // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to NARROW_COLUMNS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        //设置可以支持缩放
        webSetting.setSupportZoom(true);
        //不显示缩放工具
        webSetting.setBuiltInZoomControls(false);
        // Wide viewport lets the page's own viewport meta tag control the layout width.
        webSetting.setUseWideViewPort(true);
        //设置是否允许WebView使用多窗口
        webSetting.setSupportMultipleWindows(true);
        webSetting.setDomStorageEnabled(true);//开启 DOM storage API 功能
        // Geolocation prompts from the page are routed to DialogUtils.askGeolocation by
        // AppWebViewChromeClient.
        webSetting.setGeolocationEnabled(true);
        //设置application caches缓存目录的最大容量
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //开启 database storage API 功能
        webSetting.setDatabaseEnabled(true);
        //设置定位数据库路径
        webSetting.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

        // Reload button: clears isFirstLoad so the timeout is armed again; with the flag cleared,
        // the first finish of the reload only sets the flag and the WebView is revealed by
        // gameBoxReady or by a later finish.
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gameBoxUrl = SDKUtil.getInstance().getGameBoxUrl();
                isFirstLoad = false;
                if (TextUtils.isEmpty(gameBoxUrl)) {

                    // Same config fetch as in loadWebView, used when the start URL was never
                    // known.
                    UpdataUtil.instance().httpRequestGameConfig(new BrarovikInterface.onGameInfoListener() {
                        @Override
                        public void success() {
                            if (mWebView != null) {
                                String gameBoxUrl = SDKUtil.getInstance().getGameBoxUrl();
                                if (TextUtils.isEmpty(gameBoxUrl)) {
                                    mWebView.setVisibility(View.GONE);
                                    ll_loading.setVisibility(View.GONE);
                                    ll_no_net.setVisibility(View.VISIBLE);
                                } else {
                                    String urll = gameBoxUrl + "?app_id=" + BrarovikMobSDK.instance().getAppId();
                                    urll = urll + "&device_id=" + CarOnlyIdUtils.getOnlyID(BrarovikGameBoxActivity.this);
                                    urll = urll + "&statuBarHeight=" + statuBarHeight;
                                    urll = urll + "&screenWidth=" + ScreenUtils.getScreenWidth(BrarovikGameBoxActivity.this);
                                    // isFirstLoad was cleared at the click, so the day flags,
                                    // version and timeout are normally included; they are left out
                                    // only if a page finished while the config request was in
                                    // flight.
                                    if (!isFirstLoad) {
                                        urll = urll + "&todayUnDesktopEnter=" + todayUnDesktopEnter;
                                        urll = urll + "&todayFirstEnterGameBox=" + todayFirstEnterGameBox;
                                        urll = urll + "&version=" + Constant.VersionCode;
                                        if (laterHandler != null) {
                                            laterHandler.removeCallbacks(laterRunnable);
                                            laterHandler.postDelayed(laterRunnable, 20 * 1000);

                                        }
                                    }
                                    mWebView.loadUrl(urll);
                                    ll_loading.setVisibility(View.VISIBLE);
                                    mWebView.setVisibility(View.GONE);
                                    ll_no_net.setVisibility(View.GONE);
                                }
                            }

                        }

                        @Override
                        public void failed() {
                            if (mWebView != null) {
                                mWebView.setVisibility(View.GONE);
                                ll_loading.setVisibility(View.GONE);
                                ll_no_net.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    if (mWebView != null) {
                        // reload() repeats the current URL, which after routing is the routed URL
                        // from reLoadWebView rather than the start URL.
                        mWebView.reload();
                        ll_loading.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                        ll_no_net.setVisibility(View.GONE);
                        if (!isFirstLoad) {
                            if (laterHandler != null) {
                                laterHandler.removeCallbacks(laterRunnable);
                                laterHandler.postDelayed(laterRunnable, 20 * 1000);
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Answers whichever chooser callback is pending with null, meaning no file was picked, and
     * clears it so the next chooser request can store a new one; mUploadMessage is checked first
     * and only one callback is answered.
     */
    private void closeFileChooser() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        } else if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }

    }

    /**
     * Offers camera or gallery; both pickers finish in onActivityResult, while backing out of the
     * dialog answers the pending callback with null.
     */
    public void showDialogPhoto(int type) {
        DialogUtils.showAlertItem(this, "选择照片", "拍照", "本地图库", new BrarovikInterface.OnAlertClickListener() {
            @Override
            public void cancel() {
                closeFileChooser();
            }

            @Override
            public void item1(Dialog dialog) {
                // The camera result arrives in onActivityResult, where PhotoUtils.onFileResult
                // turns it into Uris.
                PhotoUtils.openCameraPhoto(BrarovikGameBoxActivity.this, true);
            }

            @Override
            public void item2(Dialog dialog) {
                PhotoUtils.openFilePhoto(BrarovikGameBoxActivity.this, true);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeFileChooser();
            }
        });

    }

    /**
     * Chrome client that handles geolocation prompts, error titles on older systems and file
     * chooser requests from the page.
     */
    private class AppWebViewChromeClient extends WebChromeClient {


        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            DialogUtils.askGeolocation(BrarovikGameBoxActivity.this, origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            //6.0以前的错误页面
            if (Build.VERSION.SDK_INT < 23) {
                // Below API 23 a failed main page is recognised by its title; such a page is
                // replaced with about:blank and the no-network panel is shown, matching the older
                // onReceivedError branch.
                if (title.contains("403") || title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                    view.loadUrl("about:blank");
                    ll_loading.setVisibility(View.GONE);
                    if (mWebView != null) {
                        mWebView.setVisibility(View.GONE);
                    }
                    ll_no_net.setVisibility(View.VISIBLE);
                }
            }
        }

        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            String acceptType = fileChooserParams.createIntent().getType();

            // 保存回调对象
            if (filePathCallback != null) {
                // Only the array callback is stored here; mUploadMessage belongs to the older
                // single-Uri path.
                mValueCallback = filePathCallback;
            }

            // Only the camera permission is checked; when it is missing, the pending callback is
            // answered with null at once, so the current pick ends empty, and the three
            // permissions are requested with request code 65500.
            if (ContextCompat.checkSelfPermission(BrarovikGameBoxActivity.this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {

                goToPhotos(acceptType);

            } else {
                // 没有相机权限时关闭回调并申请权限
                closeFileChooser();

                ActivityCompat.requestPermissions(BrarovikGameBoxActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 65500);

            }


            // Returning true tells the WebView that this client will answer filePathCallback
            // itself.
            return true;
        }

        /**
         * Maps the accept type to 1 for images, 2 for video and 0 otherwise, for example
         * "video/mp4" gives 2; the dialog offers the same two choices for every type.
         */
        private void goToPhotos(String accept) {
            int type = 0;

            if (accept.contains("image")) {//图片
                type = 1;
            } else if (accept.contains("video")) {//视频
                type = 2;
            }

            showDialogPhoto(type);

        }

        /**
         * Older chooser path that hands over a single-Uri callback; it skips the camera permission
         * check and goes straight to the picker dialog.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // 保存回调对象
            mUploadMessage = valueCallback;

            goToPhotos(acceptType);

        }

    }

    /**
     * Pending chooser callback for the array path; set in onShowFileChooser and nulled once
     * answered.
     */
    public ValueCallback<Uri[]> mValueCallback;
    /**
     * Pending chooser callback for the single-Uri path; answered first when both are set.
     */
    public ValueCallback<Uri> mUploadMessage;

    /**
     * WebView client that decides when the WebView becomes visible and which load errors switch to
     * the no-network panel.
     */
    private class AppWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * The first finish of a load cycle only sets isFirstLoad, leaving the loading panel for
         * gameBoxReady to replace; later finishes, such as a routed page from reLoadWebView,
         * reveal the WebView at once.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!isFirstLoad) {
                isFirstLoad = true;

            } else {
                if (view != null) {
                    if (ll_loading != null) {
                        ll_loading.setVisibility(View.GONE);
                    }
                    if (mWebView != null) {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                    if (ll_no_net != null) {
                        ll_no_net.setVisibility(View.GONE);
                    }

                }
            }


        }

        /**
         * This older overload stops at API 23 and above, where the request-based overload below
         * handles errors; below 23 it always switches to the no-network panel.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            //6.0以下执行
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }

            ll_loading.setVisibility(View.GONE);
            if (mWebView != null) {
                mWebView.setVisibility(View.GONE);
            }
            ll_no_net.setVisibility(View.VISIBLE);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError rerror) {
            //6.0以上执行
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                ll_loading.setVisibility(View.GONE);
                if (mWebView != null) {
                    mWebView.setVisibility(View.GONE);
                }
                ll_no_net.setVisibility(View.VISIBLE);
            }

        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedHttpError(WebView view,
                                        WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);


        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A non-empty URL with no hit-test result is cancelled by returning true; every other
            // navigation gets the default handling and loads in this WebView.
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                return true;
            }


            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load instead of proceeding.
            handler.cancel();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Uri> resultUris = PhotoUtils.onFileResult(this, requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // 将消息回调设置为null，使之可以重新获取
            closeFileChooser();
        } else {
            if (requestCode == 35094) {
                if (resultUris != null) {
                    uploadImgFromSysPhotos(resultUris);

                } else {
                    // An OK result that produced no Uris still answers the chooser with null.
                    closeFileChooser();
                }
            }
        }
    }


    /**
     * Delivers only the first picked Uri, wrapped in a one-element array for the array callback;
     * with three picked files only the first reaches the page.
     */
    private void uploadImgFromSysPhotos(List<Uri> resultUris) {
        if (mUploadMessage != null) {
            if (resultUris != null) {
                mUploadMessage.onReceiveValue(resultUris.get(0));
            } else {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;

        } else if (mValueCallback != null) {
            if (resultUris != null) {
                Uri[] imagePath = new Uri[]{resultUris.get(0)};
                mValueCallback.onReceiveValue(imagePath);
            } else {
                mValueCallback.onReceiveValue(null);
            }
            mValueCallback = null;

        }

    }


    /**
     * Bridge object exposed to the page; its methods run on the WebView's JavaScript thread, not
     * the main thread, which is why all view work below goes through runOnUiThread.
     */
    private class WebViewInJavaScriptLocalObj {

        @JavascriptInterface
        public String gameFunc(String query) {

            String funcName = null;
            JSONObject jsonData = null;
            try {
                jsonData = new JSONObject(query);
                // A missing funcName or unparsable query returns null at once, so the switch never
                // sees a null name; unknown names fall through to the final return null.
                funcName = jsonData.getString("funcName");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            switch (funcName) {
                case "startInsertView":
                    startInsertView();
                    break;
                // Saves the player id in this activity and in SDKUtil; when parsing fails the old
                // player value stays, and httpRequestDeskInfo then returns at once if it is still
                // empty.
                case "getPlayId":
                    try {

                        String data = jsonData.getString("data");
                        JSONObject playId = new JSONObject(data);
                        player = playId.getString("playId");
                        SDKUtil.getInstance().setPlayer_id(playId.getString("playId"));
                    } catch (Exception e) {

                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            httpRequestDeskInfo(player);
                            // The show-times upload runs once per install: the preference defaults
                            // to "1", so the first call uploads and stores "0", and every later
                            // call skips it.
                            String upShowTimes = SPUtilsTJ.getString(BrarovikGameBoxActivity.this, "uploadShowTimes", "1");
                            if ("1".equals(upShowTimes)) {
                                UpdataUtil.instance().httpRequestShowTimes(player, upShowTimes);
                                SPUtilsTJ.put(BrarovikGameBoxActivity.this, "uploadShowTimes", "0");
                            }

                        }
                    });
                    break;
                case "startNavBack":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Finishing must happen on the UI thread, not on the bridge thread.
                            finish();
                        }
                    });
                    break;
                case "setRouterLevel":
                    try {
                        String data = jsonData.getString("data");
                        JSONObject playId = new JSONObject(data);
                        // routerLevel "1" selects exit mode 2, every other value mode 1; a parse
                        // failure keeps the previous mode.
                        if ("1".equals(playId.getString("routerLevel"))) {
                            type = 2;
                        } else {
                            type = 1;
                        }

                    } catch (Exception e) {

                    }
                    break;
                case "getGameBoxVersionCode":
                    try {
                        String data = jsonData.getString("data");
                        JSONObject playId = new JSONObject(data);
                        // The version stored here is sent as gameBoxVersion by
                        // httpRequestDeskInfo, so it only reaches that request if this call
                        // arrives before getPlayId.
                        SDKUtil.getInstance().setGameBoxVersion(playId.getString("version"));
                        break;
                    } catch (Exception e) {

                    }
                    break;
                case "startBannerView":
                    startBannerView();
                    break;
                case "gameBoxReady":

                    BrarovikGameBoxActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ll_loading == null) {
                                if (mWebView != null) {
                                    // Cancelling the timeout here keeps the no-network panel from
                                    // covering a page that did load.
                                    laterHandler.removeCallbacks(laterRunnable);
                                    AlphaAnimation alphaAnimation2 = new AlphaAnimation(0, 1);
                                    alphaAnimation2.setDuration(1000);
                                    mWebView.startAnimation(alphaAnimation2);
                                    mWebView.setVisibility(View.VISIBLE);
                                    if (ll_loading != null) {
                                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                                        alphaAnimation.setDuration(1000);
                                        ll_loading.startAnimation(alphaAnimation);
                                        ll_loading.setVisibility(View.GONE);
                                        ll_no_net.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (ll_loading.getVisibility() != View.GONE) {
                                    if (mWebView != null) {
                                        laterHandler.removeCallbacks(laterRunnable);
                                        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0, 1);
                                        alphaAnimation2.setDuration(1000);
                                        mWebView.startAnimation(alphaAnimation2);
                                        mWebView.setVisibility(View.VISIBLE);
                                        if (ll_loading != null) {
                                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                                            alphaAnimation.setDuration(1000);
                                            ll_loading.startAnimation(alphaAnimation);
                                            ll_loading.setVisibility(View.GONE);
                                            ll_no_net.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            // post runs after the layout pass that the visibility change
                            // schedules, so getHeight returns the WebView's laid-out height for
                            // native ad placement.
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webViewHeight = mWebView.getHeight();
                                    Log.e("nan", "获取到的高度：" + webViewHeight);
                                }
                            });

                        }
                    });


                    break;
                case "closeBannerView":
                    BrarovikGameBoxActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Empties the banner container and destroys the banner so it stops
                            // loading.
                            ll_adView.removeAllViews();
                            if (brarovikBannerView != null) {
                                brarovikBannerView.destroy();
                            }
                        }
                    });

                    break;
                case "startFullVideo":

                    String data = null;
                    String mark = "";
                    try {
                        data = jsonData.getString("data");
                        JSONObject playId = new JSONObject(data);
                        mark = playId.getString("video_type");
                        if ("0".equals(mark) || "1".equals(mark)) {
                            mark = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Map<String, String> adPlaceGame1 = SDKUtil.getInstance().getAdPlaceGame();
                    String plcId1 = adPlaceGame1.get("2" + mark);
                    initAd(plcId1, "2", data);
                    break;
                case "startRewardVideo":

                    String data0 = null;
                    String play = "";
                    try {
                        data0 = jsonData.getString("data");
                        JSONObject playId = new JSONObject(data0);
                        play = playId.getString("video_type");
                        if ("0".equals(play) || "1".equals(play)) {
                            play = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Map<String, String> adPlaceGameG = SDKUtil.getInstance().getAdPlaceGame();

                    ADUtils.getInstance().initAd(BrarovikGameBoxActivity.this, mWebView, adPlaceGameG.get("6" + play), "6", data0);


                    break;
                case "getImage":

                    break;
                case "addDesktop":
                    // Dialogs must be created on the UI thread, not the bridge thread.
                    BrarovikGameBoxActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addDesktop();
                        }
                    });


                    break;
                case "startSecondPage":
                    try {
                        jsonData.getString("query");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "nativeAdLoad":
                    // The parsed object is copied into an effectively final local so the UI-thread
                    // runnable can read it.
                    JSONObject finalJsonObject = jsonData;
                    BrarovikGameBoxActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Native ads load only while this activity is in the foreground and
                            // the bottom popup is not open; data carries heightRate and widthRate
                            // for placement and place "3" is used.
                            boolean foreground = ActivityUtils.isForeground(BrarovikGameBoxActivity.this);
                            if (foreground) {
                                if (refDialog == null || !refDialog.isShowing()) {
                                    String data = null;
                                    try {
                                        data = finalJsonObject.getString("data");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Map<String, String> adPlaceGame = SDKUtil.getInstance().getAdPlaceGame();
                                    String plcId = adPlaceGame.get("3");
                                    initAd(plcId, "3", data);
                                }
                            }

                        }
                    });

                    break;
                case "startToken":
                    // Replies synchronously with a JSON object holding token and timestamp keys.
                    JSONObject jsonresult = null;
                    try {

                        TextUtils.isEmpty("");
                        jsonresult = new JSONObject();
                        jsonresult.put("token", "");
                        jsonresult.put("timestamp", "");


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return jsonresult.toString();
                case "startGame":
                    // url, game_id and splashLogo are read in one try, so a failure sets url to ""
                    // while values parsed before the failure stay; screenOrientation is read
                    // separately so a missing value keeps the previous one instead of blanking the
                    // rest.
                    JSONObject jsonresult2 = null;
                    try {
                        String gameData = jsonData.getString("data");
                        jsonresult2 = new JSONObject(gameData);
                        url = jsonresult2.getString("url");
                        gameId = jsonresult2.getString("game_id");
                        splashLogo = jsonresult2.getString("splashLogo");
                    } catch (Exception e) {
                        url = "";
                        e.printStackTrace();
                    }
                    try {
                        screenOrientation = jsonresult2.getString("screenOrientation");
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    BrarovikGameBoxActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // All launch details are read from fields when the UI thread runs
                            // this, so a newer startGame arriving first would replace them.
                            Intent intent = new Intent(BrarovikGameBoxActivity.this, BrarovikCameActivity.class);
                            intent.putExtra("loadUrl", url);
                            intent.putExtra("gameId", gameId);
                            intent.putExtra("player", player);
                            intent.putExtra("splashLogo", splashLogo);
                            intent.putExtra("screenOrientation", screenOrientation);
                            startActivity(intent);
                        }
                    });

                    break;
                case "getHomeUrlQuery":
                    // Replies with the same identity values that start the load URL, so the page
                    // can rebuild its query after routing.
                    JSONObject jsonresult4 = null;
                    try {
                        jsonresult4 = new JSONObject();
                        jsonresult4.put("appId", BrarovikMobSDK.instance().getAppId());
                        jsonresult4.put("deviceId", CarOnlyIdUtils.getOnlyID(BrarovikGameBoxActivity.this));
                        jsonresult4.put("statuBarHeight", statuBarHeight);

                    } catch (Exception e) {

                    }


                    return jsonresult4.toString();
                case "startLogin":
                    BrarovikGameBoxActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    break;
                case "nativeAdHide":
                    // Hides and destroys the native ad on the page's request without calling
                    // nativeAdClose back to the page.
                    BrarovikGameBoxActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ll_native_adView != null) {
                                ll_native_adView.setVisibility(View.GONE);
                                if (brarovikNativeExpressView != null) {
                                    brarovikNativeExpressView.destroy();
                                }
                            }
                        }
                    });
                    break;
            }
            return null;
        }
    }

    /**
     * Each ad view field keeps only the latest instance; destroy_2 releases the video and native
     * ones when the activity is destroyed.
     */
    private BrarovikBannerView brarovikBannerView;
    private BrarovikInsertView brarovikInsertView;
    private BrarovikNativeExpressView brarovikNativeExpressView;
    private BrarovikFullVideoView brarovikFullVideoView;
    private BrarovikVideoView brarovikVideoView;

    /**
     * Uses ad place "5"; the place id check runs on the bridge thread and the view is built on the
     * UI thread with the captured id.
     */
    private void startBannerView() {

        Map<String, String> adPlaceGame = SDKUtil.getInstance().getAdPlaceGame();
        String plcId = adPlaceGame.get("5");
        if (TextUtils.isEmpty(plcId)) {
            Log.e(TAG, "广告获取失败了 ::::: " + "未获取到plcId");
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                brarovikBannerView = new BrarovikBannerView(BrarovikGameBoxActivity.this, plcId);
                brarovikBannerView.setListener(new BrarovikBannerAdListener() {
                    @Override
                    public void onADClick() {
                        Log.e(TAG, "广告被点击了 ::::: ");
                    }

                    @Override
                    public void onADExposure() {
                        Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                    }

                    @Override
                    public void onADFailed(String msg) {
                        Log.e(TAG, "广告获取失败了 ::::: " + msg);
                    }

                    @Override
                    public void onADReceiv() {
                        Log.e(TAG, "广告获取成功了 ::::: ");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "广告被关闭了，改回调不一定会有 ::::: ");
                    }
                });
                // Clearing the container first keeps a single banner on screen when the page asks
                // for banners repeatedly.
                ll_adView.removeAllViews();
                ll_adView.addView(brarovikBannerView);
                brarovikBannerView.loadAd();
            }
        });

    }

    /**
     * Uses ad place "4"; the interstitial is created and loaded on the UI thread, and its listener
     * only logs.
     */
    private void startInsertView() {

        Map<String, String> adPlaceGame = SDKUtil.getInstance().getAdPlaceGame();
        String plcId = adPlaceGame.get("4");
        if (TextUtils.isEmpty(plcId)) {
            Log.e(TAG, "广告获取失败了 ::::: " + "未获取到plcId");
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                brarovikInsertView = new BrarovikInsertView(BrarovikGameBoxActivity.this, plcId);
                brarovikInsertView.setListener(new BrarovikInsertitailAdListener() {
                    @Override
                    public void onADClick() {
                        Log.e(TAG, "广告被点击了 ::::: ");
                    }

                    @Override
                    public void onADExposure() {
                        Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                    }

                    @Override
                    public void onADFailed(String msg) {
                        Log.e(TAG, "广告获取失败了 ::::: " + msg);
                    }

                    @Override
                    public void onADLeftApplication() {
                        Log.e(TAG, "广告onADLeftApplication ::::: ");
                    }

                    @Override
                    public void onADOpen() {
                        Log.e(TAG, "广告打开成功了 ::::: ");
                    }

                    @Override
                    public void onADReceiv() {
                        Log.e(TAG, "广告获取成功了 ::::: ");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "广告被关闭了，改回调不一定会有 ::::: ");
                    }
                });
                brarovikInsertView.loadAd();

            }
        });

    }

    /**
     * typeString "6" starts a reward video, "2" a full-screen video and "3" a native ad; a missing
     * place id reports failure to the page for "6" and "2" while "3" fails silently.
     */
    private void initAd(String plcId, String typeString, String data) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(plcId)) {
                    Log.e(TAG, "广告获取失败了 ::::: " + "未获取到plcId");

                    if ("6".equals(typeString)) {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:failedRewardVideo(" + jsArgument(data) + ")");
                        }
                    } else if ("2".equals(typeString)) {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:failedFullVideo(" + jsArgument(data) + ")");
                        }
                    }

                } else {
                    // No loading dialog for native ads, so the page stays usable while the inline
                    // ad loads.
                    if (!"3".equals(typeString)) {
                        loadingDialog = new LoadingDialog(BrarovikGameBoxActivity.this);

                        loadingDialog.show();
                    }

                    // Per-type config is fetched before each ad starts; only after success does
                    // the matching start method run.
                    UpdataUtil.instance().httpRequestGameConfig(typeString, new BrarovikInterface.onBrarovikConfig() {
                        @Override
                        public void success() {

                            if ("6".equals(typeString)) {
                                startRewardVideo(plcId, data);
                            } else if ("2".equals(typeString)) {
                                startFullVideo(plcId, data);
                            } else if ("3".equals(typeString)) {
                                initExpressAd(plcId, data);
                            }
                        }

                        @Override
                        public void failed() {
                            // On config failure the dialog is dismissed and the page is told the
                            // video failed, using the same data it sent.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }

                            if ("6".equals(typeString)) {
                                if (mWebView != null) {
                                    mWebView.loadUrl("javascript:failedRewardVideo(" + jsArgument(data) + ")");
                                }
                            } else if ("2".equals(typeString)) {
                                if (mWebView != null) {
                                    mWebView.loadUrl("javascript:failedFullVideo(" + jsArgument(data) + ")");
                                }
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Loads a full-screen video and shows it as soon as it is cached; closing it echoes the page's
     * data back through successFullVideo, and an error calls failedFullVideo.
     */
    private void startFullVideo(String plcId, String data) {
        // A finishing activity starts no new ad.
        if (isFinishing()) {
            return;
        }
        brarovikFullVideoView = new BrarovikFullVideoView(this, plcId, 1);
        brarovikFullVideoView.setListener(new BrarovikVideoFullAdListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdVideoBarClick() {

                Log.e(TAG, "广告被点击了 ::::: ");

            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "广告被关闭了，该回调不一定会有 ::::: ");
                // Token and timestamp keys are added to the page's own data before it is sent
                // back; with null data the page gets no success call.
                try {
                    if (data != null) {
                        String clogare = "";
                        TextUtils.isEmpty(clogare);
                        String token = "";
                        JSONObject jsonData2 = new JSONObject(data);
                        jsonData2.put("token", clogare.toLowerCase());
                        jsonData2.put("timestamp", token);
                        mWebView.loadUrl("javascript:successFullVideo(" + jsonData2.toString() + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "广告播放完成 ::::: ");
            }

            @Override
            public void onSkippedVideo() {
                Log.e(TAG, "广告被跳过了 ::::: ");
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e(TAG, "广告下载完成了 ::::: ");
                // Shows immediately on caching, so the loading dialog covers only the download
                // time.
                brarovikFullVideoView.showAd(BrarovikGameBoxActivity.this);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                Log.e(TAG, "广告加载失败了 ::::: " + msg);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:failedFullVideo(" + jsArgument(data) + ")");
                }

            }

        });
        brarovikFullVideoView.loadAd();

    }

    /**
     * Loads a reward video and credits it only when playCompletion fired before onAdClose; a user
     * who closes early gets failedRewardVideo.
     */
    private void startRewardVideo(String plcId, String data) {
        if (isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        // Cleared per request so a completion from an earlier video cannot reward this one.
        isRewardCompletion = false;
        AdVideoSlot.Builder slotBuilder = new AdVideoSlot.Builder();
        // Fixed slot values: 1080x1920 image, 500x500 express size, reward amount 3 and portrait
        // playback.
        AdVideoSlot slot = slotBuilder.setCodeId(plcId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)//视频的播放方向：竖屏
                .build();
        brarovikVideoView = new BrarovikVideoView(this, slot);
        brarovikVideoView.setListener(new BrarovikVideoAdListener() {
            @Override
            public void onRewardVerify(boolean rewardVerify, AdVideoSlot slot) {

            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "广告被点击了 ::::: ");
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "广告被关闭了，该回调不一定会有 ::::: ");

                // Example: playCompletion sets the flag, the user closes, and the page receives
                // successRewardVideo with its data plus token, timestamp and tagToken, after which
                // adTag and tagToken are reset to "0".
                if (isRewardCompletion) {
                    try {
                        // Empty data still produces a success call, built on a new object carrying
                        // only the three added keys.
                        if (!TextUtils.isEmpty(data)) {
                            String clogare = "";
                            TextUtils.isEmpty(clogare);
                            String token = "";
                            JSONObject jsonData2 = new JSONObject(data);
                            jsonData2.put("token", clogare.toLowerCase());
                            jsonData2.put("timestamp", token);
                            jsonData2.put("tagToken", SDKUtil.getInstance().getTagToken());
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:successRewardVideo(" + jsonData2.toString() + ")");

                            }
                            // Resetting both values after reporting means a later reward cannot
                            // repeat this tag.
                            SDKUtil.getInstance().setAdTag("0");
                            SDKUtil.getInstance().setTagToken("0");
                        } else {
                            JSONObject jsonData2 = new JSONObject();
                            String clogare = "";
                            TextUtils.isEmpty(clogare);
                            String token = "";
                            jsonData2.put("token", clogare.toLowerCase());
                            jsonData2.put("timestamp", token);
                            jsonData2.put("tagToken", SDKUtil.getInstance().getTagToken());
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:successRewardVideo(" + jsonData2.toString() + ")");

                            }
                            SDKUtil.getInstance().setAdTag("0");
                            SDKUtil.getInstance().setTagToken("0");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:failedRewardVideo(" + jsArgument(data) + ")");
                    }
                }

            }


            @Override
            public void playCompletion() {
                Log.e(TAG, "广告播放完成 ::::: ");
                isRewardCompletion = true;
            }


            @Override
            public void onVideoDownloadSuccess() {
                Log.e(TAG, "广告下载完成了 ::::: ");

                // The video is shown as soon as it downloads; the data's tag, when present, is
                // stored in SDKUtil so the close handler can send the matching tagToken.
                brarovikVideoView.showAd();
                try {
                    JSONObject jsonCc = new JSONObject(data);
                    String tag = jsonCc.getString("tag");
                    SDKUtil.getInstance().setAdTag(tag);
                } catch (Exception e) {
                }
            }


            @Override
            public void onVideoDownloadFailed() {
                Log.e(TAG, "广告下载失败了 ::::: ");
                // A failed download reports the failure to the page and dismisses the loading
                // dialog.
                mWebView.loadUrl("javascript:failedRewardVideo(" + jsArgument(data) + ")");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                Log.e(TAG, "广告加载失败了 ::::: " + msg);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:failedRewardVideo(" + jsArgument(data) + ")");
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }


        });
        brarovikVideoView.loadAd();

    }

    /**
     * Places the native ad inside the page by ratios from the data, for example a webHeight of
     * 2000 px and heightRate 0.6 give a top margin of 1200 px, and screenWidth 1080 with widthRate
     * 0.9 gives 972 px, converted to dp for the ad size.
     */
    private void initExpressAd(String plcId, String data) {
        float heightRate = 0, widthRate = 0;
        try {
            JSONObject jsonObjectdata = new JSONObject(data);
            // Missing or unparsable ratios stay 0, which puts the ad at the top with zero width.
            heightRate = Float.parseFloat(jsonObjectdata.getString("heightRate"));
            widthRate = Float.parseFloat(jsonObjectdata.getString("widthRate"));
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(plcId)) {
            if (ll_native_adView != null) {
                ll_native_adView.setVisibility(View.GONE);
            }
            return;
        }

        if (ll_native_adView == null) {
            return;
        }
        int webHeight = webViewHeight;
        // Before gameBoxReady has measured the WebView, the screen height plus the status bar
        // height stands in.
        if (webHeight == 0) {
            webHeight = ScreenUtils.getScreenHeight(this) + BrarovikStatusBarUtils.getStatusBarHeight(this);
        }
        int screenWidth = ScreenUtils.getScreenWidth(this);

        // The margin is set before loading, so the container is already in place when the ad
        // renders.
        setMargins(ll_native_adView, 0, (int) (webHeight * heightRate), 0, 0);

        brarovikNativeExpressView = new BrarovikNativeExpressView(this, plcId);
        brarovikNativeExpressView.setADSize(new MyADSize((int) DensityUtils.px2dp(this, screenWidth * widthRate), ViewGroup.LayoutParams.WRAP_CONTENT));
        brarovikNativeExpressView.setAdCount(1);
        brarovikNativeExpressView.loadAd(new BrarovikNativeExpressAdListener() {
            @Override
            public void onADLoaded(List<NativeExpressADDatas> adList) {
                if (ll_native_adView != null) {
                    ll_native_adView.removeAllViews();
                    // Only the first ad is used, matching setAdCount(1); an empty list leaves the
                    // container empty.
                    if (adList.size() > 0) {
                        ll_native_adView.addView(adList.get(0).getADView());
                        adList.get(0).render();
                    }
                }
            }

            @Override
            public void onADError(String msg) {
                if (ll_native_adView != null) {
                    ll_native_adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClicked(View view) {

            }

            @Override
            public void onAdClose(View view) {
                // Closing from inside the ad also notifies the page through closeExAd.
                closeExAd();
            }

            @Override
            public void onExposured(View view) {

            }

            @Override
            public void onRenderSuccess(View view) {
                // The page is told first, then the container is shown, so the page can adjust to
                // the ad that is now visible.
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:nativeAdLoadReady()");
                }
                if (ll_native_adView != null) {
                    ll_native_adView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Only views whose layout params carry margins are changed; any other view is left untouched.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Turns data into a JavaScript literal for a javascript: call: null gives null, JSON object
     * text is reserialized as an object, and anything else becomes a quoted string, for example
     * abc becomes "abc".
     */
    private static String jsArgument(String data) {
        if (data == null) {
            return "null";
        }
        try {
            return new JSONObject(data).toString();
        } catch (Exception e) {
            return JSONObject.quote(data);
        }
    }

    /**
     * Navigates the WebView back when it has history and drops any native ad tied to the old page;
     * returns false when there is nothing to go back to.
     */
    public boolean backWebview() {

        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            if (ll_native_adView != null) {
                ll_native_adView.setVisibility(View.GONE);
                if (brarovikNativeExpressView != null) {
                    brarovikNativeExpressView.destroy();
                }

            }
            return true;
        }
        return false;
    }

    /**
     * initWebView must run first because loadWebView and the callbacks below use the views it
     * looks up.
     */
    public void gameBoxView() {
        initWebView();

        SDKUtil.getInstance().setGameBoxRefresh(gameBoxRefresh);
        SDKUtil.getInstance().setGameBoxIntent(gameBoxIntent);
        // Close, route, router-change and cancel events from outside code arrive here; each close
        // or route also sends an event to the page through WebViewUtil.mdEvent.
        SDKUtil.getInstance().onActivityClose = new BrarovikInterface.onActivityClose() {
            @Override
            public void closeActivity() {
                WebViewUtil.mdEvent(mWebView, "100402");
                finish();
            }

            @Override
            public void clickChild(String query, String panelImg, int router) {
                if (mWebView != null) {
                    reLoadWebView(query);
                }
                // Router values 0, 1 and 2 each send their own event code; any other value routes
                // the page without an event.
                if (router == 0) {
                    WebViewUtil.mdEvent(mWebView, "100404");
                } else if (router == 1) {
                    WebViewUtil.mdEvent(mWebView, "100405");
                } else if (router == 2) {
                    WebViewUtil.mdEvent(mWebView, "100406");
                }
            }

            @Override
            public void cloudBoxRouterChange() {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:cloudBoxRouterChange()");
                }

            }

            @Override
            public void cancel() {
                WebViewUtil.mdEvent(mWebView, "100403");
            }
        };

        // Without config the load waits for httpRequestConfig; on failure nothing is loaded or
        // preloaded.
        if (!SDKUtil.getInstance().isGetConfig()) {

            UpdataUtil.instance().httpRequestConfig(false, new BrarovikInterface.onBrarovikConfig() {
                @Override
                public void success() {

                    if (mWebView != null) {
                        loadWebView();
                    }

                    Map<String, String> adPlaceGame = SDKUtil.getInstance().getAdPlaceGame();

                    String plcId = adPlaceGame.get("6");
                    // Preloads a reward video for place "6" so a later request from the page can
                    // start faster.
                    ADUtils.getInstance().preRewardVideo(BrarovikGameBoxActivity.this, plcId, "0");

                }

                @Override
                public void failed() {

                }
            });
        } else {
            if (mWebView != null) {
                loadWebView();
            }
            Map<String, String> adPlaceGame = SDKUtil.getInstance().getAdPlaceGame();

            String plcId = adPlaceGame.get("6");
            ADUtils.getInstance().preRewardVideo(BrarovikGameBoxActivity.this, plcId, "0");
        }

    }

    /**
     * Shows the ask dialog, which can open the details page for the desktop URL, and creates the
     * shortcut at once, whatever the user picks in the dialog.
     */
    private void addDesktop() {
        BrarovikAskDialog brarovikAskDialog = new BrarovikAskDialog(this, "", mWebView);
        brarovikAskDialog.setBrarovikItemInter(new BrarovikInterface.onDialogAsk() {
            @Override
            public void setDetails() {
                String deskTopUrl = SDKUtil.getInstance().getDeskTopUrl();
                // Both the desktop URL and the base URL must be known, otherwise a toast is shown
                // instead of opening the details page.
                if (!TextUtils.isEmpty(deskTopUrl) && !TextUtils.isEmpty(SDKUtil.getInstance().getGameBoxUrl())) {
                    Intent intent = new Intent(BrarovikGameBoxActivity.this, BrarovikGameBoxDetailsActivity.class);
                    intent.putExtra("intentUrl", deskTopUrl);
                    intent.putExtra("player", player);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "系统维护中", Toast.LENGTH_SHORT).show();
                }

            }
        });


        brarovikAskDialog.show();

        brarovikAskDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mWebView != null) {
                    // reward_id "0" triggers a single page refresh on dismiss, then becomes "1" so
                    // later dismissals skip it until httpRequestDeskInfo sets it again.
                    if ("0".equals(reward_id)) {
                        mWebView.loadUrl("javascript:gameBoxRefreshData()");
                        reward_id = "1";
                    }
                }
            }
        });

        ShortCutUtil shortCutUtil = new ShortCutUtil(this, player);
        shortCutUtil.createShortCut("云游世界", "1", new BrarovikInterface.onAddDesk() {
            @Override
            public void onSuccess() {
            }
        });
        WebViewUtil.mdEvent(mWebView, "100104");

    }

    /**
     * Builds the bottom popup with the current reward values; each item's mark picks the action:
     * "1" reloads the page, "2" shares, "3" repeats the add-to-desktop flow, and any other mark
     * opens its URL in the details page.
     */
    public void showPop(int type) {
        WebViewUtil.mdEvent(mWebView, "100101");
        refDialog = new RefDialog(this, type, true, reward_id, reward);
        refDialog.setBrarovikItemInter(new BrarovikItemInter() {
            @Override
            public void clickChild(GameBoxBottomDialogVo gameBoxBottomDialogVo) {
                int clickType;
                switch (gameBoxBottomDialogVo.getMark()) {
                    case "1":
                        clickType = 0;
                        break;
                    case "2":
                        clickType = 1;
                        break;
                    case "3":
                        clickType = 2;
                        break;
                    default:
                        clickType = -1;
                        break;
                }
                switch (clickType) {
                    case 0:
                        if (mWebView != null) {
                            mWebView.reload();
                        }
                        WebViewUtil.mdEvent(mWebView, "100102");
                        break;
                    case 1:
                        String shareMsg = SDKUtil.getInstance().getShareMsg();
                        ShareDialog shareDialog = new ShareDialog(BrarovikGameBoxActivity.this, shareMsg);
                        shareDialog.show();
                        WebViewUtil.mdEvent(mWebView, "100103");

                        break;
                    case 2:
                        BrarovikAskDialog brarovikAskDialog = new BrarovikAskDialog(BrarovikGameBoxActivity.this, "", mWebView);
                        brarovikAskDialog.setBrarovikItemInter(new BrarovikInterface.onDialogAsk() {
                            @Override
                            public void setDetails() {

                                // Only the first segment before a pipe is used, for example "a|b"
                                // gives "a"; an empty URL splits to one empty segment and ends in
                                // the toast.
                                String[] split = gameBoxBottomDialogVo.getUrl().split("\\|");
                                String routerLevel = "";
                                if (split.length > 0) {
                                    routerLevel = split[0];
                                }

                                if (!TextUtils.isEmpty(routerLevel) && !TextUtils.isEmpty(SDKUtil.getInstance().getGameBoxUrl())) {
                                    Intent intent = new Intent(BrarovikGameBoxActivity.this, BrarovikGameBoxDetailsActivity.class);
                                    intent.putExtra("intentUrl", routerLevel);
                                    intent.putExtra("player", player);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "系统维护中", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });


                        brarovikAskDialog.show();

                        brarovikAskDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (mWebView != null) {
                                    if ("0".equals(reward_id)) {
                                        mWebView.loadUrl("javascript:gameBoxRefreshData()");
                                        reward_id = "1";
                                    }
                                }
                            }
                        });

                        ShortCutUtil shortCutUtil = new ShortCutUtil(BrarovikGameBoxActivity.this, player);
                        shortCutUtil.createShortCut("云游世界", "1", new BrarovikInterface.onAddDesk() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                        WebViewUtil.mdEvent(mWebView, "100104");
                        break;
                    default:
                        if (!TextUtils.isEmpty(gameBoxBottomDialogVo.getUrl()) && !TextUtils.isEmpty(SDKUtil.getInstance().getGameBoxUrl())) {
                            Intent intent = new Intent(BrarovikGameBoxActivity.this, BrarovikGameBoxDetailsActivity.class);
                            intent.putExtra("intentUrl", gameBoxBottomDialogVo.getUrl());
                            intent.putExtra("player", player);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "系统维护中", Toast.LENGTH_SHORT).show();
                        }
                        // Marks "4" and "5" send their own event after the details page opens;
                        // other marks send none.
                        if ("4".equals(gameBoxBottomDialogVo.getMark())) {
                            WebViewUtil.mdEvent(mWebView, "100105");

                        } else if ("5".equals(gameBoxBottomDialogVo.getMark())) {
                            WebViewUtil.mdEvent(mWebView, "100106");

                        }

                        break;
                }

            }
        });
        refDialog.show();

    }

    /**
     * Offers the add-to-desktop dialog only when the shortcut has not been added and showAddDesk
     * is not "0"; in mode 1 that is a dialog here, in mode 2 or when the offer does not apply the
     * exit activity opens instead.
     */
    private void exitGame(int type) {
        boolean brarovikAddDesk = SPUtilsTJ.getBoolean(this, "brarovikAddDesk", false);
        String showAddDesk = SDKUtil.getInstance().getShowAddDesk();
        if (!brarovikAddDesk && !"0".equals(showAddDesk)) {
            if (type == 1) {
                BrarovikExitDialog brarovikExitDialog = new BrarovikExitDialog(this, "100");
                brarovikExitDialog.setBrarovikItemInter(new BrarovikInterface.onExitBoxReward() {
                    @Override
                    public void setOk() {
                        WebViewUtil.mdEvent(mWebView, "100302");
                        addDesktop();
                    }

                    @Override
                    public void setExitBox() {
                        WebViewUtil.mdEvent(mWebView, "100303");
                        // Only this dialog choice finishes the activity; the other exit paths
                        // leave that to ExitGameDialogActivity.
                        finish();
                    }
                });
                brarovikExitDialog.show();
                WebViewUtil.mdEvent(mWebView, "100301");
                if (!TextUtils.isEmpty(player)) {
                    // Showing the exit dialog uploads a show-times record with "0" when the player
                    // is known.
                    UpdataUtil.instance().httpRequestShowTimes(player, "0");

                }
            } else {
                WebViewUtil.mdEvent(mWebView, "100401");
                Intent intent = new Intent(BrarovikGameBoxActivity.this, ExitGameDialogActivity.class);
                intent.putExtra("from", "box");
                intent.putExtra("type", type);
                startActivity(intent);
            }
        } else {
            WebViewUtil.mdEvent(mWebView, "100401");
            Intent intent = new Intent(BrarovikGameBoxActivity.this, ExitGameDialogActivity.class);
            intent.putExtra("from", "box");
            intent.putExtra("type", type);
            startActivity(intent);
        }

    }

    /**
     * Fetches the player's desk info and stores APIDATA.reward_id and APIDATA.reward for the popup
     * and the dismiss handlers; an empty player id sends nothing, and a failed or malformed reply
     * keeps the previous values.
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestDeskInfo(String playId) {
        if (TextUtils.isEmpty(playId)) {
            return;
        }
        HttpCall httpCall = new HttpCall();
        httpCall.setMethodtype(2);

        httpCall.setUrl(Constant.GETGAMEDESKINFO);

        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", BrarovikMobSDK.instance().getAppId());
        params.put("player_id", playId);
        params.put("version", Constant.VersionCode);
        // gameBoxVersion is whatever getGameBoxVersionCode stored before this request was built.
        params.put("gameBoxVersion", SDKUtil.getInstance().getGameBoxVersion());

        httpCall.setParams(params);

        HttpRequest deliverMServices = new HttpRequest() {

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {

                    JSONObject jsonObjectDatas = new JSONObject(response);
                    JSONObject jsonObjectData = jsonObjectDatas.getJSONObject("APIDATA");
                    reward_id = jsonObjectData.getString("reward_id");
                    reward = jsonObjectData.getString("reward");
                } catch (Exception e) {

                }

            }

        };

        deliverMServices.execute(httpCall);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 在onDestroy中调用，释放WebView和广告资源
     */
    private void destroy_2() {
        // destroy_2 removes the timeout first so it cannot run against a WebView that is being
        // destroyed.
        if (laterHandler != null) {
            laterHandler.removeCallbacks(laterRunnable);
        }
        if (mWebView != null) {
            // Blank content and a stop before the WebView is detached from its parent and
            // destroyed; the field is then nulled so callbacks that check mWebView skip it.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.stopLoading();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;


        }
        if (brarovikVideoView != null) {
            brarovikVideoView.destroy();
        }
        if (brarovikNativeExpressView != null) {
            brarovikNativeExpressView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself; exitGame
        // decides what happens and any visible native ad is closed.
        exitGame(type);
        closeExAd();

    }

    /**
     * Only a visible native ad is closed, so the page gets nativeAdClose once per shown ad before
     * it is hidden and destroyed.
     */
    private void closeExAd() {
        if (ll_native_adView != null && ll_native_adView.getVisibility() == View.VISIBLE) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript:nativeAdClose()");
            }
            ll_native_adView.setVisibility(View.GONE);
            if (brarovikNativeExpressView != null) {
                brarovikNativeExpressView.destroy();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView and ads before the activity itself is torn down.
        destroy_2();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets the game id stored in SDKUtil to "-2".
        SDKUtil.getInstance().setGame_id("-2");

    }

    /**
     * Set by playCompletion and read in onAdClose to decide between the success and failure calls
     * to the page.
     */
    boolean isRewardCompletion = false;

}
