package com.cmcm.cmgame;

import com.jaldevik.bookkeeping.BackendRunner;

import gameserver.GameServer;
import reportserver.ReportServer;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * BackendRunner plus the game SDK's server stand-ins (game, report), one of each per JVM, started
 * before the SDK's URL classes load and named to it by cmgame.host, infoc.channel, infoc.tcp.port.
 */
public class GameSdkRunner extends BackendRunner {
    private static GameServer games;
    private static ReportServer reports;

    public GameSdkRunner(Class<?> testClass) throws Exception {
        super(testClass);
        if (games == null) {
            games = GameServer.start();
            reports = ReportServer.start(0, 0);
            System.setProperty("cmgame.host", games.getHost());
            System.setProperty("infoc.channel", reports.getChannel());
            System.setProperty("infoc.tcp.port", String.valueOf(reports.getTcpPort()));
        }
    }

    public static GameServer games() {
        return games;
    }

    public static ReportServer reports() {
        return reports;
    }

    /** Stops the report server, or starts a new one on the same ports. */
    public static void reportServerUp(boolean up) throws Exception {
        int httpPort = reports.getHttpPort();
        reports.stop();
        if (up) {
            reports = ReportServer.start(httpPort, Integer.getInteger("infoc.tcp.port"));
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("gameserver.")
                .doNotAcquirePackage("reportserver.")
                .doNotAcquireClass(GameSdkRunner.class)
                .build();
    }
}
