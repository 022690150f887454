/*
 * Plays the ding asset and logs the event. startDetection runs it on its own thread when the
 * quality pre-check passes.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;

class DingSoundTask implements Runnable {
    final FaceDetectActivityPresenterImpl presenter;

    @Override
    public void run() {
        presenter.soundPlayer.playAsset("raw/ding.mp3");
        LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FDTS");
    }

    DingSoundTask(final FaceDetectActivityPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
