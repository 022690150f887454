/*
 * A TaskPipeline whose stopAndClear stops scheduling and discards the tasks still waiting in the
 * queue.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public class SerialExecutor extends TaskPipeline {

    public SerialExecutor(@NonNull Executor executor) {
        super(executor);
    }

    public void stopAndClear() {
        stop();
        queue.clear();
    }
}
