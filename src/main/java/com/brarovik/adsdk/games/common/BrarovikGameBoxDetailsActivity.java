/*
 * Shows a portrait WebView page whose address is a configured base URL plus a path from the
 * launching intent, and links that page to native ad and game features. onCreate reads the extras,
 * works out the status bar height in dp and calls gameBoxView, which sets up the views and WebView
 * and then calls loadWebView, which adds app and device query parameters. The page sends JSON
 * commands to gameFunc on the "brarovikGame" JavaScript object; these start video, banner or
 * interstitial ads, launch a game activity or close the screen. Ad outcomes go back to the page as
 * javascript: URLs such as successRewardVideo or failedFullVideo. File-chooser callbacks are kept
 * in mUploadMessage/mValueCallback until onActivityResult or a dialog cancel answers them, and
 * destroy_2 tears the WebView down.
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
import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.configsdk.ad.banner.BrarovikBannerView;
import com.brarovik.adsdk.configsdk.ad.insert.BrarovikInsertView;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikBannerAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikInsertitailAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoFullAdListener;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikFullVideoView;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;
import com.brarovik.adsdk.configsdk.entity.BrarovikItemInter;
import com.brarovik.adsdk.games.AndroidBug5497Workaround;
import com.brarovik.adsdk.games.LoadingDialog;
import com.brarovik.adsdk.games.ShortCutUtil;
import com.brarovik.adsdk.mine.utils.BrarovikStatusBarUtils;
import com.brarovik.adsdk.mine.utils.CarOnlyIdUtils;
import com.brarovik.adsdk.mine.utils.DensityUtils;
import com.brarovik.adsdk.mine.utils.DialogUtils;
import com.brarovik.adsdk.mine.utils.PhotoUtils;
import com.brarovik.adsdk.model.GameBoxBottomDialogVo;

import java.util.List;

import org.json.JSONObject;

public class BrarovikGameBoxDetailsActivity extends Activity{
    private static final String TAG = "Brarovik_log";
    private WebView mWebView;
    private TextView tv_reload;
    private LinearLayout ll_no_net,ll_existNav,ll_no_open;
    private RelativeLayout ll_adView,ll_loading;
    private String nowUrl = "";
    /**
     * laterRunnable is removed from this handler in gameBoxReady and in destroy_2. Once the page
     * reports ready or the activity is destroyed, a pending fallback can no longer switch the
     * screen to the no-network view.
     */
    Handler laterHandler = new Handler();
    /**
     * Height in dp, not px. It is sent to the page in the load URL and in getHomeUrlQuery. It
     * stays 0 until onCreate sets it, which happens before gameBoxView runs.
     */
    private int statuBarHeight = 0;
    private String player;
    /**
     * Fallback that gives up on the page. It fades the no-network panel in and the loading panel
     * out over one second each, then stops the WebView load. The stop runs even when the panels
     * are null.
     */
    Runnable laterRunnable = new Runnable() {
        @Override
        public void run() {
            if (ll_no_net != null){
                AlphaAnimation anim = new AlphaAnimation(0, 1);
                anim.setDuration(1000);
                ll_no_net.startAnimation(anim);
                ll_no_net.setVisibility(View.VISIBLE);
                if (ll_loading !=null ){
                    AlphaAnimation anim2 = new AlphaAnimation(1, 0);
                    anim2.setDuration(1000);
                    ll_loading.startAnimation(anim2);
                    ll_loading.setVisibility(View.GONE);
                }
            }
            if (mWebView != null){
                mWebView.stopLoading();
            }
        }
    };
    /**
     * Written by the startGame command on the JavaScript bridge thread and read later in a
     * UI-thread runnable. If parsing fails, url is reset to "" but gameId keeps the value from the
     * previous game.
     */
    private String url = "";
    private String gameId = "";

    /**
     * Order matters: loadWebView returns at once while mWebView is null, so initWebView must run
     * first. reInitSdk is only started here and not awaited, so the page may load before the SDK
     * config is ready.
     */
    public void gameBoxView(){
        initWebView();
        if (!SDKUtil.getInstance().isGetConfig()){
            BrarovikMobSDK.instance().reInitSdk();
        }
        loadWebView(nowUrl);
    }
    /**
     * Returns true only when the WebView had history and went back. onBackPressed uses false as
     * the signal to close the activity.
     */
    public boolean backWebview() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }
    /**
     *  处理文件选择结果并回传给webView
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than -1, which is Activity.RESULT_OK, cancels the pending chooser. A
        // successful result is delivered only for request codes 35092 and 35091. A successful
        // result with any other code leaves the callback pending. PhotoUtils.onFileResult is
        // called before the result code is checked, so it sees every result.
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> results = PhotoUtils.onFileResult(this,requestCode, resultCode, data);
        if (resultCode != -1) {
            closeFileChooser();
        }else if (requestCode == 35092 || requestCode == 35091) {
            if (results !=null ) {
                uploadImgFromSysPhotos(results);
            }else{
                closeFileChooser();
            }
        }
    }
    /**
     *  调用上传图片
     */
    private void uploadImgFromSysPhotos(List<Uri> results) {
        // Only the first Uri is ever passed on, even if several were picked. The legacy single-Uri
        // callback is answered first when both are set. Each callback is cleared after its one
        // onReceiveValue, so a later chooser request starts clean.
        if (mUploadMessage != null) {
            // <5.0版本使用
            if(results != null){
                mUploadMessage.onReceiveValue(results.get(0));
            }else{
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;
        } else if (mValueCallback != null) {
            // 5.0版本开始使用
            if(results != null){
                Uri[] cameraUris = new Uri[1];
                cameraUris[0] = results.get(0);
                mValueCallback.onReceiveValue(cameraUris);
            }else{
                mValueCallback.onReceiveValue(null);
            }
            mValueCallback = null;
        }
    }
    /**
     *  关闭文件选择，回传空结果
     */
    private void closeFileChooser() {
        // Answers whichever chooser callback is pending with null and clears it. WebView waits for
        // one answer per chooser request, so every cancel path ends here. When neither callback is
        // set, it does nothing.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        } else if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }
    }

    /**
     * Pending file-chooser callbacks, one per WebView API style. Only one is expected to be set at
     * a time, and both are null when no chooser is open.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mValueCallback;
    /**
     *  webView支持选择文件上传
     *             // 图片选取回调
     */
    private class AppWebViewChromeClient extends WebChromeClient {
        private void goToPhotos(String accept){
            int action = 0;
            if (accept.contains("image")){
                action = 1;
            }else if (accept.contains("video")){
                action = 2;
            }
            showDialogPhoto(action);
        }
        //<5.0版本使用
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            goToPhotos( acceptType);
        }
        //>5.0版本使用
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The MIME type comes from the intent the platform builds from the chooser params, not
            // from the params themselves, and is used as the accept string.
            String type = fileChooserParams.createIntent().getType();
            if (filePathCallback != null) {
                mValueCallback = filePathCallback;
            }
            // Without the camera permission, the current request is answered with null straight
            // away and the three permissions are requested with code 65500. The page must ask for
            // a file again after the user grants access. Returning true tells WebView this
            // activity took charge of the callback.
            if(ContextCompat.checkSelfPermission(BrarovikGameBoxDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                closeFileChooser();
                String[] mPermissionList = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(BrarovikGameBoxDetailsActivity.this, mPermissionList, 65500);
            }else{
                goToPhotos(  type);
            }
            return true;
        }
        //地理位置定位功能
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The origin and callback go to DialogUtils, which decides whether location access is
            // granted.
            DialogUtils.askGeolocation(BrarovikGameBoxDetailsActivity.this, origin, callback);
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Below Android M, the page title is the only error signal used here. On M and later,
            // the request-aware onReceivedError handles main-frame failures instead. Loading
            // about:blank replaces the built-in error page before the no-network panel is shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                if (title.contains("403") || title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                    view.loadUrl("about:blank");// 避免出现默认的错误界面
                    ll_loading.setVisibility(View.GONE);
                    if (mWebView != null){
                        mWebView.setVisibility(View.GONE);
                    }
                    ll_no_net.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private class AppWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (view != null){
                if (ll_loading != null){
                    ll_loading.setVisibility(View.GONE);
                }
                if (mWebView != null){
                    mWebView.setVisibility(View.VISIBLE);
                }
                if (ll_no_net != null){
                    ll_no_net.setVisibility(View.GONE);
                }
            }
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older error callback acts only below M. On newer devices the overload below
            // handles errors, so one failure does not change the panels twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            ll_loading.setVisibility(View.GONE);
            if (mWebView != null){
                mWebView.setVisibility(View.GONE);
            }
            ll_no_net.setVisibility(View.VISIBLE);
        }
        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // Limited to main-frame requests, so a failed image, script or ad request inside the
            // page does not hide a page that already loaded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                ll_loading.setVisibility(View.GONE);
                if (mWebView != null){
                    mWebView.setVisibility(View.GONE);
                }
                ll_no_net.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels that request, whatever the certificate problem is.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When the view gives no hit-test result, a non-empty URL is blocked by returning
            // true. In every other case the default handling loads the URL in this same WebView.
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * The doubled null test checks the same field twice. When the scenes switch is anything but 1,
     * the page is never requested and only the not-open panel stays visible.
     */
    public void loadWebView(String url) {
        if (this.mWebView == null || mWebView == null) {
            return;
        }
        if (BrarovikMobSDK.instance().getScenesSwitch() != 1){
            ll_no_open.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            ll_loading.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.GONE);
        }else{
            // The URL is expected to have no query string, because "?" is always added. Example:
            // nowUrl "B/box" becomes "B/box?app_id=A&device_id=D&statuBarHeight=24&device_type=M".
            // The WebView stays hidden behind the loading panel until onPageFinished or
            // gameBoxReady.
            url = url + "?app_id=" + BrarovikMobSDK.instance().getAppId();
            url = url + "&device_id=" + CarOnlyIdUtils.getOnlyID(BrarovikGameBoxDetailsActivity.this);
            url = url + "&statuBarHeight=" + statuBarHeight;
            url = url + "&device_type=" + Build.MODEL;
            mWebView.loadUrl(url);
            ll_loading.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.GONE);
        }
    }

    /**
     * js交互类
     */
    private class WebViewInJavaScriptLocalObj {

        /**
         * 所有和js交互的方法集合
         */
        @JavascriptInterface
        public String gameFunc(String query) {
            // Called on the WebView's JavaScript bridge thread, not the UI thread, so every view
            // change is posted with runOnUiThread. The query must be JSON with a "funcName" field,
            // and its "data" field is itself a JSON string that gets parsed again. Malformed input
            // returns null. Only getHomeUrlQuery returns a value.
            String funcName = "";
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(query);
                funcName = jsonObject.getString("funcName");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            switch (funcName) {
                case "gameBoxReady":
                    // The page's ready signal. It cancels the no-network fallback, fades the
                    // WebView in and the loading panel out over one second each, and hides the
                    // no-network panel.
                    runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            laterHandler.removeCallbacks(laterRunnable);
                            AlphaAnimation anim = new AlphaAnimation(0, 1);
                            anim.setDuration(1000);
                            mWebView.startAnimation(anim);
                            mWebView.setVisibility(View.VISIBLE);
                            if (ll_loading !=null ){
                                AlphaAnimation anim2 = new AlphaAnimation(1, 0);
                                anim2.setDuration(1000);
                                ll_loading.startAnimation(anim2);
                                ll_loading.setVisibility(View.GONE);
                                ll_no_net.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                    break;
                case "startRewardVideo":
                case "startFullVideo":
                    // video_type "0" or "1" becomes "", so it picks the base placement key.
                    // Example: startRewardVideo with "3" looks up "63", while startFullVideo with
                    // "0" looks up "2". If parsing fails, data stays null or holds the raw string,
                    // and failure callbacks then pass that text, such as failedRewardVideo(null).
                    String video_type = "";
                    String data = null;
                    try {
                        data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        video_type = jsonObject1.getString("video_type");
                        if ("0".equals(video_type) || "1".equals(video_type)){
                            video_type = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Full-screen video uses type "2" and reward video uses type "6". The type is
                    // also the key prefix, so the placement id and the config request always
                    // match.
                    String plcId = (String) SDKUtil.getInstance().getAdPlaceGame().get("startFullVideo".equals(funcName) ? "2"+video_type : "6"+video_type);
                    initAd(
                            plcId,"startFullVideo".equals(funcName) ? "2" : "6",data
                    );
                    break;
                case "startBannerView":
                    startBannerView();
                    break;
                case "startInsertView":
                    startInsertView();
                    break;
                case "closeBannerView":
                    // Clears the banner container and destroys the current banner view on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_adView.removeAllViews();
                            if (brarovikBannerView != null){
                                brarovikBannerView.destroy();
                            }
                        }
                    });
                    break;
                case "startGame":
                    // Both url and game_id must be present in the nested data JSON. If game_id is
                    // missing, url has already been changed before the catch resets it.
                    try {
                        String dataGame = jsonObject.getString("data");
                        JSONObject jsonObjectGame = new JSONObject(dataGame);
                        url = jsonObjectGame.getString("url");
                        gameId = jsonObjectGame.getString("game_id");
                    } catch (Exception e) {
                        url = "";
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                    @Override
                    public void run() {                              // 启动游戏
                        // The player extra is passed on unchanged from this activity's own intent.
                        Intent intent_website = new Intent(BrarovikGameBoxDetailsActivity.this, BrarovikCameActivity.class);
                        intent_website.putExtra("loadUrl", url);
                        intent_website.putExtra("gameId",gameId);
                        intent_website.putExtra("player",player);
                        startActivity(intent_website);
                    }
                });
                    break;
                case "startLogin":
                    runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                    break;
                case "navBackLastPage":
                    // Runs on the UI thread because the command arrives on the JavaScript bridge
                    // thread.
                    runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                    break;
                case "startSecondPage":
                    try {
                        jsonObject.getString("query");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "getHomeUrlQuery":
                    // Returns the same values loadWebView puts in the URL, as a JSON string,
                    // directly to the JavaScript caller. Example:
                    // {"appId":"A","deviceId":"D","statuBarHeight":24}.
                    JSONObject jsonObject1 = null;
                    try {
                        jsonObject1= new JSONObject();
                        jsonObject1.put("appId",BrarovikMobSDK.instance().getAppId());
                        jsonObject1.put("deviceId",CarOnlyIdUtils.getOnlyID(BrarovikGameBoxDetailsActivity.this));
                        jsonObject1.put("statuBarHeight",statuBarHeight);
                    } catch (Exception e) {
                        return jsonObject1.toString();
                    }
                    return jsonObject1.toString();
                case "getImage":
                    break;
                case "getPlayId":
                    // Stores the page's playId in SDKUtil. Any parse failure is ignored, so the
                    // earlier player id stays.
                    try {
                        String getPlayIdData = jsonObject.getString("data");
                        JSONObject jsonObjectGetPlayId = new JSONObject(getPlayIdData);
                        SDKUtil.getInstance().setPlayer_id(jsonObjectGetPlayId.getString("playId"));
                    } catch (Exception e) {
                    }
                    break;
            }

            // Unknown commands and all commands except getHomeUrlQuery give null to the page.
            return null;
        }
    }

    /**
     * 激励类型广告
     */
    private BrarovikVideoView brarovikVideoView;
    /**
     * 全屏视频
     */
    private BrarovikFullVideoView brarovikFullVideoView;
    /**
     * 横幅广告
     */
    private BrarovikBannerView brarovikBannerView;
    /**
     * 插屏广告
     */
    private BrarovikInsertView brarovikInsertView;
    /**
     * Set false when each reward video starts and true in playCompletion. onAdClose reads it to
     * choose between the success and failure callbacks.
     */
    boolean isRewardCompletion = false;
    /**
     * A new dialog is created on every initAd. The ad listeners dismiss whichever one is current,
     * so an older dialog that was never dismissed is no longer reachable through this field.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Runs on the UI thread. An empty placement id fails at once, with no loading dialog.
     * Otherwise the dialog shows while the game config for the type is fetched, and then the
     * matching video starts. data is placed into the JavaScript call as raw text, so it must be a
     * valid JavaScript expression such as a JSON object.
     */
    private void initAd(String plcId,String type,String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(plcId)){
                    Log.e(TAG, "广告获取失败了" + " ::::: 未获取到plcId");
                    if ("6".equals(type)){
                        if (mWebView != null){
                            mWebView.loadUrl("javascript:failedRewardVideo(" + data + ")");
                        }
                    }else if ("2".equals(type)){
                        if (mWebView != null){
                            mWebView.loadUrl("javascript:failedFullVideo(" + data + ")");
                        }
                    }
                }else{
                    loadingDialog = new LoadingDialog(BrarovikGameBoxDetailsActivity.this);
                    loadingDialog.show();
                    // On success the loading dialog stays open; the video listener dismisses it
                    // when the ad is shown or fails.
                    UpdataUtil.instance().httpRequestGameConfig(type, new BrarovikInterface.onBrarovikConfig() {
                        @Override
                        public void success() {
                            if ("6".equals(type)) {
                                startRewardVideo(
                                        plcId,data
                                );
                            }else if ("2".equals(type)){
                                startFullVideo(
                                        plcId,data
                                );
                            }
                        }

                        @Override
                        public void failed() {
                            if (loadingDialog != null){
                                loadingDialog.dismiss();
                            }
                            if ("6".equals(type)){
                                if (mWebView != null){
                                    mWebView.loadUrl("javascript:failedRewardVideo(" + data + ")");
                                }
                            }else if ("2".equals(type)){
                                if (mWebView != null){
                                    mWebView.loadUrl("javascript:failedFullVideo(" + data + ")");
                                }
                            }
                        }
                    });
                }

            }
        });
    }
    /**
     * 加载插屏广告
     */
    private void startInsertView() {
        // Interstitials use placement key "4". Their listener only logs, so the page gets no
        // result for this ad.
        String plcId = (String) SDKUtil.getInstance().getAdPlaceGame().get("4");
        if (TextUtils.isEmpty(plcId)){
            Log.e(TAG, "广告获取失败了" + " ::::: 未获取到plcId");
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    brarovikInsertView = new BrarovikInsertView(BrarovikGameBoxDetailsActivity.this,plcId);
                    brarovikInsertView.setListener(new BrarovikInsertitailAdListener() {
                        @Override
                        public void onADExposure() {
                            Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败" + " ::::: ");
                        }

                        @Override
                        public void onADLeftApplication() {
                            Log.e(TAG, "广告onADLeftApplication" + " ::::: ");
                        }

                        @Override
                        public void onADClick() {
                            Log.e(TAG, "广告被点击了" + " ::::: ");
                        }

                        @Override
                        public void onADFailed(String error) {
                            Log.e(TAG, "广告获取失败了" + " ::::: " + error);
                        }

                        @Override
                        public void onADReceiv() {
                            Log.e(TAG, "广告获取成功了" + " ::::: ");
                        }

                        @Override
                        public void onAdClose() {
                            Log.e(TAG, "广告被关闭了，改回调不一定会有" + " ::::: ");
                        }

                        @Override
                        public void onADOpen() {
                            Log.e(TAG, "广告打开成功了" + " ::::: ");
                        }
                    });
                    brarovikInsertView.loadAd();
                }
            });
        }
    }
    /**
     * 加载banner
     */
    private void startBannerView() {
        // Banners use placement key "5". removeAllViews detaches any earlier banner before the new
        // one is added, so the container holds at most one.
        String plcId = (String) SDKUtil.getInstance().getAdPlaceGame().get("5");
        if (TextUtils.isEmpty(plcId)){
            Log.e(TAG, "广告获取失败了" + " ::::: 未获取到plcId");
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    brarovikBannerView = new BrarovikBannerView(BrarovikGameBoxDetailsActivity.this,plcId);
                    brarovikBannerView.setListener(new BrarovikBannerAdListener() {
                        @Override
                        public void onADReceiv() {
                            Log.e(TAG, "广告获取成功了" + " ::::: ");
                        }

                        @Override
                        public void onADFailed(String error) {
                            Log.e(TAG, "广告获取失败了" + " ::::: " + error);
                        }

                        @Override
                        public void onAdClose() {
                            Log.e(TAG, "广告被关闭了，改回调不一定会有" + " ::::: ");
                        }

                        @Override
                        public void onADClick() {
                            Log.e(TAG, "广告被点击了" + " ::::: ");
                        }

                        @Override
                        public void onADExposure() {
                            Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败" + " ::::: ");
                        }
                    });
                    ll_adView.removeAllViews();
                    ll_adView.addView(brarovikBannerView);
                    brarovikBannerView.loadAd();
                }
            });
        }
    }

    /**
     * A finishing activity returns before any ad is created. The loading dialog is then left to
     * whatever dismisses it next.
     */
    private void startFullVideo(String plcId, String data) {

        if (BrarovikGameBoxDetailsActivity.this.isFinishing()) return;
        brarovikFullVideoView = new BrarovikFullVideoView(this,plcId,1);
        brarovikFullVideoView.setListener(new BrarovikVideoFullAdListener() {
            @Override
            public void onFullScreenVideoCached() {
                // The ad is shown first and the loading dialog closed after. Both this callback
                // and onAdShow dismiss it, whichever comes first.
                Log.e(TAG, "广告下载完成了" + " ::::: ");
                brarovikFullVideoView.showAd(BrarovikGameBoxDetailsActivity.this);
                if (loadingDialog !=null ){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败" + " ::::: ");
                if (loadingDialog !=null ){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                Log.e(TAG, "广告被点击了" + " ::::: ");
            }

            @Override
            public void onError(String error) {
                if (loadingDialog !=null ){
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "广告加载失败了" + " ::::: " + error);
                if (mWebView != null){
                    mWebView.loadUrl("javascript:failedFullVideo(" + data + ")");
                }
            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "广告播放完成" + " ::::: ");
            }

            @Override
            public void onSkippedVideo() {
                Log.e(TAG, "广告被跳过了" + " ::::: ");
            }

            @Override
            public void onAdClose() {
                // A full-screen video counts as success whenever it closes, with no check that it
                // was completed. Null data sends nothing to the page. Example: data {"id":7} is
                // sent back with token and timestamp keys added.
                Log.e(TAG, "广告被关闭了，该回调不一定会有" + " ::::: ");
                try {
                    if (data != null){
                        String timeStamp = "";
                        TextUtils.isEmpty("");
                        JSONObject jsonObject = new JSONObject(data);
                        jsonObject.put("token","".toLowerCase());
                        jsonObject.put("timestamp",timeStamp);
                        mWebView.loadUrl("javascript:successFullVideo(" + jsonObject.toString() + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        brarovikFullVideoView.loadAd();
    }

    /**
     * 加载激励视频
     */
    private void startRewardVideo(String plcId, String data) {
        // Unlike the full-screen path, this one dismisses the loading dialog before giving up on a
        // finishing activity.
        boolean b = BrarovikGameBoxDetailsActivity.this.isFinishing();
        if (b){
            if (loadingDialog != null){
                loadingDialog.dismiss();
            }
            return;
        }
        // Reset before each load, so a completion from an earlier video cannot reward this one.
        isRewardCompletion = false;
        AdVideoSlot slot = new AdVideoSlot.Builder()
                .setCodeId(plcId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra")
                .setOrientation(1)//期望视频的播放方向
                .build();
        brarovikVideoView = new BrarovikVideoView(this,slot);
        brarovikVideoView.setListener(new BrarovikVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {
                Log.e(TAG, "广告下载完成了" + " ::::: ");
                // Show is called first, then the dialog is closed. A download failure dismisses
                // the dialog too, so it never stays open after either outcome.
                brarovikVideoView.showAd();
                if (loadingDialog !=null ){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                Log.e(TAG, "广告下载失败了" + " ::::: ");
                mWebView.loadUrl("javascript:failedRewardVideo(" + data + ")");
                if (loadingDialog !=null ){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void playCompletion() {
                Log.e(TAG, "广告播放完成" + " ::::: ");
                isRewardCompletion = true;
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败" + " ::::: ");
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "广告被点击了" + " ::::: ");
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "广告被关闭了，该回调不一定会有" + " ::::: ");
                //播放完成则回传成功，否则回传失败
                if (isRewardCompletion){
                    try {
                        if (!TextUtils.isEmpty(data)){ // 发放奖励
                            String timeStamp = "";
                            TextUtils.isEmpty("");
                            JSONObject jsonObject = new JSONObject(data);
                            jsonObject.put("token","".toLowerCase());
                            jsonObject.put("timestamp",timeStamp);
                            if (mWebView != null){
                                mWebView.loadUrl("javascript:successRewardVideo(" + jsonObject.toString() + ")");
                            }
                        }else{
                            JSONObject jsonObject  = new JSONObject();
                            String timeStamp = "";
                            jsonObject.put("token","".toLowerCase());
                            jsonObject.put("timestamp",timeStamp);
                            if (mWebView != null){
                                mWebView.loadUrl("javascript:successRewardVideo(" + jsonObject.toString() + ")");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    if (mWebView != null){
                        mWebView.loadUrl("javascript:failedRewardVideo(" + data + ")");
                    }
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, AdVideoSlot slot) {
            }

            @Override
            public void onAdFailed(String error) {
                // Load failure reports to the page before closing the dialog, matching the
                // download-failure path.
                Log.e(TAG, "广告加载失败了" + " ::::: " + error);
                if (mWebView != null){
                    mWebView.loadUrl("javascript:failedRewardVideo(" + data + ")");
                }
                if (loadingDialog !=null ){
                    loadingDialog.dismiss();
                }
            }
        });
        brarovikVideoView.loadAd();
    }

    /**
     * 初始化webview基本配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Safe to call again: any earlier WebView is destroyed before the views are looked up
        // again. The content view must already be set, because every view comes from findViewById.
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = findViewById(R.id.brarovik_webview);
        tv_reload = (TextView)findViewById(R.id.tv_reload);
        ll_no_net = (LinearLayout)findViewById(R.id.ll_no_net);
        ll_no_open = (LinearLayout)findViewById(R.id.ll_no_open);
        ll_adView = (RelativeLayout)findViewById(R.id.ll_adView);
        ll_existNav = (LinearLayout)findViewById(R.id.ll_existNav);
        ll_loading = (RelativeLayout) findViewById(R.id.ll_loading);
        ll_existNav.setVisibility(View.VISIBLE);
        BrarovikStatusBarUtils.setTransparentWindow(this,true);
        // The top spacer is set to the status bar height in pixels, while statuBarHeight holds the
        // dp value for the page.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(1, BrarovikStatusBarUtils.getStatusBarHeight(this));
        findViewById(R.id.view_top).setVisibility(View.VISIBLE);
        findViewById(R.id.view_top).setLayoutParams(viewParams);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh icon opens the bottom dialog with type 1 and does not reload
                // directly.
                showPop(1);
            }
        });
        // 注册js交互对象
        this.mWebView.addJavascriptInterface(new WebViewInJavaScriptLocalObj(), "brarovikGame");
        this.mWebView.setWebChromeClient(new AppWebViewChromeClient());
        this.mWebView.setWebViewClient(new AppWebViewClient());
        this.mWebView.setHorizontalScrollBarEnabled(false);// 设置水平是否显示滚动条
        this.mWebView.setVerticalScrollBarEnabled(false);// 设置垂直是否显示动态条
        this.mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // JavaScript, DOM storage and databases are enabled so the page can keep its state and
        // call the bridge.
        WebSettings webSettings = this.mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS弹窗
        webSettings.setAllowFileAccess(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setDatabaseEnabled(true);
        // Location permission decisions are kept in a private "database" directory of the app.
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath());
        // The retry button reloads the current page and shows the loading panel again. The panels
        // switch back when a load finishes or the page sends gameBoxReady.
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null){
                    mWebView.reload();
                    ll_loading.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.GONE);
                }
            }
        });
        SDKUtil.getInstance().setGame_id("-2");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is fixed before the layout is inflated. AndroidBug5497Workaround needs the
        // content view, so it must run after setContentView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置竖屏显示
        setContentView(R.layout.brarovik_game_box_view);
        AndroidBug5497Workaround.assistActivity(this);
        player = getIntent().getStringExtra("player");
        // If the intentUrl extra is missing, Java string concatenation adds the text "null" to the
        // base URL.
        nowUrl = SDKUtil.getInstance().getGameBoxUrl() + getIntent().getStringExtra("intentUrl");
        // Converts pixels to dp. For example, 72 px at density 3.0 gives 24, which is the value
        // sent to the page.
        statuBarHeight = (int)DensityUtils.px2dp(this, BrarovikStatusBarUtils.getStatusBarHeight(this));
        gameBoxView();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy so the WebView and reward ad are released while the
        // activity is still valid.
        destroy_2();
        super.onDestroy();

    }

    /**
     * 销毁webView及激励视频广告
     */
    private void destroy_2(){
        // The pending fallback is removed first so it cannot touch views after teardown. The
        // WebView is blanked, stopped and removed from its parent before destroy, then set to null
        // so the null-checked callbacks skip it.
        if (laterHandler != null) {
            laterHandler.removeCallbacks(laterRunnable);
        }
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
        if (brarovikVideoView!=null){
            brarovikVideoView.destroy();
        }
    }
    /**
     *  选择照片方式的弹窗
     */

    public void showDialogPhoto(int action) {

        // The cancel button and a back-press dismissal both call closeFileChooser, so the WebView
        // callback is answered even when nothing is picked. The camera and gallery choices return
        // through onActivityResult.
        DialogUtils.showAlertItem(this, "选择照片", "拍照", "本地图库", new BrarovikInterface.OnAlertClickListener() {
            @Override
            public void cancel() {
                closeFileChooser();
            }

            @Override
            public void item1(Dialog alertDialog) {
                PhotoUtils.openCameraPhoto(BrarovikGameBoxDetailsActivity.this, false);
            }

            @Override
            public void item2(Dialog alertDialog) {
                PhotoUtils.openFilePhoto(BrarovikGameBoxDetailsActivity.this,false);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeFileChooser();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back moves through the page's own history first and closes the activity only when there
        // is none left.
        if (!backWebview()) {
            finish();
        }
    }

    public void showPop(int typeJump){
        // The mark on the chosen item decides the action: "1" reloads, "2" opens the share dialog,
        // "3" opens the ask dialog and adds a shortcut, and any other mark loads the item's URL
        // under the game-box base.
        RefDialog refDialog = new RefDialog(this,typeJump, true, null, null);
        refDialog.setBrarovikItemInter(new BrarovikItemInter() {
            @Override
            public void clickChild(GameBoxBottomDialogVo child) {
                switch (child.getMark()){
                    case "1":{
                        if (mWebView != null){
                            mWebView.reload();
                        }
                        break;
                    }
                    case "2":{
                        String shareMessage = SDKUtil.getInstance().getShareMsg();
                        ShareDialog shareDialog = new ShareDialog(BrarovikGameBoxDetailsActivity.this, shareMessage);
                        shareDialog.show();
                        break;
                    }
                    case "3":{
                        BrarovikAskDialog brarovikAskDialog = new BrarovikAskDialog(BrarovikGameBoxDetailsActivity.this,"",mWebView);
                        brarovikAskDialog.setBrarovikItemInter(new BrarovikInterface.onDialogAsk() {
                            @Override
                            public void setDetails() {
                                String url_get = child.getUrl();
                                String url = "";
                                // Only the text before the first "|" is used as the path. Example:
                                // "game/list|x" gives "game/list". An empty URL gives an empty
                                // path, which leads to the maintenance toast.
                                String[] split = url_get.split("\\|");
                                if (split.length > 0 ){
                                    url = split[0];
                                }
                                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(SDKUtil.getInstance().getGameBoxUrl())){
                                    Toast.makeText(getApplicationContext(), "系统维护中", Toast.LENGTH_SHORT).show();
                                }else{
                                    nowUrl = SDKUtil.getInstance().getGameBoxUrl() +  url;
                                    loadWebView(nowUrl);
                                }
                            }
                        });
                        brarovikAskDialog.show();

                        // The shortcut is requested as soon as the dialog appears, not when the
                        // user confirms it. Its success callback does nothing.
                        String shortcutName = "云游世界";
                        ShortCutUtil shortCutUtil = new ShortCutUtil(BrarovikGameBoxDetailsActivity.this, player);
                        shortCutUtil.createShortCut(shortcutName, "1", new BrarovikInterface.onAddDesk() {
                            @Override
                            public void onSuccess() {

                            }
                        });
                        break;
                    }
                    default:{
                        // Both the item URL and the configured base must be non-empty; otherwise
                        // the maintenance toast is shown and nothing loads.
                        if (TextUtils.isEmpty(child.getUrl()) || TextUtils.isEmpty(SDKUtil.getInstance().getGameBoxUrl())){
                            Toast.makeText(getApplicationContext(), "系统维护中", Toast.LENGTH_SHORT).show();
                        }else{
                            nowUrl = SDKUtil.getInstance().getGameBoxUrl() + child.getUrl();
                            loadWebView(nowUrl);
                        }
                        break;
                    }
                }
            }
        });
        refDialog.show();
    }

}
