/*
 * Callback that, each time a task finishes, starts the pipeline's next queued task as long as the
 * pipeline is running.
 */
package unnamed;

/**
 * 监听状态
 */

class PipelineListener implements TaskCallback {
    final TaskPipeline pipeline;

    PipelineListener(TaskPipeline pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public void onTaskFinished() {
        if (pipeline.running)
            pipeline.scheduleNext();
    }
}
