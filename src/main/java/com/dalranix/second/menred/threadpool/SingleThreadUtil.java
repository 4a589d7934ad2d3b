package com.dalranix.second.menred.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single-thread executors that keep their tasks in order: one for connecting and closing the MQ
 * client, one for sending MQ messages and one for other ordered work (applying received
 * project data).
 */
public class SingleThreadUtil {
    private static volatile SingleThreadUtil instance;
    private final ExecutorService mqSingle = Executors.newSingleThreadExecutor();
    private final ExecutorService mqSendSingle = Executors.newSingleThreadExecutor();
    private final ExecutorService otherSingleThread = Executors.newSingleThreadExecutor();

    private SingleThreadUtil() {
    }

    public static SingleThreadUtil getInstance() {
        if (instance == null) {
            synchronized (SingleThreadUtil.class) {
                if (instance == null) {
                    instance = new SingleThreadUtil();
                }
            }
        }
        return instance;
    }

    public ExecutorService getMQSingle() {
        return mqSingle;
    }

    public ExecutorService getMQSendSingle() {
        return mqSendSingle;
    }

    public ExecutorService getOtherSingleThread() {
        return otherSingleThread;
    }
}
