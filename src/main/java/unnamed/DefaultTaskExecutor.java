package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 默认任务执行器
 */

public class DefaultTaskExecutor implements TaskExecutor {
    private AsyncExecutor executor;

    public DefaultTaskExecutor() {
        // Every instance shares the AsyncExecutor singleton, so shutdown here affects all of its
        // other users too.
        executor = AsyncExecutor.getInstance();
    }

    @Override
    public void execute(@NonNull Runnable runnable, @Nullable String name) {
        // The current pool: the one this executor was made with may have been shut down since.
        AsyncExecutor.getInstance().execute(runnable, name);
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }
}
