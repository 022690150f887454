/*
 * Runnable that stops face detection on the activity's detection view.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

public class StopDetectTask implements Runnable {
	final FaceDetectActivity activity;

	public StopDetectTask(FaceDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.detectView.stopDetect();
	}
}
