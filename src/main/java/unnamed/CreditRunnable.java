/*
 * Wraps a task with an optional name and a priority so the wrapper can be reused from a static
 * pool that keeps at most 16 idle instances. run appends the name to the thread name while the
 * task runs. Anything the task throws is logged instead of reaching the thread. Afterwards it
 * restores the thread name, notifies the callback and returns itself to the pool.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class CreditRunnable implements Recyclable, Runnable {

    TaskCallback callback;

    private Runnable task;
    private String name;

    public static CreditRunnablePool pool;
    private int priority;

    static {
        pool = new CreditRunnablePool(8, 16);
    }

    public CreditRunnable(@NonNull Runnable r, @Nullable String name, int priority) {
        this.task = r;
        this.name = name;
        this.priority = priority;
    }

    public void setTask(@NonNull Runnable task) {
        this.task = task;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void recycle() {
        task = null;
        name = null;
        callback = null;
        priority = 0;
    }

    @Override
    public void run() {
        String oldName = Thread.currentThread().getName();
        // For example, a thread called InnerExecutor_thread_3 running a task named upload becomes
        // InnerExecutor_thread_3_upload for the duration of the task.
        if (!TextUtils.isEmpty(name))
            Thread.currentThread().setName(oldName + "_" + name);
        try {
            task.run();
        } catch (Throwable e) {
            Logger.get().e("CreditRunnable", e);
        } finally {
            if (!TextUtils.isEmpty(oldName))
                Thread.currentThread().setName(oldName);
            if (callback != null) {
                callback.onTaskFinished();
            }
            // release clears the fields, so this instance must not be run again until obtain
            // refills it.
            pool.release(this);
        }
    }

}
