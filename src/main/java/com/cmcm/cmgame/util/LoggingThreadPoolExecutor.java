package com.cmcm.cmgame.util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Scheduled pool that reports exceptions thrown by tasks submitted as Futures, which would
 * otherwise be held inside the Future unseen.
 */
final class LoggingThreadPoolExecutor extends ScheduledThreadPoolExecutor {
    LoggingThreadPoolExecutor(int corePoolSize) {
        super(corePoolSize);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // Tasks wrapped in a Future keep their exception; fetch it and report it
        if (t == null && r instanceof Future<?> && ((Future<?>) r).isDone()) {
            // get() does not block here because only futures that are already done are read.
            try {
                ((Future<?>) r).get();
            } catch (ExecutionException e) {
                TaskExecutor.handleError(e.getCause());
            } catch (Exception e) {
                // Covers cancellation and interruption. Their getCause() is usually null, so null
                // may be passed on.
                TaskExecutor.handleError(e.getCause());
            }
        }
    }
}
