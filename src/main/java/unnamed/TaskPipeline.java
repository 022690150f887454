/*
 * Runs queued CreditRunnables one at a time on an executor. scheduleNext takes the oldest queued
 * task and submits it. finishListener, a PipelineListener, calls scheduleNext again while running
 * is true, so the tasks follow each other in order.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class TaskPipeline {

    protected final ArrayList<CreditRunnable> queue;

    final TaskCallback finishListener;

    volatile boolean running;

    volatile CreditRunnable current;

    private Executor executor;

    public TaskPipeline(@NonNull Executor executor) {
        queue = new ArrayList<>();
        finishListener = new PipelineListener(this);
        this.executor = executor;
    }

    public void stop() {
        running = false;
    }

    void scheduleNext() {
        // Only access to the queue is locked; the chosen task is submitted outside the lock.
        synchronized (queue) {
            if (!queue.isEmpty()) {
                current = queue.remove(0);
            } else {
                current = null;
            }
        }
        if (current != null) {
            if (executor != null) {
                executor.execute(current);
            }else{
                // A null executor throws only when a task is actually due to run.
                throw new RuntimeException("pipeline executor is null");
            }
        }
    }
}
