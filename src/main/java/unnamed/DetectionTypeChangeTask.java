/*
 * Posted one second after each passed action to start the next action with a detector reset. For
 * DONE it does nothing and leaves finishing to the presenter.
 */
package unnamed;

import com.megvii.livenessdetection.Detector.DetectionType;

class DetectionTypeChangeTask implements Runnable {
    final FaceDetectActivityPresenterImpl presenter;
    final DetectionType type;

    @Override
    public void run() {
        if (type != DetectionType.DONE) {
            presenter.performAction(type, true);
        }
    }

    DetectionTypeChangeTask(final FaceDetectActivityPresenterImpl presenter, final DetectionType type) {
        this.presenter = presenter;
        this.type = type;
    }
}
