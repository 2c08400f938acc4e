/*
 * Runs named tasks on a shared pool of three core threads. Each task is watched by its own new
 * thread, which waits up to thirty seconds for it.
 */
package com.cmcm.cmgame.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class TaskExecutor {
	public interface NamedTask extends Runnable {
		String getName();
	}

	static ScheduledThreadPoolExecutor getExecutor() {
		return ExecutorHolder.executor;
	}

	private static ScheduledThreadPoolExecutor createExecutor() {
		final LoggingThreadPoolExecutor tpe = new LoggingThreadPoolExecutor(3);
		tpe.allowCoreThreadTimeOut(false);
		return tpe;
	}

	public static void execute(NamedTask task) {
		// 30 * 1000 ms is 30 s. On timeout the watcher only stops waiting; the task is not
		// cancelled.
		startWatcher(task, 30 * 1000);
	}

	private static void startWatcher(NamedTask task, long ttl) {
		Thread taskTimeoutThread = new TaskTimeoutThread(task, ttl);
		taskTimeoutThread.start();
	}

	static void handleError(Throwable e) {
		// Errors are ignored
	}

	/**
	 * The pool is created on the first getExecutor call, and class initialization ensures only one
	 * instance.
	 */
	private static class ExecutorHolder {
		private static final ScheduledThreadPoolExecutor executor = createExecutor();
	}
}
