/*
 * Runnable that closes the activity's progress dialog; the null check turns it into a no-op when
 * no dialog is set.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

public class DismissProgressTask implements Runnable {

	final FaceDetectActivity activity;

	public DismissProgressTask(FaceDetectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (FaceDetectActivity.getProgressDialog(activity) != null) {
			FaceDetectActivity.getProgressDialog(activity).dismiss();
		}
	}
}
