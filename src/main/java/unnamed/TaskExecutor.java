package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Decides where tasks run; the task name may be null or empty.
 */
public interface TaskExecutor {

    /**
     * 执行指定任务
     *
     * @param runnable
     * @param name     可以为空
     */
    void execute(@NonNull Runnable runnable, @Nullable String name);

    /**
     * 释放资源
     */
    void shutdown();
}
