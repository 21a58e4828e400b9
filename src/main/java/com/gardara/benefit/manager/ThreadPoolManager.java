/*
 * Runs background tasks on one shared pool, created eagerly when the class loads.
 */
package com.gardara.benefit.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务的线程池
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager instance = new ThreadPoolManager();
    /**
     * Three fixed threads. When more than three tasks are waiting, the extra ones queue and run in
     * the order they were added.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void addTask(Runnable task) {
        pool.execute(task);
    }
}
