/*
 * Runnable that sets a fixed analysis message on the activity's progress dialog and shows it. When
 * the activity has no progress dialog it does nothing.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

public class ShowProgressTask implements Runnable {

	final FaceDetectActivity activity;

	public ShowProgressTask(FaceDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (FaceDetectActivity.getProgressDialog(activity) != null) {
			FaceDetectActivity.getProgressDialog(activity).setMessage(
					"正在分析，请稍后");
			FaceDetectActivity.getProgressDialog(activity).show();
		}
	}
}
