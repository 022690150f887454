/*
 * Plays the next-step sound on its own thread. onActionComplete starts it when another action
 * follows.
 */
package unnamed;

class NextStepSoundTask implements Runnable {
    final FaceDetectActivityPresenterImpl presenter;

    @Override
    public void run() {
        presenter.soundPlayer.playAsset("raw/next_step.mp3");
    }

    NextStepSoundTask(final FaceDetectActivityPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
