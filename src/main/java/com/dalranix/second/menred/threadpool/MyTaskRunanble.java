package com.dalranix.second.menred.threadpool;

/**
 * A task for ThreadPoolManager.
 */
public abstract class MyTaskRunanble implements Runnable {
}
