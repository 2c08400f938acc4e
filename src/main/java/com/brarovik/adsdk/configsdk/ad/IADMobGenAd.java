/*
 * Contract for an ad object: its listener of type T, a self-typed parameter object E, load and
 * destroy lifecycle, a destroyed flag, and access to its Activity and application Context.
 */
package com.brarovik.adsdk.configsdk.ad;

import android.app.Activity;
import android.content.Context;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikAdListener;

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
