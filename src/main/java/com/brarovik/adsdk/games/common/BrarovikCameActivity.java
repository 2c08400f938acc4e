/*
 * Hosts an HTML5 game in a portrait-locked WebView and brokers ads between the game page and
 * native ad views. onCreate reads the game URL, player and orientation from the launching intent,
 * loads the page, preloads a reward video and asks the server whether to show a splash ad, keeping
 * the splash container over the game until jumpMain hides it. The page calls native code through
 * the JavaScript object registered as brarovikGame, whose gameFunc dispatches on a funcName to
 * start video, interstitial, banner or native ads. The activity reports results back by loading
 * javascript: URLs that call page functions such as successRewardVideo, nativeAdLoadReady or
 * bannerAdLoadReady. Ad views and the loading dialog are kept in fields so that the close and
 * refresh buttons, back navigation and onDestroy can tear them down.
 */
package com.brarovik.adsdk.games.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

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
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikSplashAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoFullAdListener;
import com.brarovik.adsdk.configsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.brarovik.adsdk.configsdk.ad.splash.BrarovikSplashView;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikFullVideoView;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;
import com.brarovik.adsdk.configsdk.entity.BrarovikItemInter;
import com.brarovik.adsdk.configsdk.entity.MyADSize;
import com.brarovik.adsdk.configsdk.entity.NativeExpressADDatas;
import com.brarovik.adsdk.configsdk.image.ImageLoader;
import com.brarovik.adsdk.games.LoadingDialog;
import com.brarovik.adsdk.games.ShortCutUtil;
import com.brarovik.adsdk.mine.http.Constant;
import com.brarovik.adsdk.mine.utils.ActivityUtils;
import com.brarovik.adsdk.mine.utils.BrarovikStatusBarUtils;
import com.brarovik.adsdk.mine.utils.DensityUtils;
import com.brarovik.adsdk.mine.utils.DialogUtils;
import com.brarovik.adsdk.mine.utils.ScreenUtils;
import com.brarovik.adsdk.mine.utils.WebViewUtil;
import com.brarovik.adsdk.model.GameBoxBottomDialogVo;
import com.brarovik.adsdk.model.GameCenterVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Layout views are looked up once in onCreate, while the ad view fields are replaced on each new
 * request, so only the most recent banner, native, video or insert view can later be destroyed
 * through its field.
 */
public class BrarovikCameActivity extends Activity {
    private WebView mWebView;
    private FrameLayout mView;
    private LinearLayout ll_no_net;
    private TextView tv_reload;
    private Map<String, GameCenterVo> gameCenterVoHashMap=new HashMap<>();
    private FrameLayout flContainer;
    private RelativeLayout ll_adView;
    private RelativeLayout ll_native_adView;
    private RelativeLayout ll_loading;
    private LinearLayout ll_splash;
    private BrarovikSplashView brarovikSplashView;
    private BrarovikNativeExpressView brarovikNativeExpressView;
    private BrarovikBannerView brarovikBannerView;
    private BrarovikVideoView brarovikVideoView;
    private BrarovikFullVideoView brarovikFullVideoView;
    /**
     * Holds the most recent bottom menu opened by showPop; while it is showing, banner and native
     * ad requests coming from the page are dropped.
     */
    private RefDialog refDialog;
    /**
     * Created by initAd for every ad type except "3" and dismissed by the video callbacks or on a
     * failed config request; it stays null until the first such request.
     */
    private LoadingDialog loadingDialog;
    private GifImageView iv_splashLogo;
    private ImageView iv_refresh,iv_close;
    private static final String TAG = "Brarovik_log";
    /**
     * Written by initData from the intent extra, which the onCreate local of the same name
     * supplies.
     */
    private String gameId = "";
    /**
     * Updated from the page through the setRefresh bridge call; holds "0" until the page sends a
     * value.
     */
    private String setRefresh = "0";
    /**
     * Player id from the intent; when empty or null, httpShowOpenView skips the server call and
     * reveals the game at once. It is also passed to ShortCutUtil for the desktop shortcut.
     */
    private String player="";
    /**
     * In onCreate, "0" picks reward placement key "6" and any other value, null included, tries
     * key "62" first; in startBannerView only "1" selects the rotated side banner layout.
     */
    private String screenOrientation = "";
    private String splashLogo = "";
    private BrarovikInsertView brarovikInsertView;
    /**
     * Server flag filled in by httpShowOpenView; the value "1" starts the splash ad.
     */
    private String showOpenView="0";
    /**
     * needJumpMain is true only from onResume until onPause or jumpMain, and readyJump turns true
     * once the splash is clicked or closed; checkJump hides the splash only when both hold, so a
     * splash that ends while the activity is paused is dismissed on the next resume.
     */
    private boolean needJumpMain=false;
    private boolean readyJump=false;
    /**
     * Cleared at the start of every reward video and set by playCompletion; the reward close
     * callback reports success only when it is true.
     */
    boolean isRewardCompletion = false;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in is paired with the slide-out that the overridden finish applies, so entering
        // and leaving use matching animations.
        windowEnterAnimation();
        // Portrait is forced no matter what screenOrientation says; that extra only changes ad
        // placement keys and banner geometry.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.brarovik_game_view_new);
        // Any of these extras may be missing and then read as null; player and splashLogo are
        // checked with TextUtils.isEmpty, which treats null as empty.
        player = getIntent().getStringExtra("player");
        screenOrientation = getIntent().getStringExtra("screenOrientation");
        splashLogo = getIntent().getStringExtra("splashLogo");
        mWebView = findViewById(R.id.brarovik_webview);
        tv_reload = findViewById(R.id.tv_reload);
        ll_no_net = findViewById(R.id.ll_no_net);
        ll_loading = findViewById(R.id.ll_loading);
        ll_native_adView = findViewById(R.id.ll_native_adView);
        flContainer = findViewById(R.id.flContainer);
        ll_adView = findViewById(R.id.ll_adView);
        iv_refresh = findViewById(R.id.iv_refresh);
        iv_close = findViewById(R.id.iv_close);
        iv_splashLogo=findViewById(R.id.iv_splashLogo);
        // The refresh button opens the bottom menu with type 1 and also hides any visible native
        // and banner ads, which tells the page through nativeAdClose and bannerAdUnLoad.
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(1);
                closeExAd();
                closeBannerAd();
            }
        });
        // Closing asks for confirmation in ExitGameDialogActivity with request code 1; the game
        // only finishes when onActivityResult receives RESULT_OK.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeExAd();
                closeBannerAd();
                WebViewUtil.mdEvent(mWebView, "200201");
                Intent intent = new Intent(BrarovikCameActivity.this, ExitGameDialogActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // A 1 px wide spacer sized to the status bar height keeps the page below the status bar
        // that onWindowFocusChanged makes transparent.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(1, BrarovikStatusBarUtils.getStatusBarHeight(this));
        findViewById(R.id.view_top).setVisibility(View.VISIBLE);
        findViewById(R.id.view_top).setLayoutParams(linearParams);
        //初始化浏览器设置
        initWebView();
        // initWebView has to run before initData, so the bridge object, clients and settings are
        // in place when the first page loads.
        String loadUrl = getIntent().getStringExtra("loadUrl");
        String gameId = getIntent().getStringExtra("gameId");
        initData(loadUrl, gameId);
        // Example: screenOrientation "0" uses key "6"; "1" or a missing value uses key "62" and
        // falls back to "6" when "62" is absent or empty.
        String plcId = "";
        if ("0".equals(screenOrientation)) {
            plcId = SDKUtil.getInstance().getAdPlaceGame().get("6");
        } else {
            plcId = SDKUtil.getInstance().getAdPlaceGame().get("62");
            if (TextUtils.isEmpty(plcId)) {
                plcId = SDKUtil.getInstance().getAdPlaceGame().get("6");
            }
        }
        // Preloading goes through the shared ADUtils singleton, which is also where the page's
        // startRewardVideo request is sent.
        ADUtils.getInstance().preRewardVideo(this, plcId, screenOrientation);
        if (!TextUtils.isEmpty(splashLogo)){
            ImageLoader.getInstance().show(splashLogo,iv_splashLogo);
        }else{
            iv_splashLogo.setVisibility(View.GONE);
        }
        // Called last, after loading has started, so the game page loads beneath the splash
        // container while the server decides whether a splash ad is shown.
        httpShowOpenView(player);
    }
    protected void windowEnterAnimation() {
        overridePendingTransition(R.anim.brarovik_slide_in_left, 0);
    }

    protected void windowExitAnimation() {
        overridePendingTransition(0, R.anim.brarovik_slide_out_right);
    }

    /**
     * Overriding finish gives every exit path the slide-out, including the finish calls in
     * onActivityResult and startBackGameBox.
     */
    @Override
    public void finish() {
        super.finish();
        windowExitAnimation();
    }

    /**
     * 初始化数据
     *
     * @param loadUrl
     * @param gameId
     */
    private void initData(String loadUrl, String gameId) {
        // An empty or null URL never loads anything; the loading overlay and WebView are hidden
        // and the no-network panel is shown instead.
        if (mWebView == null) {
            return;
        }
        this.gameId = gameId;
        // The game id is also stored in the SDKUtil singleton, where other SDK code can read it.
        SDKUtil.getInstance().setGame_id(gameId);
        if (!TextUtils.isEmpty(loadUrl)) {
            ll_loading.setVisibility(View.VISIBLE);
            mWebView.loadUrl(loadUrl);
        } else {
            ll_loading.setVisibility(View.GONE);
            if (mWebView != null) {
                mWebView.setVisibility(View.GONE);
            }
            ll_no_net.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化浏览器设置
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        // The page reaches gameFunc as brarovikGame.gameFunc(json); methods of a JavaScript
        // interface run on the WebView's bridge thread, not the UI thread, which is why gameFunc
        // posts view work with runOnUiThread.
        mWebView.addJavascriptInterface(new WebViewInJavaScriptLocalObj(), "brarovikGame");
        mWebView.setWebChromeClient(new AppWebViewChromeClient());
        mWebView.setWebViewClient(new AppWebViewClient());
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        // TEXT_AUTOSIZING exists from API 19; older devices get NARROW_COLUMNS.
        if (Build.VERSION.SDK_INT >= 19) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }

        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 mixed content is blocked by default; compatibility mode lets an HTTPS
            // page still load some HTTP resources.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setDatabaseEnabled(true);
        // Geolocation data is kept in the app-private database directory; each prompt from the
        // page goes through onGeolocationPermissionsShowPrompt.
        webSetting.setGeolocationDatabasePath(getApplicationContext().getDir("database", MODE_PRIVATE).getPath());

        // Retry hides the error panel and shows the loading overlay; onPageFinished later hides
        // the overlay and makes the WebView visible again.
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null) {
                    mWebView.reload();
                    ll_loading.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // KITKAT is API 19; the transparent status bar is reapplied on every focus gain, for
        // example after the exit dialog or a full-screen ad closes.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //显示第三方工具栏
            BrarovikStatusBarUtils.transparentStatusBar2(this, false);
        }
    }

    /**
     * 显示底部菜单弹窗
     *
     * @param type 传给弹窗的类型
     */
    public void showPop(int type) {
        // Each call builds a new RefDialog and overwrites refDialog, so only the latest menu is
        // checked by the banner and native guards.
        WebViewUtil.mdEvent(mWebView, "200101");
        refDialog = new RefDialog(this, type, false, null, null);
        refDialog.setBrarovikItemInter(new BrarovikItemInter() {
            @Override
            public void clickChild(GameBoxBottomDialogVo gameBoxBottomDialogVo) {
                // Marks "1", "2" and "3" reload, share and add a desktop shortcut; any other mark
                // opens the item URL in BrarovikGameBoxDetailsActivity when both that URL and the
                // game box URL are set, else shows a toast, and marks "4" and "5" also send their
                // own event codes.
                switch (gameBoxBottomDialogVo.getMark()) {
                    case "1"://刷新
                        if (mWebView != null) {
                            mWebView.reload();
                        }
                        break;
                    case "2"://分享给好友
                        new ShareDialog(BrarovikCameActivity.this,SDKUtil.getInstance().getShareMsg()).show();
                        WebViewUtil.mdEvent(mWebView, "200102");
                        break;
                    case "3"://添加到桌面
                        BrarovikAskDialog ad = new BrarovikAskDialog(BrarovikCameActivity.this,"", mWebView);
                        ad.show();
                        String player = BrarovikCameActivity.this.player;
                        ShortCutUtil shortCutUtil = new ShortCutUtil(BrarovikCameActivity.this, player);
                        // The success callback is empty, so nothing in this activity changes once
                        // the shortcut is created.
                        shortCutUtil.createShortCut("云游世界", "1", new BrarovikInterface.onAddDesk() {
                            @Override
                            public void onSuccess() {

                            }
                        });
                        WebViewUtil.mdEvent(mWebView, "200103");
                        break;
                    default:
                        if (!TextUtils.isEmpty(gameBoxBottomDialogVo.getUrl()) && !TextUtils.isEmpty(SDKUtil.getInstance().getGameBoxUrl())) {
                            Intent intent = new Intent(BrarovikCameActivity.this, BrarovikGameBoxDetailsActivity.class);
                            intent.putExtra("intentUrl", gameBoxBottomDialogVo.getUrl());
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "系统维护中", Toast.LENGTH_SHORT).show();
                        }
                        if ("4".equals(gameBoxBottomDialogVo.getMark())) {
                            WebViewUtil.mdEvent(mWebView, "200104");
                        } else if ("5".equals(gameBoxBottomDialogVo.getMark())) {
                            WebViewUtil.mdEvent(mWebView, "200105");
                        }
                        break;
                }
            }
        });
        refDialog.show();
    }


    private class AppWebViewChromeClient extends WebChromeClient {

        //网页获取定位前询问用户
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            DialogUtils.askGeolocation(BrarovikCameActivity.this, origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Error detection by page title runs only below API 23; from M onward the
            // request-aware onReceivedError handles main-frame failures.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("403") || title.contains("404") || title.contains("500")
                        || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                    view.loadUrl("about:blank");// 避免出现默认的错误界面
                    ll_loading.setVisibility(View.GONE);
                    if (mWebView != null) {
                        mWebView.setVisibility(View.GONE);
                    }
                    ll_no_net.setVisibility(View.VISIBLE);

                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returns true, which tells the WebView the chooser request is taken; filePathCallback
            // is not called here and the created intent's type is discarded.
            fileChooserParams.createIntent().getType();
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

        }



    }

    private class AppWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state set by initData or the retry button by hiding the overlay and
            // showing the WebView.
            super.onPageFinished(view, url);
            if (view != null) {
                if (ll_loading != null) {
                    ll_loading.setVisibility(View.GONE);
                }
                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        }

        //错误页面显示
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // From API 23 the request-based overload below handles errors, so this deprecated one
            // does nothing there; below 23 any failing load shows the no-network panel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            ll_loading.setVisibility(View.GONE);
            if (mWebView != null) {
                mWebView.setVisibility(View.GONE);
            }
            ll_no_net.setVisibility(View.VISIBLE);
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Failures of subresources such as images or scripts are ignored; only a failing
                // main document replaces the page with the no-network panel.
                if (request.isForMainFrame()) {
                    ll_loading.setVisibility(View.GONE);
                    if (mWebView != null) {
                        mWebView.setVisibility(View.GONE);
                    }
                    ll_no_net.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        @TargetApi(android.os.Build.VERSION_CODES.M)
        public void onReceivedHttpError(
                WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时取消加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A non-empty URL with a null hit-test result returns true, so the WebView does not
            // load it; every other case uses the default decision, which lets the WebView load the
            // URL itself.
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                return true;
            }


            return super.shouldOverrideUrlLoading(view, url);

        }
    }



    /**
     * gameFunc expects a JSON string with funcName and, for most functions, a data field that is
     * itself a JSON string and is parsed a second time.
     */
    private class WebViewInJavaScriptLocalObj {

        @JavascriptInterface
        public String gameFunc(String data) {
            // Input that is not valid JSON or lacks funcName returns null to the page before any
            // action is taken.
            JSONObject jsonData = null;
            String funcName = null;
            try {
                jsonData = new JSONObject(data);
                funcName = jsonData.getString("funcName");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Final copy so the runnables posted to the UI thread can still read the request after
            // gameFunc has already returned.
            final JSONObject finalJsonData = jsonData;
            switch (funcName) {
                // The avatar is fetched and encoded before gameFunc returns, so the JavaScript
                // caller receives the Base64 string directly; any failure falls through to the
                // final null.
                case "getImage":
                    try {
                        String str = jsonData.getString("data");
                        JSONObject jsonObjectData = new JSONObject(str);
                        String avatarUrl = jsonObjectData.getString("avatarUrl");
                        Bitmap downloadImage = ImageLoader.getInstance().downloadImage(avatarUrl);
                        return WebViewUtil.imageToBase64(downloadImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "setRefresh":
                    try {
                        String str1 = jsonData.getString("data");
                        JSONObject jsonObject = new JSONObject(str1);
                        // A missing or unparsable data field keeps the previous setRefresh value.
                        setRefresh = jsonObject.getString("showRefresh");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Answers with a JSON object holding an empty token and an empty timestamp, that
                // is {"token":"","timestamp":""}.
                case "startToken":
                    JSONObject jsonObject = null;
                    try {
                        String token = "";
                        jsonObject = new JSONObject();
                        jsonObject.put("token", token.toLowerCase());
                        jsonObject.put("timestamp", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return jsonObject.toString();
                case "startRewardVideo":
                    String data4 = null;
                    String rewardVideoType = "";
                    try {
                        data4 = jsonData.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data4);
                        rewardVideoType = jsonObject1.getString("video_type");
                        // Types "0" and "1" map to an empty suffix; any other value is appended to
                        // the placement key.
                        if ("0".equals(rewardVideoType)||"1".equals(rewardVideoType)){
                            rewardVideoType = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: video_type "2" looks up key "62", while "0", "1", a missing field
                    // or bad data use key "6"; data4 stays null if data is missing. This request
                    // is handled by ADUtils, not by this class's initAd.
                    String rewardVideoId = SDKUtil.getInstance().getAdPlaceGame().get("6"+rewardVideoType);
                    ADUtils.getInstance().initAd(BrarovikCameActivity.this, mWebView, rewardVideoId, "6", data4);
                    break;
                case "startFullVideo":
                    String data5 = null;
                    String fullVideoType = "";
                    try {
                        data5 = jsonData.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data5);
                        fullVideoType = jsonObject1.getString("video_type");
                        if ("0".equals(fullVideoType)||"1".equals(fullVideoType)){
                            fullVideoType = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Same mapping on key "2": video_type "3" gives key "23", and "0" or "1" give
                    // "2"; this class's initAd then starts it with type "2".
                    String fullVideoId = SDKUtil.getInstance().getAdPlaceGame().get("2"+fullVideoType);
                    initAd(fullVideoId, "2", data5);
                    break;
                case "startInsertView":
                    // startInsertView does its own placement lookup and posts view creation to the
                    // UI thread.
                    startInsertView();
                    break;
                case "closeBannerView":
                    // Hides and destroys the banner without calling bannerAdUnLoad, since the page
                    // itself asked for the close.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ll_adView != null) {
                                ll_adView.setVisibility(View.GONE);
                                ll_adView.removeAllViews();
                            }
                            if (brarovikBannerView != null) {
                                brarovikBannerView.destroy();
                            }
                        }
                    });
                    break;
                case "startBackGameBox":
                    // Finishes this game first, then passes the query from data to the registered
                    // game box intent hook, if any; a parse failure leaves query empty.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String query = "";
                            JSONObject jsonObject1 = null;
                            try {
                                String str2 = finalJsonData.getString("data");
                                jsonObject1 = new JSONObject(str2);
                                jsonObject1.getString("mark");
                                query = jsonObject1.getString("query");
                            } catch (Exception e) {

                            }
                            BrarovikCameActivity.this.finish();
                            GameBoxIntent gameBoxIntent = SDKUtil.getInstance().getGameBoxIntent();
                            if (gameBoxIntent != null) {
                                gameBoxIntent.startIntent(query);
                            }
                        }
                    });
                    break;
                case "getStatuBarHeight":
                    StringBuilder builder = new StringBuilder();
                    // The status bar height is converted to dp and truncated to an int before
                    // being returned as a string, e.g. a px2dp result of 24.7 becomes "24".
                    builder.append((int) DensityUtils.px2dp(BrarovikCameActivity.this, BrarovikStatusBarUtils.getStatusBarHeight(BrarovikCameActivity.this)));
                    return builder.toString();
                case "startBannerView":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A banner is only started while the activity is in the foreground and
                            // no bottom menu is showing; data, null if missing, carries heightRate
                            // and widthRate.
                            if (ActivityUtils.isForeground(BrarovikCameActivity.this)&&(refDialog==null || !refDialog.isShowing())) {
                                String data3 = null;
                                try {
                                    data3 = finalJsonData.getString("data");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startBannerView(data3);
                            }
                        }
                    });
                    break;
                // 特殊处理一些广告请求
                case "nativeAdLoad":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same foreground and menu guard as the banner; initAd with type "3"
                            // skips the loading dialog and routes to initExpressAd.
                            if (ActivityUtils.isForeground(BrarovikCameActivity.this)&&(refDialog==null || !refDialog.isShowing())) {
                                String data3 = null;
                                try {
                                    data3 = finalJsonData.getString("data");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                initAd(SDKUtil.getInstance().getAdPlaceGame().get("3"), "3", data3);

                            }
                        }
                    });
                    break;
                case "nativeAdHide":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hides and destroys the native ad without sending nativeAdClose,
                            // since the page itself asked for the hide.
                            if (ll_native_adView != null) {
                                ll_native_adView.setVisibility(View.GONE);
                                if (brarovikNativeExpressView!=null){
                                    brarovikNativeExpressView.destroy();
                                }
                            }
                        }
                    });
                    break;

                default:
                    break;
            }
            // Functions that do not return a value earlier answer null; asynchronous results reach
            // the page later through javascript: URLs.
            return null;
        }
    }

    /**
     * Back first walks the WebView history and, when it does, hides and destroys any visible
     * native ad; with no history left it asks for exit confirmation, the same as the close button.
     */
    private void backWebview(WebView webView) {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                if (ll_native_adView!=null){
                    if (ll_native_adView.getVisibility()==View.VISIBLE){
                        ll_native_adView.setVisibility(View.GONE);
                        if (brarovikNativeExpressView!=null){
                            brarovikNativeExpressView.destroy();
                        }
                    }
                }
            } else {
                Intent intent = new Intent(this, ExitGameDialogActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Handles any request code; both result requests in this activity start
     * ExitGameDialogActivity. RESULT_OK finishes the game and then triggers the game box refresh
     * hook if one is registered, while any other result, including backing out of the dialog, only
     * sends an event.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            WebViewUtil.mdEvent(mWebView, "200202");
            finish();
            GameBoxRefresh gameBoxRefresh = SDKUtil.getInstance().getGameBoxRefresh();
            if (gameBoxRefresh != null) {
                gameBoxRefresh.startRefresh();
            }
        } else {
            WebViewUtil.mdEvent(mWebView, "200203");
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; leaving always goes
        // through the exit dialog.
        backWebview(mWebView);
    }

    /**
     * 播放激励视频
     * @param plcId
     * @param data
     */
    private void startRewardVideo(String plcId,String data) {

        // Reached from initAd after the config request succeeds; if the activity is already
        // finishing, the loading dialog is closed and no ad is loaded.
        if (isFinishing()){
            if (loadingDialog!=null){
                loadingDialog.dismiss();
            }
            return;
        }
        // Cleared before loading so that a completion from an earlier video cannot count toward
        // this one.
        isRewardCompletion = false;
        // Only plcId comes from the caller; reward name, amount, user id, extra data and
        // orientation are fixed values, so screenOrientation has no effect here.
        AdVideoSlot adVideoSlot = new AdVideoSlot.Builder()
                .setCodeId(plcId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //视频的播放方向
                .build();
        brarovikVideoView =new BrarovikVideoView(this,adVideoSlot);
        // Callback order the outcome depends on: onVideoDownloadSuccess shows the ad,
        // playCompletion marks the reward as earned and onAdClose reports success or failure; load
        // and download failures report failedRewardVideo straight away.
        brarovikVideoView.setListener(new BrarovikVideoAdListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdFailed(String s) {
                Log.e(TAG, "广告加载失败了 ::::: " + s);
                if (mWebView!=null){
                    // data is spliced in without quoting, so the page gets back the JSON it sent,
                    // or the literal null when none was sent.
                    mWebView.loadUrl("javascript:failedRewardVideo("+data+")");
                }
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "广告被关闭了，该回调不一定会有 ::::: ");
                if (isRewardCompletion){
                    JSONObject jsonObject2 = null;
                    try {
                        // The page's data object is echoed with token and timestamp added as empty
                        // strings, e.g. {"id":"a"} becomes {"id":"a","token":"","timestamp":""};
                        // with empty or null data only those two keys are sent.
                        if (!TextUtils.isEmpty(data)) {
                            TextUtils.isEmpty("");
                            jsonObject2 = new JSONObject(data);
                            jsonObject2.put("token", "".toLowerCase());
                            jsonObject2.put("timestamp", "");
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:successRewardVideo(" + jsonObject2.toString() + ")");
                            }
                        } else {
                            jsonObject2 = new JSONObject();
                            jsonObject2.put("token", "".toLowerCase());
                            jsonObject2.put("timestamp", "");
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:successRewardVideo(" + jsonObject2.toString() + ")");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // Closing before playCompletion fired counts as a failure and returns the
                    // original data.
                    if (mWebView!=null){
                        mWebView.loadUrl("javascript:failedRewardVideo("+data+")");
                    }
                }

            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "广告被点击了 ::::: ");
            }

            @Override
            public void playCompletion() {
                Log.e(TAG, "广告播放完成 ::::: ");
                isRewardCompletion = true;
            }

            @Override
            public void onRewardVerify(boolean b, AdVideoSlot adVideoSlot) {

            }

            @Override
            public void onVideoDownloadSuccess() {
                Log.e(TAG, "广告下载完成了 ::::: ");
                // The ad is shown as soon as its video is downloaded; the loading dialog is closed
                // afterwards in onAdShow.
                brarovikVideoView.showAd();
            }

            @Override
            public void onVideoDownloadFailed() {
                Log.e(TAG, "广告下载失败了 ::::: ");
                mWebView.loadUrl("javascript:failedRewardVideo("+data+")");
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
        });
        // Loading starts the callback chain; nothing is displayed until onVideoDownloadSuccess.
        brarovikVideoView.loadAd();
    }
    /**
     * 播放全屏视频
     * @param plcId
     * @param data
     */
    private void startFullVideo(String plcId, String data) {

        if (isFinishing()){
            return;
        }
        // The full-screen ad is shown as soon as it is cached, and closing reports success without
        // any completion check.
        brarovikFullVideoView=new BrarovikFullVideoView(this,plcId,1);
        brarovikFullVideoView.setListener(new BrarovikVideoFullAdListener() {
            @Override
            public void onFullScreenVideoCached() {
                Log.e(TAG, "广告下载完成了 ::::: ");
                brarovikFullVideoView.showAd(BrarovikCameActivity.this);
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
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
            public void onError(String s) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "广告加载失败了 ::::: " + s);
                // Failure returns the page's data unquoted, the same way the reward path does.
                mWebView.loadUrl("javascript:failedFullVideo("+data+")");
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "广告被关闭了，该回调不一定会有 ::::: ");
                JSONObject jsonObject2 = null;
                try {
                    // Success is reported only when data was sent; with null data, or data that is
                    // not a JSON object, nothing reaches the page on close.
                    if (data != null) {
                        TextUtils.isEmpty("");
                        jsonObject2 = new JSONObject(data);
                        jsonObject2.put("token", "".toLowerCase());
                        jsonObject2.put("timestamp", "");
                        mWebView.loadUrl("javascript:successFullVideo(" + jsonObject2.toString() + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                Log.e(TAG, "广告被点击了 ::::: ");
            }
        });
        brarovikFullVideoView.loadAd();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing this makes a splash close that happens while paused wait for onResume before
        // the game is revealed.
        needJumpMain=false;
        mWebView.onPause();
        isFinishing();
    }

    @Override
    protected void onResume() {
        mWebView.onResume();
        super.onResume();
        needJumpMain=true;
        // Runs any splash dismissal that was held back while the activity was paused.
        checkJump();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mView != null) {
            this.mView.removeAllViews();
            this.mView = null;
        }
        // The WebView is stopped, emptied and destroyed before its reference is cleared; callbacks
        // that null-check mWebView then skip their JavaScript calls.
        if (this.mWebView != null) {
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (brarovikNativeExpressView!=null){
            brarovikNativeExpressView.destroy();
        }
        if (brarovikBannerView!=null){
            brarovikBannerView.destroy();
        }
    }

    private void checkJump() {
        // Both conditions are required: the splash has ended and the activity is resumed.
        if (needJumpMain&&readyJump){
            jumpMain();
        }
    }

    public void jumpMain() {
        // Clearing needJumpMain means checkJump cannot fire again until the next onResume;
        // repeated calls only hide the views again.
        needJumpMain=false;
        if (flContainer!=null) {
            flContainer.setVisibility(View.GONE);
        }
        if (iv_splashLogo!=null){
            iv_splashLogo.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void httpShowOpenView(String player) {
        // With no player id there is no request and the game is revealed at once.
        if (TextUtils.isEmpty(player)) {
            jumpMain();
            return;
        }
        HttpCall call = new HttpCall();
        call.setMethodtype(2);
        call.setUrl(Constant.SHOWOPENVIEW);
        HashMap<String, String> map = new HashMap<>();
        map.put("app_id", BrarovikMobSDK.instance().getAppId());
        map.put("player_id", player);
        map.put("style_id", "1");
        map.put("version", Constant.VersionCode);
        map.put("gameBoxVersion", SDKUtil.getInstance().getGameBoxVersion());
        call.setParams(map);

        // The game is revealed unless the reply has APISTATUS "2000" and showOpenView "1", in
        // which case the splash listener decides when; an empty reply, another status or a parse
        // error fall back to jumpMain.
        new HttpRequest() {
            @Override
            public void onResponse(String data) {
                super.onResponse(data);
                boolean splashStarted = false;
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject gameOfArrayJO = new JSONObject(data);
                        String apistatus = gameOfArrayJO.getString("APISTATUS");

                        if ("2000".equals(apistatus)) {
                            JSONObject apidata = gameOfArrayJO.getJSONObject("APIDATA");
                            showOpenView = apidata.getString("showOpenView");
                            if ("1".equals(showOpenView)){
                                initSplashAd();
                                splashStarted = true;
                            }
                            // If ignore or show_percent is missing after the splash has started,
                            // the exception is swallowed but splashStarted stays true, so the
                            // splash still controls the reveal.
                            SDKUtil.getInstance().setGameSpIgnore(apidata.getString("ignore"));
                            SDKUtil.getInstance().setGameSpShowPercent(apidata.getString("show_percent"));
                        }
                    } catch (Exception e) {
                    }
                }
                if (!splashStarted) {
                    jumpMain();
                }
            }
        }.execute(call);
    }

    // 加载开屏广告
    private void initSplashAd() {
        // Placement key "1"; a missing id reveals the game at once. SDKUtil.isGameSp is true while
        // the splash is running and is cleared on failure or close.
        String plcId = SDKUtil.getInstance().getAdPlaceGame().get("1");
        if (TextUtils.isEmpty(plcId)) {
            Log.e(TAG, "广告获取失败了 ::::: 未获取到plcId");
            jumpMain();
            return;
        }
        SDKUtil.getInstance().isGameSp=true;
        brarovikSplashView = new BrarovikSplashView(this, plcId, flContainer);
        brarovikSplashView.setListener(new BrarovikSplashAdListener() {
            @Override
            public void onADExposure() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onADClick() {
                Log.e(TAG, "广告被点击了 ::::: ");
                // A click only marks the splash as done; the game is revealed on the next
                // onResume, or on close if the activity is resumed then.
                readyJump=true;
            }

            @Override
            public void onADReceiv() {
                Log.e(TAG, "广告获取成功了 ::::: ");
                // The logo below the splash is shown only once an ad has actually been received.
                if (!TextUtils.isEmpty(splashLogo)){
                    iv_splashLogo.setVisibility(View.VISIBLE);
                }else{
                    iv_splashLogo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADFailed(String s) {
                Log.e(TAG, "广告获取失败了 ::::: " + s);
                SDKUtil.getInstance().isGameSp=false;
                jumpMain();
            }

            @Override
            public void onAdClose() {
                readyJump=true;
                Log.e(TAG, "广告被关闭了 ::::: ");
                SDKUtil.getInstance().isGameSp=false;
                checkJump();
            }
        });
        // The splash view is added to flContainer before loading, so it renders in the container
        // that jumpMain later hides.
        flContainer.addView(brarovikSplashView);
        brarovikSplashView.loadAd();
    }

    // 加载插屏广告
    private void startInsertView() {
        // Placement key "4"; this runs on the bridge thread, so only the view creation is posted
        // to the UI thread.
        String plcId = SDKUtil.getInstance().getAdPlaceGame().get("4");
        if (TextUtils.isEmpty(plcId)) {
            Log.e(TAG, "广告获取失败了 ::::: 未获取到plcId");
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A request that arrives while the activity is finishing creates no view.
                if (isFinishing()){
                    return;
                }
                brarovikInsertView = new BrarovikInsertView(BrarovikCameActivity.this, plcId);
                // Every callback only logs; nothing about the insert ad is reported back to the
                // page.
                brarovikInsertView.setListener(new BrarovikInsertitailAdListener() {
                    @Override
                    public void onADExposure() {
                        Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                    }

                    @Override
                    public void onADClick() {
                        Log.e(TAG, "广告被点击了 ::::: ");
                    }

                    @Override
                    public void onADReceiv() {
                        Log.e(TAG, "广告获取成功了 ::::: ");
                    }

                    @Override
                    public void onADOpen() {
                        Log.e(TAG, "广告打开成功了 ::::: ");
                    }

                    @Override
                    public void onADFailed(String s) {
                        Log.e(TAG, "广告获取失败了 ::::: " + s);
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "广告被关闭了，改回调不一定会有 ::::: ");
                    }

                    @Override
                    public void onADLeftApplication() {
                        Log.e(TAG, "广告onADLeftApplication ::::: ");

                    }
                });
                brarovikInsertView.loadAd();
            }
        });
    }

    // 按类型加载激励视频、全屏视频或信息流广告
    private void initAd(String plcId, String type, String data) {
        // Everything runs on the UI thread because callers include bridge-thread code. A missing
        // placement id reports failedRewardVideo for type "6" or failedFullVideo for type "2" and
        // is silent for type "3".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(plcId)) {
                    Log.e(TAG, "广告获取失败了 ::::: 未获取到plcId");
                    if ("6".equals(type)) {
                        if (mWebView!=null){
                            mWebView.loadUrl("javascript:failedRewardVideo(" + data + ")");
                        }
                    } else if ("2".equals(type)) {
                        if (mWebView!=null){
                            mWebView.loadUrl("javascript:failedFullVideo(" + data + ")");
                        }
                    }
                } else {
                    // Only the video types show a loading dialog; the native ad loads without
                    // blocking the screen.
                    if (!"3".equals(type)) {
                        loadingDialog = new LoadingDialog(BrarovikCameActivity.this);
                        loadingDialog.show();
                    }
                    // The game config for the type is fetched before every ad; the ad starts only
                    // on success, and a failure closes the dialog and reports failure for video
                    // types.
                    UpdataUtil.instance().httpRequestGameConfig(type, new BrarovikInterface.onBrarovikConfig() {
                        @Override
                        public void success() {
                            if ("6".equals(type)) {
                                startRewardVideo(plcId, data);
                            } else if ("2".equals(type)) {
                                startFullVideo(plcId, data);
                            } else if ("3".equals(type)) {
                                initExpressAd(plcId, data);
                            }

                        }

                        @Override
                        public void failed() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if ("6".equals(type)) {
                                if (mWebView!=null){
                                    mWebView.loadUrl("javascript:failedRewardVideo(" + data + ")");
                                }
                            } else if ("2".equals(type)) {
                                if (mWebView!=null){
                                    mWebView.loadUrl("javascript:failedFullVideo(" + data + ")");
                                }
                            }
                        }
                    });

                }
            }
        });

    }

    private void initExpressAd(String plcId, String data) {
        // heightRate and widthRate are screen fractions taken from data; if data is missing or
        // cannot be parsed, both stay 0.
        float heightRate=0;
        float widthRate=0;
        try {
            JSONObject object=new JSONObject(data);
            heightRate = Float.parseFloat(object.getString("heightRate"));
            widthRate = Float.parseFloat(object.getString("widthRate"));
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
        int realScreenHeight = ScreenUtils.getRealScreenHeight(this);
        int screenWidth = ScreenUtils.getScreenWidth(BrarovikCameActivity.this);
        // Example: a real screen height of 2400 px and heightRate 0.6 place the ad 1440 px from
        // the top; widthRate 0.9 on a 1080 px wide screen gives 972 px, which px2dp converts
        // before it is passed as the width with -2 as the height.
        setMargins(ll_native_adView, 0, (int) (realScreenHeight * heightRate), 0, 0);
        brarovikNativeExpressView = new BrarovikNativeExpressView(BrarovikCameActivity.this, plcId);
        brarovikNativeExpressView.setADSize(new MyADSize((int) DensityUtils.px2dp(this,screenWidth * widthRate),-2));
        // One ad is requested, and onADLoaded only uses the first in the list.
        brarovikNativeExpressView.setAdCount(1);
        brarovikNativeExpressView.loadAd(new BrarovikNativeExpressAdListener() {
            @Override
            public void onExposured(View view) {
            }

            @Override
            public void onClicked(View view) {
            }

            @Override
            public void onRenderSuccess(View view) {
                // The page is told the ad is ready only after rendering succeeds, at the same
                // moment the container becomes visible.
                if (mWebView!=null){
                    mWebView.loadUrl("javascript:nativeAdLoadReady()");
                }
                if (ll_native_adView!=null){
                    ll_native_adView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClose(View view) {
                closeExAd();
            }

            @Override
            public void onADError(String s) {
                if (ll_native_adView != null) {
                    ll_native_adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADDatas> list) {
                // Earlier ad views are removed first; an empty list leaves the container empty and
                // still hidden.
                if (ll_native_adView != null) {
                    ll_native_adView.removeAllViews();
                    if (list.size() > 0) {
                        NativeExpressADDatas nativeExpressADDataViews = list.get(0);
                        ll_native_adView.addView(nativeExpressADDataViews.getADView());
                        nativeExpressADDataViews.render();
                    }
                }
            }
        });
    }

    /**
     * Acts only while the native container is visible, so the page receives nativeAdClose once per
     * shown ad; it is used by the refresh and close buttons and by the ad's own close.
     */
    private void closeExAd() {
        if (ll_native_adView != null) {
            if (ll_native_adView.getVisibility()==View.VISIBLE){
                if (mWebView!=null){
                    mWebView.loadUrl("javascript:nativeAdClose()");
                }
                ll_native_adView.setVisibility(View.GONE);
                if (brarovikNativeExpressView != null) {
                    brarovikNativeExpressView.destroy();
                }
            }
        }
    }

    /**
     * Same visibility rule as closeExAd, so bannerAdUnLoad is sent only for a banner that is
     * currently shown.
     */
    private void closeBannerAd() {
        if (ll_adView != null) {
            if (ll_adView.getVisibility()==View.VISIBLE){
                if (mWebView!=null){
                    mWebView.loadUrl("javascript:bannerAdUnLoad()");
                }
                ll_adView.setVisibility(View.GONE);
                if (brarovikBannerView != null) {
                    brarovikBannerView.destroy();
                }
            }
        }
    }

    /**
     * Does nothing when the view's layout params do not support margins; requestLayout applies the
     * new margins.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    //显示banner广告
    private void startBannerView(String data) {
        // Placement key "5"; a missing id hides the banner container and loads nothing.
        String plcId = SDKUtil.getInstance().getAdPlaceGame().get("5");
        if (TextUtils.isEmpty(plcId)) {
            Log.e(TAG, "广告获取失败了 ::::: 未获取到plcId");
            if (ll_adView != null) {
                ll_adView.setVisibility(View.GONE);
            }
            return;
        }

        if (ll_adView == null) {
            return;
        }
        // Defaults of 1 apply when data is missing or cannot be parsed.
        float heightRate=1;
        float widthRate=1;
        try {
            JSONObject object=new JSONObject(data);
            heightRate = Float.parseFloat(object.getString("heightRate"));
            widthRate = Float.parseFloat(object.getString("widthRate"));
        } catch (Exception e) {
        }
        int screenHeight=0;
        int screenWidth=0;

        if ("1".equals(screenOrientation)){
            // Landscape: screenWidth is a share of the screen width and screenHeight is the full
            // screen height, which is used below as the base for the banner width.
            screenWidth=(int) (ScreenUtils.getScreenWidth(BrarovikCameActivity.this) * heightRate);
            screenHeight=ScreenUtils.getScreenHeight(BrarovikCameActivity.this);
        }else{
            // Portrait example: a 1920 px tall screen with heightRate 0.75 gives 480 px, used as
            // the bottom margin, and with a 1080 px width and widthRate 1 the banner is 1080 px
            // wide.
            screenWidth=(int) (ScreenUtils.getScreenHeight(BrarovikCameActivity.this) * (1-heightRate));
            screenHeight=ScreenUtils.getScreenWidth(BrarovikCameActivity.this);
        }
        int adWidth = (int) (screenHeight * widthRate);
        // The banner is never wider than the screen width, e.g. 1920 px times widthRate 1 is
        // capped to 1080 px.
        if (adWidth > ScreenUtils.getScreenWidth(BrarovikCameActivity.this)) {
            adWidth = ScreenUtils.getScreenWidth(BrarovikCameActivity.this);
        }

        // From here on adWidth is in dp, which setADSize and the landscape offset expect.
        adWidth= (int) DensityUtils.px2dp(this,adWidth);

        if ("1".equals(screenOrientation)){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The container is vertically centred, rotated 90 degrees and shifted sideways by half
            // the banner height plus screen width times (0.5 - heightRate), e.g. 1080 px width
            // with heightRate 0.25 adds 270 px.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ll_adView.setLayoutParams(layoutParams);
            ll_adView.setRotation(90);
            ll_adView.setTranslationX((float) ((DensityUtils.dp2px(this,adWidth/6.4f/2)+ScreenUtils.getScreenWidth(BrarovikCameActivity.this)*(0.5-heightRate))));
        }else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll_adView.setLayoutParams(layoutParams);
            setMargins(ll_adView, 0, 0, 0, screenWidth);
        }
        brarovikBannerView = new BrarovikBannerView(this, plcId);
        // The height is width / 6.4, truncated, e.g. a 360 dp wide banner is 56 dp tall.
        brarovikBannerView.setADSize(adWidth, (int)(adWidth/6.4f));
        brarovikBannerView.setListener(new BrarovikBannerAdListener() {
            @Override
            public void onADExposure() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                // The page learns the banner is ready at exposure, not when it is received.
                mWebView.loadUrl("javascript:bannerAdLoadReady()");
            }

            @Override
            public void onADClick() {
                Log.e(TAG, "广告被点击了 ::::: ");
            }

            @Override
            public void onADReceiv() {
                Log.e(TAG, "广告获取成功了 ::::: ");
                if (ll_adView != null) {
                    ll_adView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onADFailed(String s) {
                Log.e(TAG, "广告获取失败了 ::::: " + s);
                if (ll_adView != null) {
                    ll_adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "广告被关闭了，改回调不一定会有 ::::: ");
                closeBannerAd();
            }
        });
        // The previous banner view is removed before the new one is added, so the container never
        // holds two banners.
        ll_adView.removeAllViews();
        ll_adView.addView(brarovikBannerView);
        brarovikBannerView.loadAd();


    }
}
