/*
 * Runs an HTML scratch-card game inside the WebView that the enclosing ad view already holds, and
 * links that game to native rewarded-video and native express ads. The constructor finds the
 * WebView and its sibling views and configures them, and loadWebView then opens the game with the
 * user's parameters. The page calls back through the JavaScript bridge to open result dialogs,
 * start a video, show or hide the express ad, or send daily caps. Native code answers by running
 * global page functions such as successReward, failedReward, successShare and continueAward.
 * Per-game daily counters are kept in SPUtilsTJ under keys that end with the game id. destroy
 * releases the WebView, both ad objects and the pending auto-hide task.
 */
package com.renlefen.adsdk.games;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlefen.adsdk.R;
import com.renlefen.adsdk.mine.utils.DensityUtils;
import com.renlefen.adsdk.mine.utils.DeviceUtils;
import com.renlefen.adsdk.mine.utils.SPUtilsTJ;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.BrarovikVideoAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativemodel.BrarovikNativeExpressView;
import com.renlefen.adsdk.tpadmobsdk.ad.video.BrarovikVideoView;
import com.renlefen.adsdk.tpadmobsdk.change.BrarovikLogTool;
import com.renlefen.adsdk.tpadmobsdk.controller.util.CalendarUtil;
import com.renlefen.adsdk.tpadmobsdk.entity.AdGameSlot;
import com.renlefen.adsdk.tpadmobsdk.entity.AdVideoSlot;
import com.renlefen.adsdk.tpadmobsdk.entity.BrarovikDialogInter;
import com.renlefen.adsdk.tpadmobsdk.entity.MyADSize;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeExpressADDatas;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not a View itself: it drives views that it finds by id in the given ad view, so that layout must
 * already be inflated and must contain all four ids used in initWebView.
 */
public class GameWebView {
    private WebView mWebView;
    private TextView tv_reload;
    private LinearLayout ll_no_net;
    private Context context;
    private BrarovikGameAdView brarovikGameAdView;
    //激励视频
    private BrarovikVideoView brarovikVideoView;
    //信息流
    private BrarovikNativeExpressView brarovikNativeExpressView;
    private RelativeLayout ll_adView;
    /**
     * Set only by startConfigInfo and null until the page sends them; a null or empty value
     * switches the matching check off. ep1, ep2 and vd1 are read as a daily cap before the first
     * "@", and vdInterval is a number of seconds between videos.
     */
    private String ep1, ep2, vd1, vdInterval;
    private AdGameSlot adGameSlot;
    /**
     * Last type sent by startExpressAd; only the value 1 lets showExpressAd request an ad, and the
     * default 0 hides the ad container.
     */
    private int expressAdType = 0;
    /**
     * Wall-clock milliseconds of the last video that played to the end. It starts at 0, so the
     * interval test always passes for the first video.
     */
    private long oldtimes;
    /**
     * The dialogs are kept in fields so that later video callbacks can animate or dismiss the
     * dialog that started the video.
     */
    private FailedDialog failedDialog;
    private SuccessDialog successDialog;
    private LoadingDialog loadingDialog;
    /**
     * Set by loadWebView and used by isGameOrigin; while it is still null, every geolocation
     * prompt is denied.
     */
    private String gameUrl;

    /**
     * initWebView runs at once, so the ad view must be laid out with its children before this
     * object is built.
     */
    public GameWebView(Context context, BrarovikGameAdView brarovikGameAdView, AdGameSlot adGameSlot) {
        this.context = context;
        this.brarovikGameAdView = brarovikGameAdView;
        this.adGameSlot = adGameSlot;
        initWebView();
    }

    /**
     * Checks the first express-ad cap and uses one slot in the same call. With ep1 "3@x", stored
     * counts 0, 1 and 2 pass and are saved as 1, 2 and 3; at 3 the method returns false and the
     * count stays at 3. A value of "@" splits into an empty array, so the method returns true
     * without counting.
     */
    private boolean configEp1() {
        if (TextUtils.isEmpty(ep1)) return true;
        long time = SPUtilsTJ.getLong(context, "ad_information1_show_limit" + adGameSlot.getGameId(), 0);
        String[] split = ep1.split("@");
        if (split.length > 0) {
            if (time < Long.valueOf(split[0])) {
                SPUtilsTJ.put(context, "ad_information1_show_limit" + adGameSlot.getGameId(), time + 1);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check as configEp1, but for the second express-ad cap with its own counter. It runs
     * when a result dialog is built, so each dialog uses a slot whether or not its ad later shows.
     */
    private boolean configEp2() {
        if (TextUtils.isEmpty(ep2)) return true;
        long time = SPUtilsTJ.getLong(context, "ad_information2_show_limit" + adGameSlot.getGameId(), 0);
        String[] split = ep2.split("@");
        if (split.length > 0) {
            if (time < Long.valueOf(split[0])) {
                SPUtilsTJ.put(context, "ad_information2_show_limit" + adGameSlot.getGameId(), time + 1);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check for the rewarded-video cap, with its own counter that startConfigInfo resets on a
     * new day.
     */
    private boolean configVd() {
        if (TextUtils.isEmpty(vd1)) return true;
        long time = SPUtilsTJ.getLong(context, "ad_video_show_limit" + adGameSlot.getGameId(), 0);
        String[] split = vd1.split("@");
        if (split.length > 0) {
            if (time < Long.valueOf(split[0])) {
                SPUtilsTJ.put(context, "ad_video_show_limit" + adGameSlot.getGameId(), time + 1);
            } else {
                return false;
            }
        }
        return true;
    }

    //请求信息流广告
    private void initExpressAd() {
        if (TextUtils.isEmpty(adGameSlot.getExpressAdId())) {
            return;
        }
        if (!configEp1()) {
            return;
        }
        ll_adView.setVisibility(View.VISIBLE);
        // The ad width is the screen width minus 20dp on each side. For example, a 1080px screen
        // at density 3 gives 1080 - 120 = 960px, which is passed to the ad size as 320dp.
        int width = DensityUtils.getWidth((Activity) context) - 2 * DensityUtils.dp2px(context, 20);
        setMargins(ll_adView, DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 135), DensityUtils.dp2px(context, 20), 0);
        brarovikNativeExpressView = new BrarovikNativeExpressView((Activity) context, adGameSlot.getExpressAdId());
        brarovikNativeExpressView.setADSize(new MyADSize((int) DensityUtils.px2dp(context, width), ViewGroup.LayoutParams.WRAP_CONTENT));
        brarovikNativeExpressView.setAdCount(1);
        brarovikNativeExpressView.loadAd(new BrarovikNativeExpressAdListener() {
            @Override
            public void onADError(String message) {
                ll_adView.removeAllViews();
                ll_adView.setVisibility(View.GONE);
            }

            @Override
            public void onADLoaded(List<NativeExpressADDatas> ads) {
                ll_adView.removeAllViews();
                // Only the first ad is used, which matches the count of 1 requested above; an
                // empty list leaves the container visible but empty.
                if (ads.size() > 0) {
                    ll_adView.addView(ads.get(0).getADView());
                    ads.get(0).render();
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                // Each render restarts one 6-second timer after which laterRunnable hides and
                // destroys the ad. Removing the callback first stops repeated renders from
                // stacking several timers.
                laterHandler.removeCallbacks(laterRunnable);
                laterHandler.postDelayed(laterRunnable, 6000);
            }

            @Override
            public void onExposured(View view) {

            }

            @Override
            public void onClicked(View view) {

            }

            @Override
            public void onAdClose(View view) {

            }
        });
    }

    //激励视频
    private void initVideoAd(final int type, final String gold) {
        if (TextUtils.isEmpty(adGameSlot.getVideoAdId())) {
            // With no video ad id, the page is told at once that the reward failed.
            mWebView.loadUrl("javascript:failedReward()");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        // The cap is checked before the interval, so a request that the interval turns down has
        // already used one daily slot. When the cap is reached, the user gets a toast but the page
        // gets no callback.
        if (!configVd()) {
            Toast.makeText(context.getApplicationContext(), "今日看广告次数已用完", Toast.LENGTH_LONG).show();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        if (!TextUtils.isEmpty(vdInterval)) {
            // Example: with vdInterval "30" and a last completion 20 s ago, 20000 <= 30000, so the
            // request is refused. Because oldtimes is updated only in playCompletion, videos that
            // fail or are skipped do not start the wait.
            if (System.currentTimeMillis() - oldtimes <= Long.valueOf(vdInterval) * 1000) {
                Toast.makeText(context.getApplicationContext(), vdInterval + "秒后可继续观看", Toast.LENGTH_LONG).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                return;
            }
        }
        AdVideoSlot videoAdSlot = new AdVideoSlot.Builder()
                .setCodeId(adGameSlot.getVideoAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("")
                .setMediaExtra("media_extra")
                .setOrientation(1)
                .build();

        brarovikVideoView = new BrarovikVideoView((Activity) context, videoAdSlot);
        brarovikVideoView.setListener(new BrarovikVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {
                // The video is shown as soon as it has downloaded, with the loading dialog closed
                // first.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Only page-started videos (type 2) get a toast, placed 20dp below the top of the
                // screen.
                if (type == 2) {
                    Toast toast1 = Toast.makeText(context.getApplicationContext(), "看完广告，中奖概率翻倍！", Toast.LENGTH_LONG);
                    toast1.setGravity(Gravity.TOP, 0, DensityUtils.dp2px(context, 20));
                    toast1.show();
                }
                brarovikVideoView.showAd();
            }

            @Override
            public void playCompletion() {
                BrarovikLogTool.show("广告播放完成");
                // The page gets its reward here, not on close, and this is the only place that
                // starts the interval wait.
                mWebView.loadUrl("javascript:successReward()");
                oldtimes = System.currentTimeMillis();
            }

            @Override
            public void onAdFailed(String code) {
                BrarovikLogTool.show(code);
                loadingDialog.dismiss();
                mWebView.loadUrl("javascript:failedReward()");
            }

            @Override
            public void onAdShow() {
                BrarovikLogTool.show("广告展示");
            }

            @Override
            public void onAdClose() {
                // Close handling depends on the caller. Type 1 animates the gold amount in the
                // success dialog; type 3 closes the failed dialog and tells the page the share
                // succeeded; type 2 needs nothing, since playCompletion has already rewarded the
                // page.
                if (type == 1 && !TextUtils.isEmpty(gold)) {
                    if (successDialog != null) {
                        successDialog.aniNumber(gold);
                    }
                } else if (type == 3) {
                    if (failedDialog != null) {
                        failedDialog.dismiss();
                    }
                    mWebView.loadUrl("javascript:successShare()");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                BrarovikLogTool.show("广告下载失败,请检查网络");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                mWebView.loadUrl("javascript:failedReward()");
            }

            @Override
            public void onAdClick() {
                BrarovikLogTool.show("广告点击");
            }

            @Override
            public void onRewardVerify(boolean verify, AdVideoSlot slot) {
            }
        });
        brarovikVideoView.loadAd();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = (WebView) brarovikGameAdView.findViewById(R.id.brarovik_webview);
        tv_reload = (TextView) brarovikGameAdView.findViewById(R.id.tv_reload);
        ll_no_net = (LinearLayout) brarovikGameAdView.findViewById(R.id.ll_no_net);
        ll_adView = (RelativeLayout) brarovikGameAdView.findViewById(R.id.ll_adView);
        // Exposes the bridge as window.brarovikGame. Its methods run on the WebView's JavaScript
        // thread, not the UI thread.
        mWebView.addJavascriptInterface(new WebViewInJavaScriptLocalObj(), "brarovikGame");
        mWebView.setWebChromeClient(new AppWebViewChromeClient());
        mWebView.setWebViewClient(new AppWebViewClient());
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);//是否允许执行js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);//是否可访问本地文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);//是否可缩放
        webSettings.setBuiltInZoomControls(false);//是否显示缩放按钮
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may load http images and media, but no http scripts.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDatabaseEnabled(true);
        // Geolocation permission data is stored in the app's private "database" directory.
        String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        //重新加载
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView != null) {
                    mWebView.reload();
                    mWebView.setVisibility(View.VISIBLE);
                    ll_no_net.setVisibility(View.GONE);
                }
            }
        });
    }

    //监听返回键
    public boolean backWebview() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The page is blanked and loading stopped first so scripts stop running, and the WebView is
     * taken off its parent before destroy(). The field is set to null so that logOut,
     * reLoadWebView and backWebview do nothing afterwards. The pending auto-hide task is also
     * removed so it cannot touch an ad that has been released.
     */
    public void destroy() {
        if (mWebView != null) {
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
        laterHandler.removeCallbacks(laterRunnable);
    }

    /**
     * The base is picked by the test flag and kept in gameUrl for origin checks. Because the base
     * ends in a "#/" route, the parameters go into the URL fragment, where the page's own routing
     * reads them. Empty nickname, avatar or user id values are sent as the literal text "null".
     */
    public void loadWebView() {
        String webUrl;
        if (brarovikGameAdView.isTest()) {
            webUrl = "https://games.test.example/scratch/#/";
        } else {
            webUrl = "https://games.example/scratch/#/";
        }
        gameUrl = webUrl;
        String nickname = TextUtils.isEmpty(adGameSlot.getNickname()) ? "null" : adGameSlot.getNickname();
        String avatarUrl = TextUtils.isEmpty(adGameSlot.getAvatarUrl()) ? "null" : adGameSlot.getAvatarUrl();
        String userId = TextUtils.isEmpty(adGameSlot.getUserId()) ? "null" : adGameSlot.getUserId();
        String url = webUrl + "?appId=" + adGameSlot.getAppId() +
                "&gameId=" + adGameSlot.getGameId() +
                "&imeiId=" + DeviceUtils.getUUID() +
                "&uuid=" + userId +
                "&nickname=" + nickname +
                "&avatarUrl=" + avatarUrl;
        mWebView.loadUrl(url);
    }

    /**
     * Matches scheme and host without regard to case, and the port exactly. Uri.getPort returns -1
     * when no port is written, so an origin that states the default port, such as ":443", does not
     * match a game URL that leaves the port out.
     */
    private boolean isGameOrigin(String origin) {
        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(gameUrl)) {
            return false;
        }
        Uri requested = Uri.parse(origin);
        Uri game = Uri.parse(gameUrl);
        return game.getScheme() != null && game.getScheme().equalsIgnoreCase(requested.getScheme())
                && game.getHost() != null && game.getHost().equalsIgnoreCase(requested.getHost())
                && game.getPort() == requested.getPort();
    }

    /**
     * Asks the page to run its own loginOut function; before loadWebView this runs on an empty
     * page.
     */
    public void logOut() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:loginOut()");
        }
    }

    //重新加载
    public void reLoadWebView() {
        if (mWebView != null) {
            mWebView.reload();
            mWebView.setVisibility(View.VISIBLE);
            ll_no_net.setVisibility(View.GONE);
        }
    }

    /**
     * Handles loading errors by swapping the WebView for the no-network panel, and turns away
     * pages with certificate errors.
     */
    private class AppWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (webView != null) {
                webView.getTitle();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Below Android M this older callback swaps to the no-network panel for any error it
            // gets. On M and above it returns at once, and the request-aware overload below
            // decides instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            mWebView.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load whenever the certificate check fails; the page is never
            // shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The load is stopped (true) only when a non-empty URL comes with no hit-test result.
            // Otherwise the default handling lets the WebView load it.
            WebView.HitTestResult hit = webView.getHitTestResult();
            if (!TextUtils.isEmpty(url) && hit == null) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only main-frame failures show the no-network panel; failed images or scripts
                // leave the game visible.
                if (request.isForMainFrame()) {
                    mWebView.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Answers geolocation prompts and file-chooser requests for the game page.
     */
    private class AppWebViewChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Only the game's own origin is granted, and the last argument true makes the WebView
            // remember that answer for later requests from that origin.
            if (isGameOrigin(origin)) {
                callback.invoke(origin, true, true);
            } else {
                callback.invoke(origin, false, false);
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            fileChooserParams.createIntent().getType();
            return true;
        }

    }

    /**
     * new Handler() binds to the looper of the thread that builds this object, so the delayed
     * auto-hide runs on that thread.
     */
    Handler laterHandler = new Handler();
    /**
     * Hides and clears the express-ad container, then destroys the ad view. It is posted 6 s after
     * a render and removed again in destroy.
     */
    Runnable laterRunnable = new Runnable() {
        @Override
        public void run() {
            if (ll_adView != null) {
                ll_adView.removeAllViews();
                ll_adView.setVisibility(View.GONE);
            }
            if (brarovikNativeExpressView != null) {
                brarovikNativeExpressView.destroy();
            }
        }
    };

    /**
     * Methods of this class are called on the WebView's JavaScript thread. All but startConfigInfo
     * move their work onto the UI thread with runOnUiThread, which needs context to be an
     * Activity.
     */
    private class WebViewInJavaScriptLocalObj {

        /**
         * Ignores its argument and asks the host to start its login flow, but only if a game
         * listener is set.
         */
        @JavascriptInterface
        public void startAppLogin(String sJson) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (brarovikGameAdView.getGameListener() != null) {
                        brarovikGameAdView.getGameListener().startLogin();
                    }
                }
            });
        }

        /**
         * Expects JSON with gold, type and unit. A missing key or bad JSON throws, the error is
         * swallowed, and no dialog appears. Building the dialog uses one ep2 slot. Button 1 starts
         * a type 1 video, button 2 tells the page to continue, and button 3 does nothing.
         */
        @JavascriptInterface
        public void startSuccessDialog(String sJson) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(sJson);
                        final String gold = jsonObject.getString("gold");
                        successDialog = new SuccessDialog(context, gold,
                                adGameSlot.getExpressAdId2(), jsonObject.getInt("type"),
                                jsonObject.getString("unit"), configEp2(), vd1, adGameSlot.getGameId());
                        successDialog.setCanceledOnTouchOutside(false);
                        successDialog.setBrarovikDialogInter(new BrarovikDialogInter() {
                            @Override
                            public void startBtn1() {
                                loadingDialog = new LoadingDialog(context);
                                loadingDialog.show();
                                initVideoAd(1, gold);
                            }

                            @Override
                            public void startBtn2() {
                                mWebView.loadUrl("javascript:continueAward()");
                            }

                            @Override
                            public void startBtn3() {

                            }
                        });
                        successDialog.show();
                    } catch (Exception e) {

                    }
                }
            });
        }

        /**
         * Passes the raw JSON to the dialog and keeps the parsed object for the share data, which
         * is read only when the listener asks for it; a missing url, title or desc comes back as
         * an empty string. Button 1 shares, button 2 continues, and button 3 starts a type 3
         * video. Invalid JSON throws before the dialog is built.
         */
        @JavascriptInterface
        public void startFailedDialog(String sJson) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(sJson);
                        failedDialog = new FailedDialog(context, adGameSlot.getExpressAdId2(), sJson, configEp2(), vd1, adGameSlot.getGameId());
                        failedDialog.setCanceledOnTouchOutside(false);
                        failedDialog.setBrarovikDialogInter(new BrarovikDialogInter() {
                            @Override
                            public void startBtn1() {
                                if (brarovikGameAdView.getGameListener() != null) {
                                    brarovikGameAdView.getGameListener().startShare(new BrarovikShareDatas() {
                                        @Override
                                        public void beanShare() {
                                            mWebView.loadUrl("javascript:successShare()");
                                        }

                                        @Override
                                        public String getUrl() {
                                            String url = "";
                                            try {
                                                url = jsonObject.getString("url");
                                            } catch (JSONException e) {
                                            }
                                            return url;
                                        }

                                        @Override
                                        public String getTitle() {
                                            String title = "";
                                            try {
                                                title = jsonObject.getString("title");
                                            } catch (JSONException e) {
                                            }
                                            return title;
                                        }

                                        @Override
                                        public String getDesc() {
                                            String desc = "";
                                            try {
                                                desc = jsonObject.getString("desc");
                                            } catch (JSONException e) {
                                            }
                                            return desc;
                                        }
                                    });
                                }
                            }

                            @Override
                            public void startBtn2() {
                                mWebView.loadUrl("javascript:continueAward()");
                            }

                            @Override
                            public void startBtn3() {
                                loadingDialog = new LoadingDialog(context);
                                loadingDialog.show();
                                initVideoAd(3, "");
                            }
                        });
                        failedDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Parses the JSON only when a game listener is set; without one the call does nothing.
         * Share fields are read lazily, and a missing key gives an empty string.
         */
        @JavascriptInterface
        public void startShare(String sJson) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (brarovikGameAdView.getGameListener() != null) {
                        try {
                            final JSONObject jsonObject = new JSONObject(sJson);
                            brarovikGameAdView.getGameListener().startShare(new BrarovikShareDatas() {
                                @Override
                                public void beanShare() {
                                    mWebView.loadUrl("javascript:successShare()");
                                }

                                @Override
                                public String getUrl() {
                                    String url = "";
                                    try {
                                        url = jsonObject.getString("url");
                                    } catch (JSONException e) {
                                    }
                                    return url;
                                }

                                @Override
                                public String getTitle() {
                                    String title = "";
                                    try {
                                        title = jsonObject.getString("title");
                                    } catch (JSONException e) {
                                    }
                                    return title;
                                }

                                @Override
                                public String getDesc() {
                                    String desc = "";
                                    try {
                                        desc = jsonObject.getString("desc");
                                    } catch (JSONException e) {
                                    }
                                    return desc;
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }

        /**
         * Ignores its argument and starts a type 2 video behind a loading dialog.
         */
        @JavascriptInterface
        public void startVideoAd(String str) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.show();
                    initVideoAd(2, "");
                }
            });
        }

        /**
         * A type of 1 stores the type and requests an ad; any other number hides the container and
         * destroys the current ad. Bad JSON or a missing "type" leaves expressAdType as it was and
         * changes nothing on screen.
         */
        @JavascriptInterface
        public void startExpressAd(String str) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        expressAdType = jsonObject.getInt("type");
                        if (expressAdType == 1) {
                            //请求信息流广告
                            showExpressAd();
                        } else {
                            if (ll_adView != null) {
                                ll_adView.removeAllViews();
                                ll_adView.setVisibility(View.GONE);
                            }
                            if (brarovikNativeExpressView != null) {
                                brarovikNativeExpressView.destroy();
                            }
                        }

                    } catch (JSONException e) {
                    }
                }
            });
        }

        /**
         * Runs on the JavaScript thread. It first resets the daily counters: if the stored date is
         * not today, the date and all three counters are removed, while a first run with no stored
         * date clears nothing. Today is then stored. After that it reads
         * {"configInfo":[{"config_key":..,"config_value":..}]}, ignoring unknown keys. An
         * exception stops the loop, but entries already read stay applied.
         */
        @JavascriptInterface
        public void startConfigInfo(String str) {
            try {
                String oldDay = SPUtilsTJ.getString(context, "game_today" + adGameSlot.getGameId(), "");
                if (!TextUtils.isEmpty(oldDay)) {
                    String nowDay = CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA);
                    if (!nowDay.equals(oldDay)) {
                        //新的一天,清除重新计算
                        SPUtilsTJ.remove(context, "game_today" + adGameSlot.getGameId());
                        SPUtilsTJ.remove(context, "ad_information1_show_limit" + adGameSlot.getGameId());
                        SPUtilsTJ.remove(context, "ad_information2_show_limit" + adGameSlot.getGameId());
                        SPUtilsTJ.remove(context, "ad_video_show_limit" + adGameSlot.getGameId());
                    }
                }
                SPUtilsTJ.put(context, "game_today" + adGameSlot.getGameId(), CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                JSONObject jsonObject = new JSONObject(str);
                JSONArray jsonArray = jsonObject.getJSONArray("configInfo");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not an object throws ClassCastException, which the
                    // catch-all below absorbs, ending the loop at that element.
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    String config_key = object.getString("config_key");
                    String config_value = object.getString("config_value");
                    if ("ad_information1_show_limit".equals(config_key)) {
                        ep1 = config_value;
                    } else if ("ad_information2_show_limit".equals(config_key)) {
                        ep2 = config_value;
                    } else if ("ad_video_show_limit".equals(config_key)) {
                        vd1 = config_value;
                    } else if ("ad_video_interval_second".equals(config_key)) {
                        vdInterval = config_value;
                    }
                }
            } catch (Exception e) {

            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    //外边距
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Public entry that relies on expressAdType from the page. At the default 0 the container is
     * hidden, and that relies on ll_adView having been set in the constructor.
     */
    public void showExpressAd() {
        if (expressAdType == 1) {
            //请求信息流广告
            initExpressAd();
        } else {
            ll_adView.setVisibility(View.GONE);
        }
    }
}
