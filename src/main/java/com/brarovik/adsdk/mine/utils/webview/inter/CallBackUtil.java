package com.brarovik.adsdk.mine.utils.webview.inter;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Answers an H5 page that handed the app a callback name: calls that JS function on the page's
 * WebView once the app has done what the page asked for.
 */
public class CallBackUtil {
    // The WebView of the H5 page that is waiting for the answer; null when no page waits.
    public static WebView webView;

    /**
     * Runs javascript:method() on the waiting page; does nothing when no page waits.
     */
    public static void doCallBackMethod(final String method) {
        final WebView view = webView;
        if (view == null || TextUtils.isEmpty(method)) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadUrl("javascript:" + method + "()");
            }
        });
    }
}
