/*
 * Replays the spoken prompt for the sequencer's current action. It runs on its own thread after a
 * failed detection attempt.
 */
package unnamed;

class PromptPlayTask implements Runnable {
    final FaceDetectActivityPresenterImpl presenter;

    @Override
    public void run() {
        presenter.soundPlayer.playDetection(this.presenter.actionSequence.getCurrentType());
    }

    PromptPlayTask(final FaceDetectActivityPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
