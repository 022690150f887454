/*
 * Runs background work on one process-wide cached thread pool that is created on first use.
 * getInstance and shutdown share the class lock. Each task passed to execute is wrapped in a
 * pooled CreditRunnable first. shutdown stops the serial pipeline, shuts the pool down and drops
 * the instance, so the next getInstance builds a fresh one.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 异步任务执行
 */

public class AsyncExecutor {
    private ThreadPoolExecutor executor;
    private SerialExecutor serialExecutor;

    private static AsyncExecutor instance;

    private AsyncExecutor() {
        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(new NamedThreadFactory(this));
        serialExecutor = new SerialExecutor(executor);
        // When the pool rejects a task, CallerRunsPolicy runs it on the calling thread, unless the
        // pool has been shut down, in which case the task is dropped.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static synchronized AsyncExecutor getInstance() {
        if (null == instance) {
            instance = new AsyncExecutor();
        }
        return instance;
    }

    public void execute(@NonNull Runnable r, @Nullable String name) {
        Runnable runnable = CreditRunnable.pool.obtain(r, name);
        executor.execute(runnable);
    }

    public void shutdown() {
        synchronized (AsyncExecutor.class) {
            serialExecutor.stopAndClear();
            executor.shutdown();
            instance = null;
        }
    }
}
