/*
 * Hands out CreditRunnable wrappers, reusing an idle one from the inherited deque or creating a
 * new one when the deque is empty. Both obtain methods hold the pool lock, which release also
 * takes.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class CreditRunnablePool extends ObjectPool<CreditRunnable> {

    private final AtomicInteger nameCounter = new AtomicInteger(0);

    public CreditRunnablePool(int initialCapacity, int maxSize) {
        super(initialCapacity, maxSize);
    }

    CreditRunnable createRunnable(@NonNull Runnable r, @Nullable String name, int priority) {
        // New instances get a numbered name: with the counter at 4, the name upload gives
        // CreditRunnable_4_upload, and a null or empty name gives CreditRunnable_4. Reused
        // instances receive the given name unchanged.
        String fullName = TextUtils.isEmpty(name) ? "CreditRunnable_" + nameCounter.getAndIncrement() :
                "CreditRunnable_" + nameCounter.getAndIncrement() + "_" + name;
        return new CreditRunnable(r, fullName, priority);
    }

    public synchronized CreditRunnable obtain(@NonNull Runnable r, @Nullable String name, int priority) {

        CreditRunnable runnable;
        if (pool.size() == 0) {
            runnable = createRunnable(r, name, priority);
        } else {
            // The deque is first-in first-out, so the instance released earliest is reused first.
            runnable = pool.poll();
            runnable.setTask(r);
            runnable.setName(name);
            runnable.setPriority(priority);
        }
        return runnable;
    }

    public synchronized CreditRunnable obtain(@NonNull Runnable r, @Nullable String name) {
        return obtain(r, name, 0);
    }
}
