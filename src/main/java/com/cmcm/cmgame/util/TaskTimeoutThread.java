/*
 * Watcher thread that submits one task to TaskExecutor's pool as a FutureTask and blocks for at
 * most timeoutMs while the task finishes. A success is logged, a thrown exception goes to
 * TaskExecutor.handleError, and a timeout is logged while the task keeps running.
 */
package com.cmcm.cmgame.util;

import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class TaskTimeoutThread extends Thread {
    final TaskExecutor.NamedTask task;
    final long timeoutMs;

    TaskTimeoutThread(TaskExecutor.NamedTask task, long timeoutMs) {
        this.task = task;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        FutureTask future = new FutureTask(new TaskCallable(this));
        TaskExecutor.getExecutor().execute(future);
        try {
            // Throws TimeoutException after timeoutMs, or ExecutionException wrapping whatever the
            // task threw.
            future.get(timeoutMs, TimeUnit.MILLISECONDS);
            Log.d("gamesdk_ThreadPool", task.getName() + " run success");
        } catch (InterruptedException e) {
            // Ignored
        } catch (ExecutionException e) {
            TaskExecutor.handleError(e.getCause());
        } catch (TimeoutException e) {
            Log.e("gamesdk_ThreadPool", task.getName() + " timeout");
        }
    }
}
