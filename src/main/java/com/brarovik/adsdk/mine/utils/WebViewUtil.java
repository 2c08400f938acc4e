package com.brarovik.adsdk.mine.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for the game box pages.
 */
public class WebViewUtil {

    /**
     * Hands an analytics event code to the page (its mdEvent function), which reports it; does
     * nothing without a page.
     */
    public static void mdEvent(final WebView webView, final String code) {
        if (webView == null || TextUtils.isEmpty(code)) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:mdEvent('" + code + "')");
            }
        });
    }

    /**
     * The image as PNG in Base64, for a page to use in a data url; null without an image.
     */
    public static String imageToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
