package com.brarovik.adsdk.configsdk.entity;

import android.view.View;

/**
 * One loaded native model ad, as a network adapter hands it over: the view to show, and the calls
 * the host makes on it (render, exposure and click on the view it shows, destroy).
 */
public interface NativeModelADDatas {

    View getADView();

    void destroy();

    void render();

    void onClicked(View view);

    void onExposured(View view);
}
