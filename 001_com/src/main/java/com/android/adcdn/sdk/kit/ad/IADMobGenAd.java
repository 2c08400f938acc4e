package com.android.adcdn.sdk.kit.ad;

import android.app.Activity;
import android.content.Context;

import com.android.adcdn.sdk.kit.ad.listener.BrarovikAdListener;

/**
 * Generic contract for an ad object; E is the type getParam returns, bounded to another
 * IADMobGenAd.
 */
public interface IADMobGenAd<T extends BrarovikAdListener, E extends IADMobGenAd> {

    void setListener(T listener);

    T getListener();

    E getParam();

    boolean isDestroy();

    void loadAd();

    void destroy();

    Activity getActivity();

    Context getApplicationContext();
}
