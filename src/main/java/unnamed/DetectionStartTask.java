/*
 * Runs after the quality pre-check passes. It draws a fresh random pair of actions, loads them
 * into the presenter's sequencer and hides the loading view. It then starts the first action, with
 * a detector reset.
 */
package unnamed;

class DetectionStartTask implements Runnable {
    final FaceDetectActivityPresenterImpl presenter;

    @Override
    public void run() {
        this.presenter.detectionDone = false;
        this.presenter.actionSequence.setExpired();
        // Must run before setTypes, because it clears and refills detectionTypes.
        this.presenter.buildRandomActions();
        this.presenter.actionSequence.setTypes(this.presenter.detectionTypes);
        this.presenter.activity.getDetectView().hideLoading();
        this.presenter.performAction(this.presenter.actionSequence.nextType(), true);
    }

    DetectionStartTask(final FaceDetectActivityPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
