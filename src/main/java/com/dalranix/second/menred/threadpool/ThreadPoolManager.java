package com.dalranix.second.menred.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared pool for background work (parsing messages, storing the project, file
 * access). Tasks run in parallel on up to one thread per processor plus one.
 */
public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;
    private final ExecutorService executor;

    private ThreadPoolManager() {
        int size = Runtime.getRuntime().availableProcessors() + 1;
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
