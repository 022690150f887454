/*
 * Plays the praise sound on its own thread. onActionComplete starts it once every action has
 * passed.
 */
package unnamed;

class PraiseSoundTask implements Runnable {
    final FaceDetectActivityPresenterImpl presenter;

    @Override
    public void run() {
        presenter.soundPlayer.playAsset("raw/very_good.mp3");
    }

    PraiseSoundTask(final FaceDetectActivityPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
