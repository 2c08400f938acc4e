/*
 * Shares one cached thread pool, created when the class initializes; addThread submits work to it
 * and getCachedThreadPool exposes the same pool.
 */
package com.selvivik.dialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类描述：线程池 <br>
 */
public class ThreadUtil
{
    public static void addThread(Runnable runnable)
    {
        threadPool.execute(runnable);
    }

    public static ExecutorService getCachedThreadPool()
    {
        return threadPool;
    }

    private static ExecutorService threadPool = Executors.newCachedThreadPool();

}
