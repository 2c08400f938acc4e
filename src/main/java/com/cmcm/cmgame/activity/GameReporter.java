package com.cmcm.cmgame.activity;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.NetworkUtils;

/**
 * Page start and page errors of the system WebView; the X5 twin is x5fit.WebErrorReporter (same
 * type codes: 1 start, 3 resource error, 4 SSL, 5 HTTP). Errors are only reported while online, and
 * a failing report never disturbs the page.
 */
public class GameReporter {

    public static void reportPageStarted(String gameName, String url, boolean isX5) {
        ReportManager.doReport(1, gameName, url, isX5);
    }

    public static void reportReceivedError(WebResourceRequest request, WebResourceError error,
                                           String gameName, boolean isX5) {
        try {
            String code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? String.valueOf(error.getErrorCode()) : "";
            String desc = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? String.valueOf(error.getDescription()) : "";
            reportError(3, gameName, request.getUrl().toString(), desc, code, isX5);
        } catch (Exception e) {
            // 上报失败忽略
        }
    }

    public static void reportHttpError(WebResourceRequest request, WebResourceResponse errorResponse,
                                       String gameName, boolean isX5) {
        try {
            reportError(5, gameName, request.getUrl().toString(), "",
                    String.valueOf(errorResponse.getStatusCode()), isX5);
        } catch (Exception e) {
            // 上报失败忽略
        }
    }

    public static void reportSslError(WebView view, SslError error, String gameName, boolean isX5) {
        try {
            reportError(4, gameName, view.getUrl(), "", String.valueOf(error.getPrimaryError()), isX5);
        } catch (Exception e) {
            // 上报失败忽略
        }
    }

    private static void reportError(int type, String source, String channel, String desc,
                                    String code, boolean isX5) {
        if (!NetworkUtils.isNetworkAvailable(GlobalState.getAppContext())) {
            return;
        }
        ReportManager.doReportError(type, source, channel, desc, code, isX5);
    }
}
