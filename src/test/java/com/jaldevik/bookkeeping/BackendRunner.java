package com.jaldevik.bookkeeping;

import backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs a test with the backend stand-in on a free local port, one for the whole test run, the
 * app pointed at it through the bookkeeping.baseurl setting. The stand-in's classes stay outside
 * Robolectric's sandbox, so every test sees the same server.
 */
public class BackendRunner extends RobolectricTestRunner {
    private static BackendServer server;

    public BackendRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        backend();
    }

    public static synchronized BackendServer backend() {
        if (server == null) {
            server = BackendServer.start(0, "stubs/backend/data.json");
            System.setProperty("bookkeeping.baseurl", "http://127.0.0.1:" + server.port());
            System.setProperty("bookkeeping.ossport", String.valueOf(server.ossPort()));
        }
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .doNotAcquireClass(BackendRunner.class)
                .build();
    }
}
