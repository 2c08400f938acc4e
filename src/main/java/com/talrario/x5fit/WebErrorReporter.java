/*
 * Forwards WebView load failures to ReportManager as error reports, each kind under its own fixed
 * type number with a page name, URL, description and code. Error reports go through reportError,
 * which drops them when no network is available. The callbacks catch every exception, so a failure
 * while reporting is not thrown back to the WebView callback.
 */
package com.talrario.x5fit;

import android.os.Build;

import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.util.NetworkUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public class WebErrorReporter {

    static void reportSslError(WebView view, SslError error, String scrPage, boolean isTest) {
        try {
            String data = String.valueOf(error.getPrimaryError());
            // Reports the WebView's current URL, not the URL of the failing request, and leaves
            // the description empty.
            reportError(4, scrPage, view.getUrl(), "", data, isTest);
        } catch (Exception e){
            // 上报失败忽略
        }
    }

    public static void onReceivedHttpError(WebResourceRequest request, WebResourceResponse errorResponse, String scrPage, boolean isTest) {
        try {
            String data = String.valueOf(errorResponse.getStatusCode());
            reportError(5, scrPage, request.getUrl().toString(), "", data, isTest);
        } catch (Exception e) {
            // 上报失败忽略
        }
    }

    public static void reportLoadWebViewStart(String gameid, String channel_id, boolean isTest) {
        // Unlike the error reports, this has no try block and no network check, so an exception
        // from ReportManager reaches the caller.
        ReportManager.doReport(1, gameid, channel_id, isTest);

    }

    static void reportResourceError(WebResourceRequest request, WebResourceError error, String scrPage, boolean isTest){
        try {
            String data = String.valueOf(error.getErrorCode());
            String desc = error.getDescription().toString();
            reportError(3, scrPage, request.getUrl().toString(), desc, data, isTest);
        } catch (Exception e) {
            // 上报失败忽略
        }
    }

    /**
     * Overload for the platform android.webkit types. Below Lollipop, the URL and status code are
     * sent as empty strings. It uses the same type number, 5, as the SDK-type overload.
     */
    public static void onReceivedHttpError(android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse errorResponse, String succpage, boolean isTest) {
        try {
            reportError(5, succpage, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? request.getUrl().toString() : "",
                    "", (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? String.valueOf(errorResponse.getStatusCode()) : "", isTest);
        }catch (Exception e){

        }

    }

    /**
     * 仅在网络可用时上报错误
     *
     * @param type    错误类型
     * @param desc    错误描述
     * @param code    state code
     */
    private static void reportError(int type, String source, String channel, String desc, String code, boolean isTest){
        // Checks availability against the application held in X5CmGameSdk.mApplication. When
        // offline, the report is dropped, not queued.
        if (!NetworkUtils.isNetworkAvailable(X5CmGameSdk.mApplication)){
            return;
        }
        ReportManager.doReportError(type, source, channel, desc, code, isTest);
    }
}
