package com.brarovik.adsdk;

import adserver.AdServer;

import com.jaldevik.bookkeeping.BackendRunner;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * BackendRunner plus the ad servers' stand-in, one per JVM, started before the SDK's Constant
 * loads and named to it by adsdk.host.
 */
public class AdSdkRunner extends BackendRunner {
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
