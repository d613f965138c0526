/*
 * One eagerly created fixed pool, shared through getInstance; execute hands each runnable to it.
 */
package com.evmero.hband.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide pool for background work (database reads, package scans).
 */
public class HBThreadPools {
    private static final HBThreadPools INSTANCE = new HBThreadPools();
    /**
     * At least two threads, otherwise one per processor: 8 cores give 8 threads, 1 core gives 2.
     * Tasks beyond that wait in the pool's queue.
     */
    private final ExecutorService mExecutor =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    private HBThreadPools() {
    }

    public static HBThreadPools getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
