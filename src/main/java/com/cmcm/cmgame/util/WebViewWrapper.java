/*
 * Common interface over a web view implementation, so the game screen can drive loading,
 * JavaScript calls and lifecycle the same way for either engine; isX5 tells which engine backs it.
 */
package com.cmcm.cmgame.util;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.activity.H5GameActivity;

public interface WebViewWrapper {
    View getWebView();

    void loadUrl(String url);

    void androidCallJs(@NonNull String js);

    void destroyWebView();

    void pauseWebView();

    void resumeWebview();

    void reload();

    void lowOnPause();

    void lowOnResume();

    void initView(H5GameActivity activity);

    void setVisibility(int visibility);


    boolean isX5();
}
