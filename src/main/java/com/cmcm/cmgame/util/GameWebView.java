/*
 * Wraps an Android system WebView behind the WebViewWrapper interface for the H5 game screen.
 * initView must run first. It creates the FirstPacketLoader, installs GameWebViewClient, registers
 * the RewardVideo and GameJs script bridges and applies configureSettings. loadUrl then picks
 * either a direct load or the loader. The inner client shares the loader through the outer field,
 * so while FirstPacketLoader.sFirstOpen is set, resource requests may be answered from it, and
 * page events drive the activity's loading state and reports. destroyWebView detaches and clears
 * the view and nulls the field, which the null checks in later calls rely on.
 */
package com.cmcm.cmgame.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.GameJs;
import com.cmcm.cmgame.activity.GameReporter;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PageReporter;
import com.cmcm.cmgame.activity.RewardVideoJs;

import java.lang.reflect.Method;

public class GameWebView implements WebViewWrapper {

    /**
     * Created in initView. loadUrl reads it whenever FirstPacketLoader.sFirstOpen is true, so
     * initView must run before a load in that state.
     */
    private FirstPacketLoader offlinePackage;
    /**
     * Set to null by destroyWebView, so after that getWebView returns null and the guarded calls
     * skip the view.
     */
    private WebView webView;

    public GameWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void androidCallJs(@NonNull String jsMethod) {
        Log.d("gamesdk_WebViewModule", "androidCallJs jsMethod: " + jsMethod);
        try {
            if (webView != null) {
                // evaluateJavascript exists from API 19. Older versions pass the string to
                // loadUrl, which only runs it as script if it is a javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The null callback means the script's result is discarded.
                    webView.evaluateJavascript(jsMethod, null);
                } else {
                    webView.loadUrl(jsMethod);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void destroyWebView() {
        if (webView != null) {
            try {
                // The view is detached from its parent before loading stops and its children are
                // removed. Any exception in this sequence goes to the catch below, and the field
                // is then left set.
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                webView.stopLoading();
                webView.removeAllViews();

                // destroy always runs below API 29. On API 29 and above it runs only when the
                // "destroyas10" interaction config value is true; otherwise the view is only
                // detached, stopped and dropped.
                boolean isDestroyIgnoreAndroid10 = InteractionAdHelper.getInteractionConfig("", "destroyas10", false, boolean.class);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || isDestroyIgnoreAndroid10) {
                    webView.destroy();
                }

                // Nulling the field makes a second destroyWebView return at once and turns the
                // guarded methods into no-ops.
                webView = null;
                Log.d("gamesdk_WebViewModule", "destroyWebView finish");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("gamesdk_WebViewModule", "destroyWebView exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void resumeWebview() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void lowOnResume() {
        try {
            // onResume is looked up and invoked by name. Any failure, including a null webView
            // after destroy, is caught and printed.
            Class<?> webViewClass = webView.getClass();
            Method method = webViewClass.getMethod("onResume");
            method.invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void lowOnPause() {
        try {
            // This mirrors lowOnResume for onPause, with the same catch-all handling.
            Class<?> webViewClass = webView.getClass();
            Method method = webViewClass.getMethod("onPause");
            method.invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseWebView() {

    }

    @Override
    public void setVisibility(int visible) {
        if (webView != null) {
            webView.setVisibility(visible);
        }
    }

    @Override
    public View getWebView() {
        return webView;
    }

    @Override
    public void initView(H5GameActivity activity) {
        if (webView == null) {
            return;
        }

        // A new loader is made on each initView call. GameWebViewClient reads it through the outer
        // instance at request time.
        offlinePackage = new FirstPacketLoader(activity);
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        // The client holds the activity so that its page callbacks can update the game screen's
        // state.
        webView.setWebViewClient(new GameWebViewClient(activity));
        // Page script reaches these bridge objects as the globals RewardVideo and GameJs.
        webView.addJavascriptInterface(new RewardVideoJs(activity).new RewardVideoJsInterface(), "RewardVideo");
        webView.addJavascriptInterface(new GameJs(activity).new GameJsInterface(), "GameJs");
        configureSettings(webView);
    }

    @Override
    public void loadUrl(String url) {
        // The URL loads directly unless sFirstOpen is true and haveUpdate returns false. For
        // example, sFirstOpen true with haveUpdate false hands the URL and this wrapper to the
        // loader, while sFirstOpen false never touches offlinePackage.
        if (!FirstPacketLoader.sFirstOpen || offlinePackage.haveUpdate()) {
            if (webView != null) {
                webView.loadUrl(url);
            }
        } else {
            offlinePackage.loadUrl(url, this);
        }
    }

    @Override
    public boolean isX5() {
        // Always false, since this wrapper drives the system WebView.
        return false;
    }

    /**
     * Setting the WebViewSettings
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists from API 21. Compatibility mode lets a secure page load
            // some insecure content.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDefaultTextEncodingName("UTF-8");
        try {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            // getFilesDir().getParentFile() is the app's data directory, so databases go under its
            // databases folder. A null in this chain is caught, and the JavaScript and DOM storage
            // settings above still stay on.
            String dir = webView.getContext().getFilesDir().getParentFile()
                    .getPath();
            settings.setDatabasePath(dir + "/databases/");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // File URLs may be loaded, but script running from a file URL gets no access to other
        // files or cross-origin content.
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Built-in pinch zoom is on, but its on-screen zoom buttons are hidden where the API
        // allows it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        settings.setBuiltInZoomControls(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
    }

    /**
     * Ties page lifecycle events to the activity and its reports. lastGameId holds the game id of
     * the last finished page, so start and finish reports are sent only when the game id changes,
     * not on a reload of the same game.
     */
    class GameWebViewClient extends WebViewClient {

        private H5GameActivity activity;
        private PageReporter reporter;
        private String lastGameId;

        GameWebViewClient(H5GameActivity activity) {
            this.activity = activity;
            reporter = new PageReporter();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("gamesdk_WebViewClientN", "onPageStarted");
            super.onPageStarted(view, url, favicon);
            Log.i("gamesdk_WebViewClientN", "onPageStarted is be called url is " + url);

            // Clears any failure flag from an earlier load, then hides the whole view while the
            // new page loads.
            activity.setRequestFailed(false);
            setVisibility(View.INVISIBLE);

            // The start time is stored on the same reporter that onPageFinished uses for its
            // pagefinish report.
            reporter.setStartTime(System.currentTimeMillis());

            // Reports only once the activity has its state set and the game id differs from the
            // last finished page.
            if (activity.isHaveSetState() && !TextUtils.equals(lastGameId, activity.getGameId())) {
                GameReporter.reportPageStarted(activity.getGameNameShow(), url, false);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (request == null || request.getUrl() == null) {
                return super.shouldInterceptRequest(view, request);
            }

            // Requests are intercepted only while sFirstOpen is true and initView has created the
            // loader. A null response from the loader falls back to the normal network load.
            if (FirstPacketLoader.sFirstOpen && offlinePackage != null) {
                WebResourceResponse response = offlinePackage.getInterceptResponse(request.getUrl().toString());
                if (response != null) {
                    return response;
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // A callback that arrives after destroyWebView is ignored.
            if (GameWebView.this.webView == null) {
                return;
            }
            String gameVersion = "";
            // A null game version is reported as an empty string.
            if (activity.getGameVersion() != null) {
                gameVersion = activity.getGameVersion();
            }

            if (!TextUtils.equals(lastGameId, activity.getGameId())) {
                reporter.report(activity.getGameNameShow(), gameVersion, "pagefinish", false);
            }

            activity.setPageFinished(true);
            // If the activity cannot enter the game yet, its loading animation is sped up instead.
            if (!activity.tryToEnterGame()) {
                activity.speedupAnimation();
            }
            Log.i("gamesdk_WebViewClientN", "onPageFinished is be called url is " + url);
            // This is updated last, so the comparisons above still see the previous game id.
            lastGameId = activity.getGameId();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            Log.d("gamesdk_WebViewClientN", "onReceivedError");
            // WebResourceError getters exist from API 23 and WebResourceRequest from API 21. Older
            // versions log only the first line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.i("gamesdk_WebViewClientN",
                        "onReceivedError request url: " + request.getUrl().toString() + " code: " + error.getErrorCode() + " desc: " + error.getDescription());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.i("gamesdk_WebViewClientN", "onReceivedError request url: " + request.getUrl().toString());
            }
            // Only an inactive network shows the error area with the network-error text and icon.
            // Other load errors are just logged and reported.
            boolean isNetworkActive = NetworkUtils.isNetworkActive(GlobalState.getAppContext());
            if (!isNetworkActive) {
                activity.showErrorArea(true);
                activity.getRefreshNotifyView().setRefreshText(R.string.cmgame_sdk_net_error_text);
                activity.getRefreshNotifyView().setRefreshImage(R.drawable.cmgame_sdk_net_error_icon);
            }

            GameReporter.reportReceivedError(request, error, activity.getGameNameShow(), false);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // HTTP error responses are forwarded to the reporter after the default handling and do
            // not change the activity's state.
            GameReporter.reportHttpError(request, errorResponse, activity.getGameNameShow(), false);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            Log.d("gamesdk_WebViewClientN", "onReceivedSslError");
            // The default handling cancels the load on an invalid certificate
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            GameReporter.reportSslError(webView, sslError, activity.getGameNameShow(), false);
        }
    }
}
