package com.brarovik.adsdk.configsdk.widget;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Container type of a splash ad's own views.
 */
public abstract class BaseSplashView extends RelativeLayout {

    public BaseSplashView(Context context) {
        super(context);
    }
}
