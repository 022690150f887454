/*
 * Runnable that starts face detection on the activity's detection view.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

public class StartDetectTask implements Runnable {
	final FaceDetectActivity activity;

	public StartDetectTask(FaceDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.detectView.startDetect();
	}
}
