/*
 * Adapts the timeout thread's task to Callable so it can run inside a FutureTask; it returns
 * "success" after the task's run returns, or at once when the task is null.
 */
package com.cmcm.cmgame.util;

import java.util.concurrent.Callable;

class TaskCallable implements Callable {

    final TaskTimeoutThread thread;

    TaskCallable(TaskTimeoutThread thread) {
        this.thread = thread;
    }

    @Override
    public Object call() {
        return runTask();
    }

    public String runTask() {
        if (null != thread.task) {
            thread.task.run();
        }
        return "success";
    }
}
