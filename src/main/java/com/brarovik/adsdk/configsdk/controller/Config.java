package com.brarovik.adsdk.configsdk.controller;

import com.brarovik.adsdk.configsdk.entity.IADMobGenConfiguration;

/**
 * Base of the view ads' waterfalls: adDestroy() drops the current network and loads the ad place
 * again, destroy() only drops it.
 */
public abstract class Config<V> {

    protected IADMobGenConfiguration configuration;

    public Config(IADMobGenConfiguration configuration) {
        this.configuration = configuration;
    }

    public abstract void adDestroy();

    public abstract void destroy();

    public abstract void setView(V view);
}
