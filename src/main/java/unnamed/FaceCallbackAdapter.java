/*
 * Relays FaceDetectListener callbacks to the presenter held by the given FaceDetectActivity,
 * passing close clicks and the sound flag through unchanged.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

public class FaceCallbackAdapter implements FaceDetectListener {

	final FaceDetectActivity activity;

	public FaceCallbackAdapter(FaceDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseClicked() {
        activity.presenter.onCloseClicked();
    }

    @Override
    public void onSoundToggled(boolean on) {
        activity.presenter.setSoundEnabled(on);
    }
}
