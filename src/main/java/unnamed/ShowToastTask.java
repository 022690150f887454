/*
 * Runnable that shows its message as a short toast, created from the activity's application
 * context rather than from the activity itself.
 */
package unnamed;

import android.widget.Toast;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

public class ShowToastTask implements Runnable {
	final FaceDetectActivity activity;
	final String message;

	public ShowToastTask(FaceDetectActivity activity, String msg) {
		this.activity = activity;
		this.message = msg;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), message,
				Toast.LENGTH_SHORT).show();
	}
}
