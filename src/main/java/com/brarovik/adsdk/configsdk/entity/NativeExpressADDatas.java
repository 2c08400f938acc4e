package com.brarovik.adsdk.configsdk.entity;

import android.view.View;

/**
 * One loaded native express ad, as a network adapter wraps it.
 */
public interface NativeExpressADDatas {

    void render();

    View getADView();
}
