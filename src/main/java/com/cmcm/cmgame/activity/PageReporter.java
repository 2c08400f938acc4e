package com.cmcm.cmgame.activity;

import com.cmcm.cmgame.report.ReportManager;

/**
 * Times a game page from onPageStarted to the reported event (onPageFinished).
 */
public class PageReporter {

    private long startTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Sent as a page event: source is the game name, channel the version, event and load time.
     */
    public void report(String gameName, String version, String event, boolean isX5) {
        long loadTime = startTime > 0 ? System.currentTimeMillis() - startTime : 0;
        ReportManager.doReport(2, gameName, version + " " + event + " " + loadTime + "ms", isX5);
    }
}
