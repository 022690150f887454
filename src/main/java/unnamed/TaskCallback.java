package unnamed;

/**
 * Told when a pooled task has finished running.
 */
public interface TaskCallback {
    void onTaskFinished();
}
