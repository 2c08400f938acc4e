package com.brarovik.adsdk;

import adserver.AdServer;

import com.cmcm.cmgame.GameSdkRunner;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * GameSdkRunner (the backend, game and report servers' stand-ins) plus the ad servers' stand-in:
 * every stand-in the app's start reaches. One per JVM, started before the SDK's Constant loads and
 * named to it by adsdk.host.
 */
public class AdSdkRunner extends GameSdkRunner {
    private static AdServer ads;

    public AdSdkRunner(Class<?> testClass) throws Exception {
        super(testClass);
        ads();
    }

    public static synchronized AdServer ads() {
        if (ads == null) {
            ads = AdServer.start(0, "stubs/adserver/data.json");
            System.setProperty("adsdk.host", ads.host());
        }
        return ads;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("adserver.")
                .doNotAcquireClass(AdSdkRunner.class)
                .build();
    }
}
