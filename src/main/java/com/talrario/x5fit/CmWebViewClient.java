/*
 * Connects the X5 web view's page lifecycle to the hosting H5GameActivity. onPageStarted resets
 * the failure flag, hides the web view and stamps a start time. onPageFinished sends a pagefinish
 * report, marks the page finished and then either enters the game or speeds up the loading
 * animation. Load, HTTP and SSL errors all go to WebErrorReporter, and a load error also shows the
 * activity's error area when the network is down. The lastGameId field is shared by the start and
 * finish callbacks, and only onPageFinished updates it, so the load reports go out only for a game
 * id that differs from the last finished one.
 */
package com.talrario.x5fit;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PageReporter;
import com.cmcm.cmgame.util.FirstPacketLoader;
import com.cmcm.cmgame.util.NetworkUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.FileInputStream;

public class CmWebViewClient extends WebViewClient {

    private PageReporter statsReporter;
    /**
     * Starts null and is compared with TextUtils.equals, which treats two nulls as equal, so a
     * first page whose game id is also null sends no reports; reloading the same game id sends
     * none either.
     */
    private String lastGameId;
    private H5GameActivity gameActivity;
    private FirstPacketLoader resourceInterceptor;

    public CmWebViewClient(H5GameActivity gameActivity) {
        super();
        this.gameActivity = gameActivity;
        statsReporter = new PageReporter();
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request,
                                    WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, request, webResourceResponse);
        WebErrorReporter.onReceivedHttpError(request, webResourceResponse,
            gameActivity.getGameNameShow(), gameActivity.isUsingX5());
    }
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        // Cached files are served only while the first-open flag is set and an interceptor exists.
        // The URL suffix picks the MIME type: for example, a URL ending in .js gives
        // application/javascript, and any suffix not listed keeps "*".
        if (FirstPacketLoader.sFirstOpen && resourceInterceptor != null) {
            final String url = request.getUrl().toString();
            String mimeType = "*";
            if (url.endsWith(".html")) {
                mimeType = "text/html";
            } else if (url.endsWith(".js")) {
                mimeType = "application/javascript";
            } else if (url.endsWith(".css")) {
                mimeType = "text/css";
            } else if (url.endsWith(".png") || url.endsWith(".jpg")) {
                mimeType = "image/jpeg";
            }
            // A null stream means no cached file for this URL, so the request falls through to
            // super and the engine loads it normally.
            FileInputStream fi = resourceInterceptor.getInterceptResponseStream(url);
            if (fi != null) {
                return new WebResourceResponse(mimeType, "utf-8", fi);
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("gamesdk_WebViewClient", "onPageStarted");
        super.onPageStarted(view, url, favicon);
        // The early return keeps every call below from touching a null web view.
        if (gameActivity.getWebView() == null) {
            return;
        }
        Log.i("gamesdk_WebViewClient", "onPageStarted is be called url is " + url);

        //重新设置加载失败标识为false
        gameActivity.setRequestFailed(false);
        // The view stays invisible while loading, and the start time stamped next pairs with the
        // pagefinish report in onPageFinished.
        gameActivity.getWebView().setVisibility(View.INVISIBLE);
        statsReporter.setStartTime(System.currentTimeMillis());

        // The load-start report needs both the activity's state flag and a game id different from
        // the last finished one.
        if (gameActivity.isHaveSetState()) {
            if (!TextUtils.equals(lastGameId, gameActivity.getGameId())) {
                WebErrorReporter.reportLoadWebViewStart(gameActivity.getGameNameShow(), url, gameActivity.isUsingX5());
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (gameActivity.getWebView() == null) {
            return;
        }
        // A null version is reported as an empty string.
        String gameVersion = gameActivity.getGameVersion() != null ? gameActivity.getGameVersion() : "";
        if (!TextUtils.equals(lastGameId, gameActivity.getGameId())) {
            statsReporter.report(gameActivity.getGameNameShow(), gameVersion, "pagefinish", gameActivity.isUsingX5());
        }
        gameActivity.setPageFinished(true);
        // When tryToEnterGame returns false, the progress animation is sped up instead of entering
        // the game.
        if (!gameActivity.tryToEnterGame()) {
            //pageFinished 之后，加速加载进度
            gameActivity.speedupAnimation();
        }
        Log.i("gamesdk_WebViewClient", "onPageFinished is be called url is " + url);
        // The id is updated after the report so that the comparison above still sees the previous
        // game id.
        this.lastGameId = gameActivity.getGameId();
    }

    @Override
    public void onReceivedError(WebView webview, WebResourceRequest request, WebResourceError error) {
        Log.d("gamesdk_WebViewClient", "onReceivedError");
        int sdk = android.os.Build.VERSION.SDK_INT;
        // From Android M up, the log includes the error code and description; Lollipop to L MR1
        // log only the URL; older versions log nothing.
        if (sdk >= Build.VERSION_CODES.M) {
            Log.i("gamesdk_WebViewClient", "onReceivedError request url: "
                + request.getUrl().toString() + " code: " + error.getErrorCode() + " desc: " + error.getDescription());
        } else if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            Log.i("gamesdk_WebViewClient", "onReceivedError request url: "
                + request.getUrl().toString());
        }

        // The error area and the network-error text and icon appear only when there is no web view
        // or no active network; the error is reported in every case.
        if (webview == null || !NetworkUtils.isNetworkActive(webview.getContext())) {
            gameActivity.showErrorArea(true);
            gameActivity.getRefreshNotifyView().setRefreshText(R.string.cmgame_sdk_net_error_text);
            gameActivity.getRefreshNotifyView().setRefreshImage(R.drawable.cmgame_sdk_net_error_icon);
        }

        WebErrorReporter.reportResourceError(request, error,
            gameActivity.getGameNameShow(), gameActivity.isUsingX5());
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
        Log.d("gamesdk_WebViewClient", "onReceivedSslError");
        // The load is cancelled rather than continued past the certificate error, and the error is
        // then reported with the game name and engine flag.
        handler.cancel();
        super.onReceivedSslError(webview, handler, error);
        WebErrorReporter.reportSslError(webview, error, gameActivity.getGameNameShow(), gameActivity.isUsingX5());
    }

    /**
     * From KitKat up, the script runs through evaluateJavascript and the callback receives its
     * result. Older versions pass jsMethod to loadUrl and never call the callback. A null web view
     * does nothing, and any exception is printed and swallowed.
     */
    public static void androidCallJs(WebView webView, @NonNull String jsMethod,
            @Nullable ValueCallback<String> callback) {
        Log.d("gamesdk_WebViewClient", "androidCallJs jsMethod: " + jsMethod);
        try {
            if (webView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(jsMethod, callback);
                } else {
                    webView.loadUrl(jsMethod);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the call through unchanged; only the overload that takes a request object consults
     * the first-packet cache.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

}
