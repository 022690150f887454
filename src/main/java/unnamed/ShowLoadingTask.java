/*
 * Runnable that asks the activity's detection view to show its loading state.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

public class ShowLoadingTask implements Runnable {
	final FaceDetectActivity activity;

	public ShowLoadingTask(FaceDetectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.detectView.showLoading();
	}
}
