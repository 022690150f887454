/*
 * Creates plain threads for the async pool, naming them InnerExecutor_thread_1, _2 and so on; the
 * atomic counter keeps the numbers unique when threads are created concurrently.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {

    private AtomicInteger threadCount;

    final AsyncExecutor owner;

    NamedThreadFactory(AsyncExecutor owner) {
        this.owner = owner;
        threadCount = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        String threadName = "InnerExecutor_thread_" + threadCount.incrementAndGet();
        return new Thread(r, threadName);
    }
}
