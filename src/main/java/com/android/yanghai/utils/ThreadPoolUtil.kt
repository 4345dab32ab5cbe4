package com.android.yanghai.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Shared thread pool for short background jobs, and the shutdown of a caller's own executor.
 */
class ThreadPoolUtil private constructor() {

    private val cachedPool: ExecutorService = Executors.newCachedThreadPool()

    /** 在缓存线程池中执行 */
    fun cachedExecute(runnable: Runnable) {
        cachedPool.execute(runnable)
    }

    /**
     * Shuts the executor down, waiting up to timeout seconds for running jobs, then stops what is
     * left. A null executor is ignored.
     */
    fun setShutDown(executor: ExecutorService?, timeout: Long) {
        if (executor == null || executor.isShutdown) return
        executor.shutdown()
        try {
            if (!executor.awaitTermination(timeout, TimeUnit.SECONDS)) {
                executor.shutdownNow()
            }
        } catch (e: InterruptedException) {
            executor.shutdownNow()
            Thread.currentThread().interrupt()
        }
    }

    companion object {
        private val instance: ThreadPoolUtil by lazy { ThreadPoolUtil() }

        @JvmStatic
        fun getInstache(): ThreadPoolUtil = instance
    }
}
