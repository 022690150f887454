/*
 * Runnable that shows a one-button error dialog on the face-detection activity. The dialog cannot
 * be cancelled, and ErrorBackKeyListener consumes Back.
 */
package unnamed;

import android.app.AlertDialog;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

public class ShowErrorTask implements Runnable {
	final FaceDetectActivity activity;
	final String message;

	public ShowErrorTask(FaceDetectActivity activity, String msg) {
		this.activity = activity;
		this.message = msg;
	}

	@Override
	public void run() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		// The positive button is the only exit, and it finishes the activity through
		// ErrorOkListener.
		builder.setPositiveButton("确定", new ErrorOkListener(this));
		builder.setCancelable(false);
		builder.setOnKeyListener(new ErrorBackKeyListener(this));
		builder.show();
		
	}
}
