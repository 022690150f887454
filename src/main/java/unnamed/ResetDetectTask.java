/*
 * Runnable that resets the activity's result-handled flag to false through the static
 * setResultHandled accessor.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

public class ResetDetectTask implements Runnable {
	final FaceDetectActivity activity;

	public ResetDetectTask(FaceDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FaceDetectActivity.setResultHandled(activity, false);
	}
}
