/*
 * Base for pools that keep up to maxSize released objects in a deque for later reuse; subclasses
 * take objects back out of pool.
 */
package unnamed;

import android.support.annotation.NonNull;

public abstract class ObjectPool<T> {
    private final int maxSize;

    protected final CircularArrayDeque<T> pool;

    public ObjectPool(int initialCapacity, int maxSize) {
        this.maxSize = maxSize;
        pool = new CircularArrayDeque<T>(initialCapacity);
    }

    public synchronized void release(@NonNull T t) {
        // Once maxSize is reached, the object is dropped but still recycled.
        if (pool.size() < maxSize)
            pool.add(t);
        if (t instanceof Recyclable) {
            ((Recyclable) t).recycle();
        }
    }
}
